/*
 * Presents video category cards on leanback's stock ImageCardView rather than a custom card: bind
 * sets the title, the content text from the description and the main image from the image URL,
 * each passed through toHtml first.
 */
package com.torbetix.android.tv.view.card.presenter.home

import android.content.Context
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.leanback.widget.ImageCardView
import com.torbetix.android.R
import com.torbetix.android.extension.load
import com.torbetix.android.extension.toHtml
import com.torbetix.android.tv.model.VideoCategoryModel
import com.torbetix.android.tv.view.card.presenter.RootCardPresenter

/**
 * The default style is the TV video category card theme, passed with the context to
 * RootCardPresenter.
 */
class VideoCategoryCardPresenter(context: Context, @StyleRes cardThemeResId: Int = R.style.TvVideoCategoryCardTheme) :
        RootCardPresenter<VideoCategoryModel, ImageCardView>(context, cardThemeResId) {

    override fun view(contextThemeWrapper: ContextThemeWrapper): ImageCardView = ImageCardView(contextThemeWrapper)

    override fun viewHolder(view: ImageCardView): RootCardViewHolder<VideoCategoryModel, ImageCardView> {
        return VideoCategoryCardViewHolder(view)
    }

    class VideoCategoryCardViewHolder(view: ImageCardView) : RootCardViewHolder<VideoCategoryModel, ImageCardView>(view) {

        override fun bind(model: VideoCategoryModel) {
            // The cast is needed to reach titleText, contentText and mainImageView; it holds
            // because this holder's constructor accepts only an ImageCardView.
            val cardView = view as ImageCardView
            cardView.titleText = model.title.toHtml()
            cardView.contentText = model.description.toHtml()
            cardView.mainImageView.load(model.imageUrl.toHtml())
        }

        /**
         * Nothing is released on unbind; a recycled card shows its old title, text and image until
         * the next bind replaces them.
         */
        override fun unbind() {}
    }
}
