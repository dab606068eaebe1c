/*
 * Shows a SmallPromotionalBannerView as a clickable row whose margins come from the bound item;
 * each click goes through the view's tag to that item's onClick.
 */
package com.torbetix.android.view.adapter.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.extension.setMarginsInDp
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.custom.SmallPromotionalBannerView

class SmallPromotionalBannerViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    SmallPromotionalBannerView(parent.context)
) {

    init {
        itemView.setOnClickListener {
            val item = it.tag as? AdapterItem.SmallPromotionalBanner ?: return@setOnClickListener
            item.onClick.invoke()
        }
    }

    fun bind(item: AdapterItem.SmallPromotionalBanner) {
        itemView.tag = item

        // Margins change only when the parent supplied MarginLayoutParams, which are the only
        // params that carry margins.
        val layoutParams = itemView.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.setMarginsInDp(item.marginLeftInDp, item.marginTopInDp, item.marginRightInDp, item.marginBottomInDp)
        // Setting layoutParams again after changing the margins makes the view request a new
        // layout that uses them.
        itemView.layoutParams = layoutParams
    }
}
