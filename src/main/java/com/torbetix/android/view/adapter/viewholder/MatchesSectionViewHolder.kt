/*
 * Shows a MatchesSectionView as a RecyclerView row; bind only passes the item's model to the view,
 * with no tag and no click handling.
 */
package com.torbetix.android.view.adapter.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.custom.matches.MatchesSectionView

class MatchesSectionViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    MatchesSectionView(parent.context)
) {

    private val matchesSectionView = itemView as MatchesSectionView

    fun bind(item: AdapterItem.MatchesSection) {
        matchesSectionView.model = item.model
    }
}
