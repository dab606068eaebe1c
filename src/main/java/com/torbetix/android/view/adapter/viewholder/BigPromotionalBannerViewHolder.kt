/*
 * Holder for a BigPromotionalBannerView whose whole view acts as a single click target.
 */
package com.torbetix.android.view.adapter.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.custom.BigPromotionalBannerView

class BigPromotionalBannerViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(BigPromotionalBannerView(parent.context)) {

    init {
        itemView.setOnClickListener {
            (it.tag as? AdapterItem.BigPromotionalBanner)?.onClick?.invoke() ?: return@setOnClickListener
        }
    }

    fun bind(item: AdapterItem.BigPromotionalBanner) {
        // Only the tag is set here; the click listener reads onClick from it, so no other state
        // needs refreshing.
        itemView.tag = item
    }
}
