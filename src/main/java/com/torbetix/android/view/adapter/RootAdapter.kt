/*
 * Shared base for simple lists: a subclass supplies the row layout and a holder that binds one
 * item. The item list is private and changes only through add, addAll, remove and clear. Each of
 * these sends the matching change notification, so the RecyclerView redraws exactly the affected
 * rows.
 */
package com.torbetix.android.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Base adapter of the simple lists: holds the items, inflates [itemLayoutId] for each row and
 * hands a tap on a row to [onItemClick] when one is given.
 */
abstract class RootAdapter<T>(
    private val onItemClick: ((T) -> Unit)? = null
) : RecyclerView.Adapter<RootAdapter.RootViewHolder<T>>() {

    private val items = mutableListOf<T>()

    abstract val itemLayoutId: Int

    abstract fun viewHolder(view: View): RootViewHolder<T>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RootViewHolder<T> =
        viewHolder(LayoutInflater.from(parent.context).inflate(itemLayoutId, parent, false))

    override fun onBindViewHolder(holder: RootViewHolder<T>, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The click listener is set again on every bind, so a recycled row always reports the item
        // it currently shows; without onItemClick, any listener an earlier bind set is left in
        // place.
        onItemClick?.let { onClick -> holder.itemView.setOnClickListener { onClick(item) } }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Appends by default; a position outside 0..size makes the list throw before anything is
     * notified.
     */
    fun add(element: T, position: Int = items.size) {
        items.add(position, element)
        notifyItemInserted(position)
    }

    fun addAll(elements: List<T>) {
        val start = items.size
        items.addAll(elements)
        // The new rows start at the old size, e.g. adding 3 items to 5 notifies positions 5 to 7.
        notifyItemRangeInserted(start, elements.size)
    }

    fun remove(element: T) {
        // Only the first item equal to element is removed, and an element not in the list changes
        // nothing.
        val position = items.indexOf(element)
        if (position < 0) return
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    fun contains(element: T): Boolean = items.contains(element)

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    abstract class RootViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

        abstract fun bind(model: T)
    }
}
