// Stand-in for the zgallery ZGalleryView (not served here): pages through the photos found at the given addresses.
package com.mzelzoghbi.zgallery

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.mzelzoghbi.zgallery.entities.ZColor

class ZGalleryView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val pager = ViewPager(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Shows one page per photo, starting at selectedPosition, on the given background colour.
     */
    fun initialize(activity: Activity, backgroundColor: ZColor, selectedPosition: Int, imageUrls: ArrayList<String>) {
        setBackgroundColor(backgroundColor.color)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = imageUrls.size

            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                ImageView(activity).also {
                    it.scaleType = ImageView.ScaleType.FIT_CENTER
                    Glide.with(activity).load(imageUrls[position]).into(it)
                    container.addView(it)
                }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        pager.currentItem = selectedPosition
    }
}
