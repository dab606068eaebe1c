package com.torbetix.android.tv.view.header

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowHeaderPresenter

/**
 * Row header whose view takes focus, so the header list can be walked with the D-pad.
 */
class FocusableRowHeaderPresenter : RowHeaderPresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder =
        super.onCreateViewHolder(parent).apply {
            view.isFocusable = true
        }
}
