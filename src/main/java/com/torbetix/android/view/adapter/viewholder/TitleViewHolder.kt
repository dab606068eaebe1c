/*
 * Inflates item_title as the row and writes a Title item's text into it. The root of that layout
 * must itself be a TextView, or the cast in init throws ClassCastException.
 */
package com.torbetix.android.view.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.R
import com.torbetix.android.view.adapter.AdapterItem

class TitleViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_title, parent, false)) {

    private val titleView: TextView

    init {
        titleView = itemView as TextView
    }

    fun bind(item: AdapterItem.Title) {
        titleView.text = item.title
    }

}
