/*
 * Holder for a clickable CurrentLiveProgramBannerView that both renders the item model and
 * forwards taps.
 */
package com.torbetix.android.view.adapter.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.custom.CurrentLiveProgramBannerView

class CurrentLiveProgramBannerViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(CurrentLiveProgramBannerView(parent.context)) {

    private val currentLiveProgramBannerView = itemView as CurrentLiveProgramBannerView

    init {
        // Set once; the current item is read from the tag at click time, and a missing item or
        // onClick makes the tap a no-op.
        itemView.setOnClickListener {
            (it.tag as? AdapterItem.CurrentLiveProgramBanner)?.onClick?.invoke() ?: return@setOnClickListener
        }
    }

    fun bind(item: AdapterItem.CurrentLiveProgramBanner) {
        // The tag must be updated on each bind so clicks reach the item now shown.
        itemView.tag = item
        currentLiveProgramBannerView.model = item.model
    }
}
