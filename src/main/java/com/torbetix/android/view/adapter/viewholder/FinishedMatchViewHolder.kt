/*
 * Holder for a clickable FinishedMatchView that renders the match model and forwards taps to the
 * item.
 */
package com.torbetix.android.view.adapter.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.custom.matches.FinishedMatchView

class FinishedMatchViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(FinishedMatchView(parent.context)) {

    private val finishedMatchView = itemView as FinishedMatchView

    init {
        // Set once; onClick is read from the tag at click time, so recycled holders act on their
        // current item.
        itemView.setOnClickListener {
            (it.tag as? AdapterItem.FinishedMatch)?.onClick?.invoke() ?: return@setOnClickListener
        }
    }

    fun bind(item: AdapterItem.FinishedMatch) {
        // Tag is set before the model so the listener always sees the item now shown.
        itemView.tag = item
        finishedMatchView.model = item.model
    }
}
