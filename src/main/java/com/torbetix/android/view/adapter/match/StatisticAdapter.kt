/*
 * Shows one match statistic per row as a home value, a label and an away value. RootAdapter takes
 * the row layout from itemLayoutId and holders from viewHolder, and bind fills each row.
 */
package com.torbetix.android.view.adapter.match

import android.view.View
import com.torbetix.android.R
import com.torbetix.android.model.StatisticView
import com.torbetix.android.view.adapter.RootAdapter
import kotlinx.android.synthetic.main.item_statistic.view.*

class StatisticAdapter : RootAdapter<StatisticView>() {

    override val itemLayoutId: Int
        get() = R.layout.item_statistic

    override fun viewHolder(view: View): RootViewHolder<StatisticView> = StatisticViewHolder(view)

    class StatisticViewHolder(itemView: View) : RootViewHolder<StatisticView>(itemView) {

        override fun bind(model: StatisticView) {
            // The home value goes left of the label and the away value right of it, matching the
            // three views of item_statistic.
            itemView.homeValue.text = model.homeValue
            itemView.label.text = model.label
            itemView.awayValue.text = model.awayValue
        }
    }
}
