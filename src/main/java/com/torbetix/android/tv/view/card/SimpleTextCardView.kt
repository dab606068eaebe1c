/*
 * Builds a Leanback card whose content comes from the simple text card layout and which can take
 * focus so it can be selected.
 */
package com.torbetix.android.tv.view.card

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.leanback.widget.BaseCardView
import com.torbetix.android.R

class SimpleTextCardView(
        contextThemeWrapper: ContextThemeWrapper
) : BaseCardView(
        contextThemeWrapper,
        null,
        contextThemeWrapper.themeResId
) {

    init {

        val inflater = LayoutInflater.from(contextThemeWrapper)
        // Passing this as root adds the layout's views directly inside the card.
        inflater.inflate(R.layout.tv_item_simple_text_card, this)

        isFocusable = true
        isFocusableInTouchMode = true
    }
}
