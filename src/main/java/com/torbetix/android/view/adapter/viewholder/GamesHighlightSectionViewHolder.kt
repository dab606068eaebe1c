/*
 * Shows a GamesHighlightSection as a RecyclerView row, passing the bound item's model to the view
 * and sending the view's clicks to that item's handler.
 */
package com.torbetix.android.view.adapter.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.custom.GamesHighlightSection

class GamesHighlightSectionViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    GamesHighlightSection(parent.context)
) {

    private val gamesHighlightSectionView = itemView as GamesHighlightSection

    init {
        gamesHighlightSectionView.onClick = onClick@{
            // The callback is set once per holder, so it reads the current item from the tag;
            // before the first bind, clicks are ignored.
            val item = itemView.tag as? AdapterItem.HighlightedGamesSection ?: return@onClick
            item.onClick?.invoke(it)
        }
    }

    fun bind(item: AdapterItem.HighlightedGamesSection) {
        itemView.tag = item

        gamesHighlightSectionView.model = item.model
    }
}
