/*
 * Lists static menu entries that show only a name, using a layout with no icon view. The click
 * callback passes to RootAdapter as onItemClick, and bind sets the text from a string resource id.
 */
package com.torbetix.android.view.adapter.menu

import android.view.View
import com.torbetix.android.R
import com.torbetix.android.model.StaticMenuItemNoIconView
import com.torbetix.android.view.adapter.RootAdapter
import kotlinx.android.synthetic.main.item_menu_static_no_icon.view.*

class StaticMenuItemsNoIconAdapter(onItemClickListener: (StaticMenuItemNoIconView) -> Unit) : RootAdapter<StaticMenuItemNoIconView>(onItemClick = onItemClickListener) {

    override val itemLayoutId: Int
        get() = R.layout.item_menu_static_no_icon

    override fun viewHolder(view: View): RootViewHolder<StaticMenuItemNoIconView> = StaticMenuItemViewHolder(view)

    // This holder shares its name with the one in StaticMenuItemsAdapter but is a separate nested
    // class bound to StaticMenuItemNoIconView.
    class StaticMenuItemViewHolder(itemView: View) : RootViewHolder<StaticMenuItemNoIconView>(itemView) {

        override fun bind(model: StaticMenuItemNoIconView) {
            itemView.name.setText(model.nameId)
        }
    }
}
