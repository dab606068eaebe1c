/*
 * Lists static menu entries, each with an icon and a name drawn from resource ids. The
 * constructor's click callback is handed to RootAdapter as onItemClick, and the row layout and
 * holder factory come from the overrides.
 */
package com.torbetix.android.view.adapter.menu

import android.view.View
import com.torbetix.android.R
import com.torbetix.android.model.StaticMenuItemView
import com.torbetix.android.view.adapter.RootAdapter
import kotlinx.android.synthetic.main.item_menu_static.view.*

class StaticMenuItemsAdapter(onItemClickListener: (StaticMenuItemView) -> Unit) : RootAdapter<StaticMenuItemView>(onItemClick = onItemClickListener) {

    override val itemLayoutId: Int
        get() = R.layout.item_menu_static

    override fun viewHolder(view: View): RootViewHolder<StaticMenuItemView> = StaticMenuItemViewHolder(view)

    class StaticMenuItemViewHolder(itemView: View) : RootViewHolder<StaticMenuItemView>(itemView) {

        override fun bind(model: StaticMenuItemView) {
            // iconId and nameId are resource ids, so setImageResource and setText(Int) load them
            // from app resources rather than showing the numbers.
            itemView.icon.setImageResource(model.iconId)
            itemView.name.setText(model.nameId)
        }
    }

}
