/*
 * Presents live option cards on the same VideoCardView used for video cards, but from a
 * TitleImageOptionModel: the image comes from a drawable resource id and the title is set as
 * given, without toHtml.
 */
package com.torbetix.android.tv.view.card.presenter.home

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import com.torbetix.android.R
import com.torbetix.android.extension.load
import com.torbetix.android.tv.model.TitleImageOptionModel
import com.torbetix.android.tv.view.card.VideoCardView
import com.torbetix.android.tv.view.card.presenter.RootCardPresenter

/**
 * By default these cards take the TV video card theme, so they share the video cards' style unless
 * another style resource is passed.
 */
class LiveCardPresenter(context: Context, @StyleRes cardThemeResId: Int = R.style.TvVideoCardTheme) : RootCardPresenter<TitleImageOptionModel, VideoCardView>(context, cardThemeResId) {

    override fun view(contextThemeWrapper: ContextThemeWrapper): VideoCardView = VideoCardView(contextThemeWrapper)

    override fun viewHolder(view: VideoCardView): RootCardViewHolder<TitleImageOptionModel, VideoCardView> {
        return VideoCardViewHolder(view)
    }

    class VideoCardViewHolder(view: VideoCardView) : RootCardViewHolder<TitleImageOptionModel, VideoCardView>(view) {

        override fun bind(model: TitleImageOptionModel) {
            // Only the image and title are filled; this holder never touches the card's duration
            // and date-time views.
            view.findViewById<ImageView>(R.id.image)!!.load(model.imageResourceId)
            view.findViewById<TextView>(R.id.title)!!.text = model.title
        }

        /**
         * Unbind clears nothing; the next bind overwrites both the image and the title.
         */
        override fun unbind() {}
    }
}
