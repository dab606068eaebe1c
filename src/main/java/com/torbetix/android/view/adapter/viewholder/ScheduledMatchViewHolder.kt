/*
 * Shows a ScheduledMatchView as a clickable RecyclerView row: bind tags the view with the item and
 * sets its model, and the row's click listener calls onClick on whichever item is tagged.
 */
package com.torbetix.android.view.adapter.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.custom.matches.ScheduledMatchView

class ScheduledMatchViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    ScheduledMatchView(parent.context)
) {

    init {
        itemView.setOnClickListener {
            val item = it.tag as? AdapterItem.ScheduledMatch ?: return@setOnClickListener
            item.onClick.invoke()
        }
    }

    private val scheduledMatchView = itemView as ScheduledMatchView

    fun bind(item: AdapterItem.ScheduledMatch) {
        itemView.tag = item

        scheduledMatchView.model = item.model
    }
}
