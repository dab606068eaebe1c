/*
 * Refresh container that stops intercepting a gesture once the finger has moved sideways further
 * than the system touch slop, so horizontally scrolling children keep the drag.
 */
package com.torbetix.android.view.custom.swiperefreshlayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

class OlSwipeRefreshLayout : SwipeRefreshLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    constructor(context: Context) : this(context, null)

    /**
     * Has no initializer because the primary constructor assigns it. The one-argument constructor
     * delegates there, so it is always set.
     */
    private var touchSlop: Int
    private var prevX = 0f

    // Horizontal drags beyond the touch slop are left to the children instead of triggering a refresh
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            when (it.action) {
                MotionEvent.ACTION_DOWN -> prevX = ev.x
                MotionEvent.ACTION_MOVE -> {
                    // Only horizontal distance from the down point is checked. For example, down
                    // at x=100 and a move to x=120 with a slop of 16 gives 20 > 16, so the event
                    // is not intercepted.
                    val xDiff = abs(ev.x - prevX)
                    if (xDiff > touchSlop) {
                        return false
                    }
                }
            }
        }
        // Down events, small moves and all other actions fall through to the normal refresh
        // handling.
        return super.onInterceptTouchEvent(ev)
    }
}
