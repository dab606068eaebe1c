/*
 * Binds HistoryDetailView models into list rows through RootAdapter. RootAdapter gets the
 * item_history_detail layout id and a holder factory. Each holder writes a model's title and
 * subtitle into text views and passes its imageUrl to loadCenterCrop.
 */
package com.torbetix.android.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torbetix.android.R
import com.torbetix.android.extension.loadCenterCrop
import com.torbetix.android.model.HistoryDetailView

class HistoryDetailAdapter(
    onItemClick: (HistoryDetailView) -> Unit,
) : RootAdapter<HistoryDetailView>(onItemClick = onItemClick) {

    override val itemLayoutId: Int
        get() = R.layout.item_history_detail

    override fun viewHolder(view: View): RootViewHolder<HistoryDetailView> {
        return HistoryViewHolder(view)
    }

    /**
     * This holder is nested in its own adapter, so its name does not clash with the same-named
     * holder in HistoryCategoryAdapter.
     */
    class HistoryViewHolder(itemView: View) : RootViewHolder<HistoryDetailView>(itemView) {

        override fun bind(model: HistoryDetailView) {
            with(itemView) {
                findViewById<TextView>(R.id.historyDetailTitle)!!.text = model.title
                findViewById<TextView>(R.id.historyDetailSubtitle)!!.text = model.subtitle
                findViewById<ImageView>(R.id.historyDetailImage)!!.loadCenterCrop(model.imageUrl)
            }
        }
    }
}
