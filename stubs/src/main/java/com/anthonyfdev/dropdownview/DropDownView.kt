// Stand-in for the dropdownview DropDownView (not served here): shows or hides the view it is given.
package com.anthonyfdev.dropdownview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class DropDownView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var expandedView: View? = null

    var isExpanded = false
        private set

    /**
     * Replaces the dropped-down content; it shows only while the view is expanded.
     */
    fun setExpandedView(view: View) {
        expandedView?.let { removeView(it) }
        expandedView = view
        view.visibility = if (isExpanded) View.VISIBLE else View.GONE
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun expandDropDown() {
        isExpanded = true
        expandedView?.visibility = View.VISIBLE
    }

    fun collapseDropDown() {
        isExpanded = false
        expandedView?.visibility = View.GONE
    }
}
