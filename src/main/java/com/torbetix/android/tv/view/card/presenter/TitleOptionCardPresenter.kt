/*
 * Presents title-only option cards: view() builds a SimpleTextCardView from the themed context it
 * receives, viewHolder() wraps that card, and the holder's bind writes the model's title into the
 * card's text view.
 */
package com.torbetix.android.tv.view.card.presenter

import android.content.Context
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import com.torbetix.android.R
import com.torbetix.android.tv.model.TitleOptionModel
import com.torbetix.android.tv.view.card.SimpleTextCardView

/**
 * The card style defaults to the TV simple text theme; a caller can pass another style resource
 * for all cards this presenter builds.
 */
class TitleOptionCardPresenter(context: Context, @StyleRes cardThemeResId: Int = R.style.TvSimpleTextCardTheme) : RootCardPresenter<TitleOptionModel, SimpleTextCardView>(context, cardThemeResId) {

    override fun view(contextThemeWrapper: ContextThemeWrapper): SimpleTextCardView = SimpleTextCardView(contextThemeWrapper)

    override fun viewHolder(view: SimpleTextCardView): RootCardViewHolder<TitleOptionModel, SimpleTextCardView> {
        return VideoCategoryCardViewHolder(view)
    }

    class VideoCategoryCardViewHolder(view: SimpleTextCardView) : RootCardViewHolder<TitleOptionModel, SimpleTextCardView>(view) {

        /**
         * The !! throws if the card has no view with id text, so bind fails instead of leaving the
         * card blank.
         */
        override fun bind(model: TitleOptionModel) {
            (view as SimpleTextCardView).findViewById<TextView>(R.id.text)!!.text = model.title
        }

        override fun unbind() {}
    }
}
