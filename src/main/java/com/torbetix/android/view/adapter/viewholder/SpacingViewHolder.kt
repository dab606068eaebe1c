/*
 * Provides an empty View that fills the parent's width and serves as vertical spacing; its height
 * comes from each bound Spacing item.
 */
package com.torbetix.android.view.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.extension.setViewHeightInDp
import com.torbetix.android.view.adapter.AdapterItem

class SpacingViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    View(parent.context)
) {

    init {
        // The WRAP_CONTENT height is only a default until bind sets the item's height.
        itemView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    fun bind(item: AdapterItem.Spacing) {
        itemView.setViewHeightInDp(item.heightInDp)
    }
}
