/*
 * Lists on-demand videos for one category at a time and loads further pages as the user scrolls.
 * Two injected subjects drive it. Each category id received resets paging, clears the list and
 * loads page 1 of that category. Each search query is forwarded to the view for navigation. Both
 * subscriptions are created in initialize and disposed in destroy, so initialize must run first.
 * Paging follows the same rules as other lists: a flag blocks overlapping requests, and the page
 * advances after any completed page except an empty first page.
 */
package com.torbetix.android.presenter.olplay

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.olplay.GetOnDemandVideosUseCase
import com.torbetix.android.domain.model.Video
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.mapper.toView
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class OlPlayOnDemandVideosPresenter(
        private val getOnDemandVideosUseCase: GetOnDemandVideosUseCase,
        private val videoCategoryIdSubject: BehaviorSubject<String>,
        private val videoSearchSubject: PublishSubject<String>,
        errorHandler: ErrorHandler,
        persistence: Persistence,
        olTracker: OLTracker,
        view: View
) : Presenter<OlPlayOnDemandVideosPresenter.View>(errorHandler, persistence, olTracker, view) {

    companion object {
        private const val PAGE_SIZE = 20
    }

    private var currentPage = 1
    private var isLoading = false
    /**
     * Set by onVideoCategoryChanged and reused by onLastItemDisplayed, so later pages come from
     * the category last received.
     */
    private var currentVideoCategoryId: String = ""

    /**
     * These are lateinit fields assigned in initialize. Calling destroy before initialize would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var videoCategorySubscription: Disposable
    private lateinit var videoSearchSubscription: Disposable

    private fun getVideos(videoCategoryId: String) {
        // This flag is local to each request, so emissions from one request do not affect another.
        var gotVideos = false
        isLoading = true
        view.showProgress()
        // The category is passed in rather than read from the field. A category change therefore
        // supplies its new id directly.
        getOnDemandVideosUseCase.execute(videoCategoryId, currentPage, PAGE_SIZE,
                onNext = {
                    gotVideos = true
                    showVideo(it)
                },
                onComplete = {
                    if (!gotVideos && currentPage == 1) {
                        // An empty first page keeps currentPage at 1 and shows the empty state.
                        view.showNoVideosUI()
                    } else {
                        // For example, a page-1 load of 20 videos moves the next request to page
                        // 2.
                        currentPage++
                    }
                    isLoading = false
                    view.hideProgress()
                },
                onError = errorCallback {
                    // The loading flag is reset before branching, so scrolling can trigger a retry
                    // after any failure.
                    isLoading = false
                    if (currentPage == 1) {
                        view.showNoVideosUI()
                    } else {
                        view.showError(it)
                    }
                })
    }

    private fun onVideoCategoryChanged(videoCategoryId: String) {
        currentVideoCategoryId = videoCategoryId
        // The page is reset and the list cleared before loading, so the request asks for page 1.
        // The view's count also restarts from zero for the paging threshold.
        currentPage = 1
        view.clearVideos()
        view.hideNoVideosUI()
        getVideos(videoCategoryId)
    }

    private fun onVideoSearchDone(searchQuery: String) {
        view.navigateToSearch(searchQuery)

    }

    private fun showVideo(video: Video) {
        view.showVideo(video.toView(persistence.language))
    }

    override fun initialize() {
        // Because this is a BehaviorSubject, subscribing delivers its latest category at once if
        // one was already emitted, which starts the first load.
        videoCategorySubscription = videoCategoryIdSubject.subscribe { onVideoCategoryChanged(it) }
        videoSearchSubscription = videoSearchSubject.subscribe { onVideoSearchDone(it) }
    }

    fun onLastItemDisplayed() {
        // A list shorter than 20 videos never requests another page.
        if (!isLoading && view.getVideoCount() >= PAGE_SIZE) {
            getVideos(currentVideoCategoryId)
        }
    }

    override fun destroy() {
        getOnDemandVideosUseCase.clear()
        // Disposing both subscriptions stops category and search events from reaching this
        // presenter after destroy.
        videoCategorySubscription.dispose()
        videoSearchSubscription.dispose()
    }

    interface View : Presenter.View {
        fun showVideo(videoView: MediaItemView.VideoView)
        fun showNoVideosUI()
        fun hideNoVideosUI()
        fun clearVideos()
        fun getVideoCount(): Int
        fun navigateToSearch(searchQuery: String)
    }
}
