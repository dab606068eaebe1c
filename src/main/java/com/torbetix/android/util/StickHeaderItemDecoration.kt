/*
 * Keeps a header pinned to the top of a RecyclerView while its items scroll beneath it. On every
 * draw pass, the holder names the header position that belongs to the topmost visible item and
 * binds a view for it. That view is never attached to the list, so it is measured and laid out at
 * the list's width and then drawn over the items. When the item touching the header's bottom edge
 * is itself a header, the pinned one is shifted up to end where that item starts, so the next
 * header pushes it off.
 */
package com.torbetix.android.util

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the header of the topmost visible item over the list; the next header pushes it up.
 */
class StickHeaderItemDecoration(private val holder: StickyHeaderHolder) : RecyclerView.ItemDecoration() {

    /**
     * bindHeader may return a view that is not in the hierarchy, since this decoration measures,
     * lays out and draws it itself; isHeader is asked about whichever item sits under the pinned
     * header's bottom edge.
     */
    interface StickyHeaderHolder {
        fun isHeader(itemPosition: Int): Boolean
        fun getHeaderPositionForItem(itemPosition: Int): Int
        fun bindHeader(parent: ViewGroup, headerPosition: Int): View
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // An empty list draws nothing, and a child without an adapter position, such as one being
        // removed, skips this pass.
        val topChild = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        if (topChildPosition == RecyclerView.NO_POSITION) return

        val header = holder.bindHeader(parent, holder.getHeaderPositionForItem(topChildPosition))
        fixLayoutSize(parent, header)

        // The header was laid out at 0, so its bottom equals its height, and the contact point is
        // that many pixels below the top of the list.
        val childInContact = getChildInContact(parent, header.bottom)
        if (childInContact != null && holder.isHeader(parent.getChildAdapterPosition(childInContact))) {
            // Example: a 48 px header with the next header's top at 30 px is drawn at -18 px, so
            // its bottom meets that header exactly.
            drawHeader(c, header, (childInContact.top - header.height).toFloat())
        } else {
            drawHeader(c, header, 0f)
        }
    }

    /**
     * save and restore keep the translation from leaking into whatever is drawn on the canvas
     * afterwards.
     */
    private fun drawHeader(c: Canvas, header: View, top: Float) {
        c.save()
        c.translate(0f, top)
        header.draw(c)
        c.restore()
    }

    /**
     * Returns the first child whose top is at or above the point and whose bottom is below it; if
     * the point falls in a gap between children, the result is null and the header stays at the
     * top.
     */
    private fun getChildInContact(parent: RecyclerView, contactPoint: Int): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child.bottom > contactPoint && child.top <= contactPoint) return child
        }
        return null
    }

    /**
     * The header isn't attached to the list, so it is measured and laid out here at the list's
     * width.
     */
    private fun fixLayoutSize(parent: ViewGroup, view: View) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        // An UNSPECIFIED height lets a wrap_content header take its natural height instead of
        // being limited to the list's height.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        // The list's horizontal padding is taken off its width; without layout params, the header
        // matches that width and wraps its height.
        val childWidthSpec = ViewGroup.getChildMeasureSpec(
            widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
        )
        val childHeightSpec = ViewGroup.getChildMeasureSpec(
            heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        )
        view.measure(childWidthSpec, childHeightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }
}
