/*
 * Renders the loading row at the end of a list and asks the item to load more each time the row is
 * bound.
 */
package com.torbetix.android.view.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.R
import com.torbetix.android.view.adapter.AdapterItem

class LoadingViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.master_adapter_item_loading, parent, false)
) {

    fun bind(item: AdapterItem.Loading) {
        val progressBar = itemView as? ProgressBar
        progressBar?.visibility = if (item.showLoader) View.VISIBLE else View.GONE
        // This runs on every bind, including a rebind of the same item, so onLoadMore may be
        // called more than once for it.
        item.onLoadMore.invoke()
    }
}
