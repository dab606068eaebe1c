/*
 * Holder for a BannerSectionView that forwards tile clicks to the handler of the bound section.
 */
package com.torbetix.android.view.adapter.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.custom.BannerSectionView

class BannerSectionViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(BannerSectionView(parent.context)) {

    private val bannerSectionView = itemView as BannerSectionView

    init {
        // Installed once; the handler is read from the tag at click time, so a recycled holder
        // uses its current item and does nothing without one.
        bannerSectionView.onTileClick = {
            (itemView.tag as? AdapterItem.BannerSection)?.onTileClick?.invoke(it)
        }
    }

    fun bind(item: AdapterItem.BannerSection) {
        itemView.tag = item
        bannerSectionView.model = item.model
    }
}
