/*
 * Dots that follow a ViewPager, one per page, with the current page's dot in another colour. Only
 * page selection moves the highlight; scrolling leaves it in place until a page is selected. The
 * view's height is four radii plus its vertical padding. The dots sit three radii apart from
 * centre to centre and are centred horizontally. The page count is read from the pager's adapter
 * at draw time, so a pager without an adapter shows no dots.
 */
package com.torbetix.android.view.custom.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.torbetix.android.R
import com.torbetix.android.data.extension.toPx

/**
 * A row of dots under a [ViewPager], one per page, the current page's dot filled.
 */
class CirclePageIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    private val radius = 4.toPx(context).toFloat()
    private val pagePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.secondary_6)
    }
    private val currentPagePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.secondary_3)
    }
    private var viewPager: ViewPager? = null
    private var currentPage = 0

    /**
     * Follows [viewPager]'s pages; calling it again after the pager's adapter changed redraws the
     * dots for the new page count.
     */
    fun setViewPager(viewPager: ViewPager) {
        // Detaches from any earlier pager, so its page changes no longer move the dots, and so a
        // second call with the same pager does not add the listener twice.
        this.viewPager?.removeOnPageChangeListener(this)
        this.viewPager = viewPager
        viewPager.addOnPageChangeListener(this)
        // Starts on the pager's current page instead of the first one.
        currentPage = viewPager.currentItem
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With a radius of 8 px the dots get 32 px, plus top and bottom padding; resolveSize lets
        // an exact or smaller limit from the parent win.
        val height = (radius * 4).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = viewPager?.adapter?.count ?: 0
        val spacing = radius * 3
        // Example: 3 pages, radius 8 px, width 200 px gives spacing 24 and startX (200 - 48) / 2 =
        // 76, so the dots sit at 76, 100 and 124, centred on 100; a single page sits at width / 2.
        val startX = (width - spacing * (count - 1)) / 2f
        val y = height / 2f
        for (page in 0 until count) {
            canvas.drawCircle(startX + page * spacing, y, radius, if (page == currentPage) currentPagePaint else pagePaint)
        }
    }

    override fun onPageSelected(position: Int) {
        // The highlight jumps once a page is selected; onPageScrolled does nothing, so the dot
        // does not slide along with a swipe.
        currentPage = position
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageScrollStateChanged(state: Int) = Unit
}
