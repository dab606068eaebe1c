/*
 * Uses a TabsView created in code as the row view, and bind only hands the item's model to it; the
 * cast in init works because the constructor builds that view.
 */
package com.torbetix.android.view.adapter.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.custom.match.TabsView

class TabsViewItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(TabsView(parent.context)) {

    private val tabLayoutItemView: TabsView

    init {
        tabLayoutItemView = itemView as TabsView
    }

    fun bind(item: AdapterItem.Tabs) {
        tabLayoutItemView.model = item.model
    }

}
