/*
 * Drives TV video playback. In initialize it asks the view for a video id and tells the same view
 * to play it. The other lifecycle hooks do nothing, and no state is kept.
 */
package com.torbetix.android.tv.presenter.videoplayer

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

class TvVideoPlayerPresenter(
        errorHandler: ErrorHandler,
        persistence: Persistence,
        olTracker: OLTracker,
        view: TvVideoPlayerPresenter.View
)
    : Presenter<TvVideoPlayerPresenter.View>(
        errorHandler,
        persistence,
        olTracker,
        view
) {

    override fun initialize() {
        // The id comes from the view itself, so the view must be able to supply it when initialize
        // runs.
        view.playVideo(view.getDailymotionId())
    }

    override fun resume() {
        // No-Op
    }

    override fun destroy() {
        // No-Op
    }

    override fun stop() {
        // No-Op
    }

    interface View : Presenter.View {
        fun playVideo(videoId: String)

        fun getDailymotionId(): String
    }
}
