/*
 * Presents video cards: view() builds a VideoCardView from the themed context, viewHolder() wraps
 * it, and bind fills the card's image, title, duration and date-time from a VideoView model. Every
 * model field, including the image URL, passes through toHtml before it is shown or loaded.
 */
package com.torbetix.android.tv.view.card.presenter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import com.torbetix.android.R
import com.torbetix.android.extension.load
import com.torbetix.android.extension.toHtml
import com.torbetix.android.model.MediaItemView.VideoView
import com.torbetix.android.tv.view.card.VideoCardView

/**
 * The style resource defaults to the TV video card theme and is handed to RootCardPresenter
 * together with the context.
 */
class VideoCardPresenter(context: Context, @StyleRes cardThemeResId: Int = R.style.TvVideoCardTheme) :
        RootCardPresenter<VideoView, VideoCardView>(context, cardThemeResId) {

    override fun view(contextThemeWrapper: ContextThemeWrapper): VideoCardView = VideoCardView(contextThemeWrapper)

    override fun viewHolder(view: VideoCardView): RootCardViewHolder<VideoView, VideoCardView> {
        return VideoCardViewHolder(view)
    }

    class VideoCardViewHolder(view: VideoCardView) : RootCardViewHolder<VideoView, VideoCardView>(view) {

        override fun bind(model: VideoView) {
            // Each lookup uses !!, so a card layout missing any of the four ids throws at bind
            // time instead of skipping that field.
            view.findViewById<ImageView>(R.id.image)!!.load(model.imageUrl.toHtml())
            view.findViewById<TextView>(R.id.title)!!.text = model.title.toHtml()
            view.findViewById<TextView>(R.id.duration)!!.text = model.duration.toHtml()
            view.findViewById<TextView>(R.id.datetime)!!.text = model.datetime.toHtml()
        }

        /**
         * Unbind clears nothing; a recycled card keeps its old image and texts until the next bind
         * overwrites all four views.
         */
        override fun unbind() {}
    }
}
