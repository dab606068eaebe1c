/*
 * Drives the TV home screen. initialize loads video categories from local storage, and only once
 * that request completes does it load the first page of highlighted videos, so the two requests
 * run one after the other. Each use case streams its items into a local list, and the list is
 * rendered when that request's completion callback fires. allDataLoaded is signalled only after
 * both lists have been rendered. The click handlers just forward navigation to the view, and
 * destroy clears both use cases.
 */
package com.torbetix.android.tv.presenter.home

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.olplay.GetHighlightedVideosUseCase
import com.torbetix.android.domain.interactor.olplay.GetVideoCategoriesUseCase
import com.torbetix.android.domain.model.Video
import com.torbetix.android.domain.model.VideoCategory
import com.torbetix.android.domain.repository.RefreshStrategy
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.extension.toHtml
import com.torbetix.android.mapper.toView
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.tv.mapper.toTvView
import com.torbetix.android.tv.model.VideoCategoryModel

class TvHomePresenter(private val getVideoCategoriesUseCase: GetVideoCategoriesUseCase,
                      private val getHighlightedVideosUseCase: GetHighlightedVideosUseCase,
                      errorHandler: ErrorHandler,
                      persistence: Persistence,
                      olTracker: OLTracker,
                      view: View)
    : Presenter<TvHomePresenter.View>(errorHandler, persistence, olTracker, view) {

    override fun initialize() {
        getVideoCategories()
    }

    /**
     * Both use cases are cleared, since the highlighted-videos request may still be pending after
     * the categories request has finished.
     */
    override fun destroy() {
        getVideoCategoriesUseCase.clear()
        getHighlightedVideosUseCase.clear()
    }

    fun onSettingsClicked() {
        view.navigateToTvSettings()
    }

    fun onLiveClicked() {
        view.navigateToTvLive()
    }

    fun onVideoClicked(video: MediaItemView.VideoView) {
        view.requestPlayVideo(video)
    }

    fun onVideoCategoryClicked(videoCategoryModel: VideoCategoryModel) {
        // The title goes through toHtml before navigation, while the id is passed on unchanged.
        view.navigateToTvVideoCategory(videoCategoryModel.id, videoCategoryModel.title.toHtml())
    }

    fun onSeeAllNewOnOlPlayVideosClicked() {
        view.navigateToNewOnOlPlayVideos()
    }

    private fun getVideoCategories() {
        // Items arrive one at a time through the next callback and collect here until the request
        // completes.
        val videoCategories = mutableListOf<VideoCategory>()
        getVideoCategoriesUseCase.execute(
                RefreshStrategy.LOCAL,
                { videoCategories += it },
                {
                    view.renderOnDemandVideoCategories(videoCategories.map { it.toTvView() })
                    // Started from the completion callback, so highlighted videos are requested
                    // only after the categories have been rendered.
                    getHighlightedVideos()
                },
                errorCallback { view.showError(it) }
        )
    }

    private fun getHighlightedVideos() =
            mutableListOf<Video>().let { videos ->
                getHighlightedVideosUseCase.execute(
                        1,
                        RefreshStrategy.LOCAL,
                        FREE_VIDEOS_PAGE_SIZE,
                        { videos += it },
                        {
                            // Videos are mapped using the stored language at render time.
                            view.renderNewOnOlPlayVideos(videos.map { it.toView(persistence.language) })
                            view.allDataLoaded()
                        },
                        errorCallback { view.showError(it) }
                )
            }

    interface View : Presenter.View {
        fun navigateToTvSettings()
        fun navigateToTvLive()
        fun navigateToTvVideoCategory(id: String, title: String)
        fun navigateToNewOnOlPlayVideos()
        fun renderOnDemandVideoCategories(videoCategories: List<VideoCategoryModel>)
        fun renderNewOnOlPlayVideos(videos: List<MediaItemView.VideoView>)
        fun requestPlayVideo(video: MediaItemView.VideoView)
        fun allDataLoaded()
    }

    companion object {
        /**
         * The page size sent with page 1 in the highlighted videos request.
         */
        private const val FREE_VIDEOS_PAGE_SIZE = 10
    }
}
