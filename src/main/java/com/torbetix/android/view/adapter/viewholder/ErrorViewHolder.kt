/*
 * Holder that shows an AdapterItem.Error by handing its model to an ErrorView created in code;
 * binding is a plain model swap.
 */
package com.torbetix.android.view.adapter.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.custom.ErrorView

class ErrorViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(ErrorView(parent.context)) {

    private val errorView = itemView as ErrorView

    fun bind(item: AdapterItem.Error) {
        errorView.model = item.model
    }
}
