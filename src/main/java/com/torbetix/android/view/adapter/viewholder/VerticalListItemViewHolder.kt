/*
 * Sets a single click listener on the view when the holder is created. Each bind stores the
 * current item in the view's tag, so that one listener always calls the onClick of the item bound
 * at that moment.
 */
package com.torbetix.android.view.adapter.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.custom.VerticalListItemView

class VerticalListItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(VerticalListItemView(parent.context)) {

    private val horizontalListItemView: VerticalListItemView

    init {
        horizontalListItemView = itemView as VerticalListItemView
        horizontalListItemView.setOnClickListener { view ->
            val item = (view.tag as? AdapterItem.VerticalListItem) ?: return@setOnClickListener
            item.onClick.invoke()
        }
    }

    fun bind(item: AdapterItem.VerticalListItem) {
        itemView.tag = item
        horizontalListItemView.model = item.model
    }

}
