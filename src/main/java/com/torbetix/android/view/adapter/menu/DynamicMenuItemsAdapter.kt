/*
 * Lists dynamic menu entries whose labels pass through toHtml before display. The click callback
 * from the constructor is forwarded to RootAdapter as onItemClick, and the adapter does not use it
 * directly.
 */
package com.torbetix.android.view.adapter.menu

import android.view.View
import com.torbetix.android.R
import com.torbetix.android.extension.toHtml
import com.torbetix.android.model.DynamicMenuItemView
import com.torbetix.android.view.adapter.RootAdapter
import kotlinx.android.synthetic.main.item_menu_dynamic.view.*

class DynamicMenuItemsAdapter(onItemClickListener: (DynamicMenuItemView) -> Unit) : RootAdapter<DynamicMenuItemView>(onItemClick = onItemClickListener) {

    override val itemLayoutId: Int
        get() = R.layout.item_menu_dynamic

    override fun viewHolder(view: View): RootViewHolder<DynamicMenuItemView> = DynamicMenuItemViewHolder(view)

    class DynamicMenuItemViewHolder(itemView: View) : RootViewHolder<DynamicMenuItemView>(itemView) {

        override fun bind(model: DynamicMenuItemView) {
            // The label goes through toHtml rather than being set as plain text, unlike the other
            // adapters.
            itemView.label.text = model.label.toHtml()
        }
    }
}
