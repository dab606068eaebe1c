/*
 * Uses a TimelineEventView created in code as the row, and bind only assigns the item's model to
 * it; the cast in init works because the constructor creates that exact view.
 */
package com.torbetix.android.view.adapter.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.custom.match.TimelineEventView

class TimelineEventViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(TimelineEventView(parent.context)) {

    private val timelineEventView: TimelineEventView

    init {
        timelineEventView = itemView as TimelineEventView
    }

    fun bind(item: AdapterItem.TimelineEvent) {
        timelineEventView.model = item.model
    }

}
