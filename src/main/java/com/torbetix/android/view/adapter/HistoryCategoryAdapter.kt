/*
 * Binds HistoryCategoryView models into list rows through RootAdapter. The adapter supplies the
 * row layout id and a holder factory, and each holder fills one row's title, subtitle and image
 * from a model. The onItemClick callback is handed to RootAdapter unchanged.
 */
package com.torbetix.android.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torbetix.android.R
import com.torbetix.android.extension.loadCenterCrop
import com.torbetix.android.model.HistoryCategoryView

class HistoryCategoryAdapter(
    onItemClick: (HistoryCategoryView) -> Unit,
) : RootAdapter<HistoryCategoryView>(onItemClick = onItemClick) {

    override val itemLayoutId: Int
        get() = R.layout.item_history_category

    override fun viewHolder(view: View): RootViewHolder<HistoryCategoryView> {
        return HistoryViewHolder(view)
    }

    class HistoryViewHolder(itemView: View) : RootViewHolder<HistoryCategoryView>(itemView) {

        override fun bind(model: HistoryCategoryView) {
            with(itemView) {
                // The !! makes binding throw if the inflated layout lacks one of these ids,
                // instead of leaving that field blank.
                findViewById<TextView>(R.id.historyCategoryTitle)!!.text = model.title
                findViewById<TextView>(R.id.historyCategorySubtitle)!!.text = model.subtitle
                findViewById<ImageView>(R.id.historyCategoryImage)!!.loadCenterCrop(model.imageUrl)
            }
        }
    }
}
