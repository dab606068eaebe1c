/*
 * Shows video categories as a single-selection list of filters, tracking the selected index and
 * highlighting that row. Loading a list through addAll replaces the old items, selects the first
 * one and reports it to the listener, so the callback fires on every non-empty load. Taps go from
 * the holder's position-based listener to setSelectedVideoCategory, which moves the highlight and
 * reports the chosen category.
 */
package com.torbetix.android.view.adapter.olplay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.R
import com.torbetix.android.extension.toHtml
import com.torbetix.android.model.VideoCategoryView

class VideoCategoryAdapter(
    private val onItemClickListener: (item: VideoCategoryView) -> Unit,
) : RecyclerView.Adapter<VideoCategoryAdapter.ViewHolder>() {

    private val items = mutableListOf<VideoCategoryView>()

    /**
     * This is an index into items and starts at 0 even while the list is empty.
     */
    private var selectedItem = 0

    fun addAll(items: List<VideoCategoryView>) {
        this.items.clear()
        this.items.addAll(items)
        // Selection runs after the items are added so the index check passes; with an empty list
        // nothing is selected and no callback fires.
        setSelectedVideoCategory(0)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], selectedItem == position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false)
        return ViewHolder(view).apply {
            onItemClickListener = { position ->
                setSelectedVideoCategory(position)
            }
        }
    }

    fun setSelectedVideoCategory(position: Int) {
        // This rejects out-of-range indices such as RecyclerView.NO_POSITION (-1), which
        // adapterPosition returns when the holder is not bound.
        if (position in items.indices) {
            val oldSelected = selectedItem
            selectedItem = position
            // Both rows are redrawn so only one stays highlighted; for example, moving from 1 to 3
            // rebinds row 1 as unselected and row 3 as selected. Choosing the current row again
            // still notifies and fires the callback.
            notifyItemChanged(oldSelected)
            notifyItemChanged(selectedItem)
            onItemClickListener.invoke(items[position])
        }
    }

    class ViewHolder(
        itemView: View, var onItemClickListener: (position: Int) -> Unit = {},
    ) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                // The position is read at click time because the same holder is reused for
                // different rows.
                onItemClickListener.invoke(adapterPosition)
            }
        }

        fun bind(model: VideoCategoryView, isSelected: Boolean) {
            itemView.findViewById<TextView>(R.id.filter)!!.text = model.title.toHtml()
            itemView.findViewById<TextView>(R.id.filter)!!.setBackgroundResource(if (isSelected) R.color.blue_25_transparent else R.color.transparent)
        }
    }
}
