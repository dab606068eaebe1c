/*
 * Shows one away-team lineup row per PlayerView. RootAdapter gets the row layout from itemLayoutId
 * and holders from viewHolder, and bind writes number, name and position into the row.
 */
package com.torbetix.android.view.adapter.match

import android.view.View
import com.torbetix.android.R
import com.torbetix.android.model.PlayerView
import com.torbetix.android.view.adapter.RootAdapter
import kotlinx.android.synthetic.main.item_line_up_away.view.*

class LineUpAwayAdapter : RootAdapter<PlayerView>() {

    override val itemLayoutId: Int
        get() = R.layout.item_line_up_away

    override fun viewHolder(view: View): RootViewHolder<PlayerView> = LineUpAwayViewHolder(view)

    class LineUpAwayViewHolder(itemView: View) : RootViewHolder<PlayerView>(itemView) {

        override fun bind(model: PlayerView) {
            // These view properties come from the synthetic import of item_line_up_away, so
            // renaming an id in that layout breaks these lines.
            itemView.itemLineUpAwayPlayerNumber.text = model.number
            itemView.itemLineUpAwayPlayerName.text = model.name
            itemView.itemLineUpAwayPlayerPosition.text = model.position
        }
    }
}
