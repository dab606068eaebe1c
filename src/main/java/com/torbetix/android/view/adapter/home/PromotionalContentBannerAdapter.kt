/*
 * Binds promotional content items into banner rows. Each row loads the item's image and shows its
 * subtitle converted from HTML. Items with a non-empty target URL get a drawable at the end side
 * of the text. Clicks on an item are passed to the callback given to the RootAdapter constructor.
 */
package com.torbetix.android.view.adapter.home

import android.view.View
import com.torbetix.android.R
import com.torbetix.android.extension.load
import com.torbetix.android.extension.toHtml
import com.torbetix.android.model.PromotionalContentView
import com.torbetix.android.view.adapter.RootAdapter
import kotlinx.android.synthetic.main.item_promotional_content_banner.view.*

class PromotionalContentBannerAdapter(
        onItemClick: (PromotionalContentView) -> Unit) : RootAdapter<PromotionalContentView>(onItemClick = onItemClick) {

    override val itemLayoutId = R.layout.item_promotional_content_banner

    override fun viewHolder(view: View): RootViewHolder<PromotionalContentView> = PromotionalContentBannerViewHolder(view)

    class PromotionalContentBannerViewHolder(itemView: View) : RootViewHolder<PromotionalContentView>(itemView) {
        override fun bind(model: PromotionalContentView) {
            itemView.promotionalContentBannerImage.load(model.imageUrl)
            itemView.promotionalContentBannerText.text = model.subtitle.toHtml()

            // Both branches set the drawables because holders are reused. Passing zeros clears a
            // drawable left over from a previous item whose targetUrl was non-empty. The relative
            // variant puts the drawable at the end side, which is the left in right-to-left
            // layouts.
            if (model.targetUrl.isNotEmpty())
                itemView.promotionalContentBannerText
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.page_1, 0)
            else
                itemView.promotionalContentBannerText
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}
