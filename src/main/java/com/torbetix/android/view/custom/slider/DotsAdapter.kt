/*
 * Shows one dot per real carousel item. Each Boolean says whether its dot uses the selected or the
 * default bullet image.
 */
package com.torbetix.android.view.custom.slider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.R
import kotlinx.android.synthetic.main.item_dot_step.view.*

class DotsAdapter(private val items: MutableList<Boolean> = mutableListOf()) : RecyclerView.Adapter<DotsAdapter.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_dot_step, parent, false)
        )

    // Replaces the whole list in place and rebinds every dot. For example, [false, true, false]
    // highlights the second of three.
    fun setItems(items: List<Boolean>) = with(this.items) {
        clear()
        addAll(items)
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(selected: Boolean) = with(itemView) {
            dotStep.setImageResource(
                    if (selected) R.drawable.img_bullet_selected else R.drawable.img_bullet_default
            )
        }
    }
}
