/*
 * Supplies the carousel's pages: each position gets a newly inflated item_carousel view filled
 * from its CarouselItem. The view is added to the container and also serves as the pager's page
 * key, which isViewFromObject compares. destroyItem removes that same view.
 */
package com.torbetix.android.view.custom.slider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.torbetix.android.R
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.loadCenterCrop
import com.torbetix.android.extension.showMe
import com.torbetix.android.extension.toHtml
import com.torbetix.android.model.CarouselArticle
import com.torbetix.android.model.CarouselItem
import com.torbetix.android.model.CarouselVideo
import kotlinx.android.synthetic.main.item_carousel.view.*

class CarouselAdapter(
        private val context: Context,
        private val items: List<CarouselItem>,
        private val onItemClick: (CarouselItem) -> Unit
) : PagerAdapter() {

    override fun isViewFromObject(view: View, any: Any) = view == any

    override fun getCount(): Int = items.size

    override fun instantiateItem(container: ViewGroup, position: Int): View =
            converToItemCarouselView(items[position], container)

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) = with(container) {
        removeView(any as View)
    }

    // Every text goes through toHtml. The play icon shows for videos and for articles that contain
    // video, is hidden for other articles, and stays as inflated for any other CarouselItem type.
    private fun converToItemCarouselView(item: CarouselItem, container: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_carousel, container, false)
        view.itemCarouselTitle.text = item.title.toHtml()
        view.itemCarouselDatetime.text = item.formattedDate.toHtml()
        view.itemCarouselTag.text = item.header.toHtml()
        view.image.loadCenterCrop(item.imageUrl, false)
        when(item) {
            is CarouselArticle -> {
                if (!item.containsVideo) {
                    view.playIcon.hideMe()
                } else {
                    view.playIcon.showMe()
                }
            }
            is CarouselVideo -> view.playIcon.showMe()
        }
        container.addView(view)
        // The listener captures this item, so the looping placeholder copies report the same item
        // as their originals.
        view.setOnClickListener { onItemClick(item) }
        return view
    }
}
