/*
 * Runs an endlessly looping, auto-advancing carousel. The ViewPager R.id.content holds the items
 * plus a copy of the last one in front and of the first one at the end, and the RecyclerView
 * R.id.dots marks the current real item. A one-shot timer moves the pager forward one page. When
 * any scroll settles, a placeholder page is silently swapped for its real twin, the dots refresh
 * and the next advance is scheduled. A drag or scroll in progress cancels the pending advance.
 */
package com.torbetix.android.view.custom.slider

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.torbetix.android.R
import com.torbetix.android.model.CarouselItem
import java.util.Timer
import java.util.TimerTask

class CarouselView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    private val dotsAdapter = DotsAdapter()
    private lateinit var timer: Timer
    private var autoScrollPeriod = 0L
    private var originalNumberOfItems = 0

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Both views are looked up with !!, so the inflated layout must contain R.id.dots and
        // R.id.content.
        with(findViewById<RecyclerView>(R.id.dots)!!) {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = dotsAdapter
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

    /**
     * Every scroll, automatic or by the user, ends in idle, so the loop jump, dot refresh and
     * rescheduling happen once per settled page.
     */
    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            handleInfiniteScroll()
            changeActiveStep()
            scheduleNextCarouselScroll()
        } else {
            stop()
        }
    }

    /**
     * Basic carousel setup to be up and running by adding the pager adapter and start the timer
     * @param period delay in milliseconds before the automatic scroll
     */
    fun setup(
            items: List<CarouselItem>,
            period: Long = DEFAULT_CAROUSEL_SCROLL_PERIOD, onItemClick: (CarouselItem) -> Unit
    ) {
        // An empty list leaves the carousel with no adapter, no listener and no timer.
        if (items.isNotEmpty()) {
            autoScrollPeriod = period
            originalNumberOfItems = items.size
            // With items a, b, c the pager holds [c, a, b, c, a]. The real items sit at pages 1 to
            // 3, and INITIAL_PAGE shows a.
            val itemsToScrollWithPlaceHolders = items.toMutableList().apply {
                // prepend the last item and append the first one as placeholders for seamless looping
                add(0, items.last())
                add(items.first())
            }
            val adapter = CarouselAdapter(context, items = itemsToScrollWithPlaceHolders, onItemClick = onItemClick)
            findViewById<ViewPager>(R.id.content)!!.adapter = adapter
            findViewById<ViewPager>(R.id.content)!!.currentItem = INITIAL_PAGE
            findViewById<ViewPager>(R.id.content)!!.addOnPageChangeListener(this)
            changeActiveStep()
            scheduleNextCarouselScroll()
        }
    }

    private fun changeActiveStep() {
        // Page 1 is the first real item, so page 2 lights dot index 1. A placeholder page would
        // give -1 or originalNumberOfItems and select no dot.
        val index = findViewById<ViewPager>(R.id.content)!!.currentItem - 1
        dotsAdapter.setItems(List(originalNumberOfItems) { it == index }
        )
    }

    private fun handleInfiniteScroll() {
        // With three items, settling on page 0 jumps to page 3 and settling on page 4 jumps to
        // page 1. Neither jump is animated, so the loop looks continuous.
        when (findViewById<ViewPager>(R.id.content)!!.currentItem) {
        // placeholder at the beginning (copy of the last item)
            0 -> findViewById<ViewPager>(R.id.content)!!.setCurrentItem(originalNumberOfItems, false)
        // placeholder at the end (copy of the first item)
            originalNumberOfItems + 1 -> findViewById<ViewPager>(R.id.content)!!.setCurrentItem(INITIAL_PAGE, false)
        }
    }

    private fun scheduleNextCarouselScroll() {
        // Cancelling first keeps this view to a single pending advance.
        stop()
        timer = Timer()
        // The TimerTask runs on the timer's own thread, so the page change is posted through this
        // handler, bound to the looper of the calling thread.
        val handler = Handler()
        val mUpdateCarousel = Runnable {
            findViewById<ViewPager>(R.id.content)!!.setCurrentItem(findViewById<ViewPager>(R.id.content)!!.currentItem + 1, true)
        }

        timer.schedule(object : TimerTask() {
            override fun run() {
                handler.post(mUpdateCarousel)
            }
        }, autoScrollPeriod)
    }

    /**
     * Stops the carousel timer.
     */
    fun stop() {
        // timer is lateinit and exists only after the first scheduling, so the check avoids
        // touching it before then.
        if (::timer.isInitialized) timer.cancel()
    }

    companion object {
        internal const val INITIAL_PAGE = 1
        internal const val DEFAULT_CAROUSEL_SCROLL_PERIOD = 5000L
    }
}
