/*
 * Plays one video. On initialize it reads the video id from the view and passes it straight back
 * to the view's playVideo, and it keeps no state of its own.
 */
package com.torbetix.android.presenter.videoplayer

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Screen
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

class VideoPlayerPresenter(
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: View
) : Presenter<VideoPlayerPresenter.View>(errorHandler, persistence, olTracker, view) {

    interface View : Presenter.View {
        val videoId: String
        val videoName: String
        val fromScreen : Screen

        fun playVideo(videoId: String)
    }

    override fun initialize() {
        val videoId = view.videoId
        view.playVideo(videoId)
    }

    /**
     * These overrides are empty and do not call super, so the base Presenter's versions of these
     * hooks do not run for this screen.
     */
    override fun resume() {}
    override fun stop() {}
    override fun destroy() {}
}
