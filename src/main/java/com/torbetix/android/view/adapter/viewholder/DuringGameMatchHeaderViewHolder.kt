/*
 * Holder whose item view is a DuringGameMatchHeaderView built in code, with no layout inflation.
 */
package com.torbetix.android.view.adapter.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.custom.match.DuringGameMatchHeaderView

class DuringGameMatchHeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(DuringGameMatchHeaderView(parent.context)) {

    private val duringGameMatchHeaderView = itemView as DuringGameMatchHeaderView

    fun bind(item: AdapterItem.DuringGameSection) {
        // Binding only replaces the view's model; the view itself decides how to render it.
        duringGameMatchHeaderView.model = item.model
    }
}
