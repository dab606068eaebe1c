/*
 * Shows one home-team lineup row per PlayerView, mirroring the away adapter but with its own
 * layout. RootAdapter gets the row layout from itemLayoutId and holders from viewHolder.
 */
package com.torbetix.android.view.adapter.match

import android.view.View
import com.torbetix.android.R
import com.torbetix.android.model.PlayerView
import com.torbetix.android.view.adapter.RootAdapter
import kotlinx.android.synthetic.main.item_line_up_home.view.*

class LineUpHomeAdapter : RootAdapter<PlayerView>() {

    override val itemLayoutId: Int
        get() = R.layout.item_line_up_home

    override fun viewHolder(view: View): RootViewHolder<PlayerView> = LineUpHomeViewHolder(view)

    class LineUpHomeViewHolder(itemView: View) : RootViewHolder<PlayerView>(itemView) {

        override fun bind(model: PlayerView) {
            // The item_line_up_home synthetic import supplies these views, so they must match that
            // layout's ids rather than the away layout's.
            itemView.itemLineUpHomePlayerNumber.text = model.number
            itemView.itemLineUpHomePlayerName.text = model.name
            itemView.itemLineUpHomePlayerPosition.text = model.position
        }
    }
}
