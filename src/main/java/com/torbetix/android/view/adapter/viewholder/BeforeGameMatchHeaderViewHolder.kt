/*
 * Holder whose item view is a BeforeGameMatchHeaderView built in code, with no layout inflation.
 */
package com.torbetix.android.view.adapter.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.custom.match.BeforeGameMatchHeaderView

class BeforeGameMatchHeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(BeforeGameMatchHeaderView(parent.context)) {

    private val beforeGameMatchHeaderView = itemView as BeforeGameMatchHeaderView

    fun bind(item: AdapterItem.BeforeGameSection) {
        // Binding only replaces the view's model; the view itself decides how to render it.
        beforeGameMatchHeaderView.model = item.model
    }
}
