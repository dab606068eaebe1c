/*
 * Uses a TimelineTitleView created in code as the row, and bind only assigns the item's model to
 * it; the cast in init works because the constructor creates that exact view.
 */
package com.torbetix.android.view.adapter.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.custom.match.TimelineTitleView

class TimelineTitleViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(TimelineTitleView(parent.context)) {

    private val timelineTitleView: TimelineTitleView

    init {
        timelineTitleView = itemView as TimelineTitleView
    }

    fun bind(item: AdapterItem.TimelineTitle) {
        timelineTitleView.model = item.model
    }

}
