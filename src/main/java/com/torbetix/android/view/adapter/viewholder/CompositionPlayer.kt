/*
 * Holder that hands an AdapterItem.CompositionPlayer model to a CompositionPlayerView built in
 * code.
 */
package com.torbetix.android.view.adapter.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.custom.match.CompositionPlayerView

class CompositionPlayer(parent: ViewGroup) : RecyclerView.ViewHolder(CompositionPlayerView(parent.context)) {

    private val compositionPlayerView = itemView as CompositionPlayerView

    fun bind(item: AdapterItem.CompositionPlayer) {
        // Binding is a plain model swap; no listeners or tags are involved.
        compositionPlayerView.model = item.model
    }
}
