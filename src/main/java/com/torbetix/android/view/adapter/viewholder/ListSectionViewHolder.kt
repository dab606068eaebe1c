/*
 * Shows a ListSectionView as a RecyclerView row and passes its tile and see-more clicks to the
 * bound ListSection's optional handlers.
 */
package com.torbetix.android.view.adapter.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.custom.ListSectionView

class ListSectionViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    ListSectionView(parent.context)
) {

    private val listSectionView = itemView as ListSectionView

    init {
        listSectionView.onTileClick = onTileClick@{
            // Both callbacks get the item from the tag, so they follow each rebind; a missing tag
            // or a null handler drops the event.
            val item = itemView.tag as? AdapterItem.ListSection ?: return@onTileClick
            item.onTileClick?.invoke(it)
        }
        listSectionView.onSeeMoreClick = onSeeMoreClick@{
            val item = itemView.tag as? AdapterItem.ListSection ?: return@onSeeMoreClick
            item.onSeeMoreClick?.invoke()
        }
    }

    fun bind(item: AdapterItem.ListSection) {
        itemView.tag = item
        listSectionView.model = item.model
    }
}
