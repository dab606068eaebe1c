/*
 * Shows a list of Tag items using the item_filter layout and passes the click callback to
 * RootAdapter; each holder writes its tag's title, run through toHtml, into the filter text view.
 */
package com.torbetix.android.view.adapter.universe

import android.view.View
import android.widget.TextView
import com.torbetix.android.R
import com.torbetix.android.domain.model.Tag
import com.torbetix.android.extension.toHtml
import com.torbetix.android.view.adapter.RootAdapter

class FilterAdapter(
    onItemClick: (item: Tag) -> Unit
) : RootAdapter<Tag>(
    onItemClick = onItemClick
) {
    override val itemLayoutId: Int = R.layout.item_filter

    override fun viewHolder(view: View): RootViewHolder<Tag> = FilterViewHolder(view)

    class FilterViewHolder(itemView: View) : RootViewHolder<Tag>(itemView) {

        override fun bind(model: Tag) {
            // The item_filter layout must contain a TextView with id filter, or the non-null
            // assertion throws.
            itemView.findViewById<TextView>(R.id.filter)!!.text = model.title.toHtml()
        }
    }

}
