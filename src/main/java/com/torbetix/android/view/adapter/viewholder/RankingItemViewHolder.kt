/*
 * Shows a RankingItemView as a RecyclerView row; bind just sets the item's model, and the holder
 * adds no click handling of its own.
 */
package com.torbetix.android.view.adapter.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.custom.match.RankingItemView

class RankingItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    RankingItemView(parent.context)
) {

    private val rankingItemView = itemView as RankingItemView

    fun bind(item: AdapterItem.RankingItem) {
        rankingItemView.model = item.model
    }
}
