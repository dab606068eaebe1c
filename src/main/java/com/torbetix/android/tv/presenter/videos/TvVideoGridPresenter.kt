/*
 * Base for TV presenters that fill a video grid page by page. Subclasses fetch pages in
 * loadNextPageOfVideos and push them through showVideos, while a clicked video is handed straight
 * back to the view to request playback.
 */
package com.torbetix.android.tv.presenter.videos

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

abstract class TvVideoGridPresenter<V : TvVideoGridPresenter.View>(
        errorHandler: ErrorHandler,
        persistence: Persistence,
        olTracker: OLTracker,
        view: V
)
    : Presenter<V>(
        errorHandler,
        persistence,
        olTracker,
        view
) {

    abstract fun loadNextPageOfVideos()

    fun onVideoClicked(video: MediaItemView.VideoView) {
        view.requestPlayVideo(video)
    }

    interface View : Presenter.View {

        /**
         * The subclasses pass firstPage as true only for page 1, so the view can tell a fresh grid
         * from an appended page.
         */
        fun showVideos(videoList: List<MediaItemView.VideoView>, firstPage: Boolean)

        fun requestPlayVideo(video: MediaItemView.VideoView)
    }
}
