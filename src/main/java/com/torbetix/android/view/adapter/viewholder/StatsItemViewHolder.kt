/*
 * Shows a StatsView as a RecyclerView row; bind only passes the Stat item's model to the view,
 * with no tag and no click handling.
 */
package com.torbetix.android.view.adapter.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.custom.match.StatsView

class StatsItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    StatsView(parent.context)
) {

    private val statsView = itemView as StatsView

    fun bind(item: AdapterItem.Stat) {
        statsView.model = item.model
    }
}
