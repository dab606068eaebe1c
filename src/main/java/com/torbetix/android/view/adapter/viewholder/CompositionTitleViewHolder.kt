/*
 * Holder that hands an AdapterItem.CompositionTitle model to a CompositionTitleView built in code.
 */
package com.torbetix.android.view.adapter.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.custom.match.CompositionTitleView

class CompositionTitleViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(CompositionTitleView(parent.context)) {

    private val compositionTitleView = itemView as CompositionTitleView

    fun bind(item: AdapterItem.CompositionTitle) {
        // Binding is a plain model swap; no listeners or tags are involved.
        compositionTitleView.model = item.model
    }
}
