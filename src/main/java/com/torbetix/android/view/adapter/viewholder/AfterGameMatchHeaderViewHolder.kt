/*
 * Holder whose item view is an AfterGameMatchHeaderView built in code, with no layout inflation.
 */
package com.torbetix.android.view.adapter.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.custom.match.AfterGameMatchHeaderView

class AfterGameMatchHeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(AfterGameMatchHeaderView(parent.context)) {

    private val afterGameMatchHeaderView = itemView as AfterGameMatchHeaderView

    fun bind(item: AdapterItem.AfterGameSection) {
        // Binding only replaces the view's model; the view itself decides how to render it.
        afterGameMatchHeaderView.model = item.model
    }
}
