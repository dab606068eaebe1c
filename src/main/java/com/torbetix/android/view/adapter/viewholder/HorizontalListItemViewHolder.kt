/*
 * Shows a HorizontalListItemView as a RecyclerView row; a click anywhere on the row calls the
 * bound item's onClick.
 */
package com.torbetix.android.view.adapter.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.custom.HorizontalListItemView

class HorizontalListItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    HorizontalListItemView(parent.context)
) {

    init {
        itemView.setOnClickListener {
            // A recycled holder keeps this listener, so the item comes from the tag set in bind;
            // an untagged view ignores the click.
            val item = it.tag as? AdapterItem.HorizontalListItem ?: return@setOnClickListener
            item.onClick.invoke()
        }
    }

    private val horizontalListItemView = itemView as HorizontalListItemView

    fun bind(item: AdapterItem.HorizontalListItem) {
        itemView.tag = item

        horizontalListItemView.model = item.model
    }
}
