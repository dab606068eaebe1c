/*
 * Loads videos for a universe page by page and shows each one on the view, with the same paging as
 * the news presenter. currentPage advances only after a page completes with videos, and isLoading
 * keeps onLastItemDisplayed from starting overlapping requests. Filter values from the
 * BehaviorSubject do not change the query and only produce a message on the view. initialize must
 * run before stop, since stop disposes the lateinit filterSubscription.
 */
package com.torbetix.android.presenter.universe

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Universe
import com.torbetix.android.domain.interactor.universe.GetUniverseVideosUseCase
import com.torbetix.android.domain.model.Video
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.mapper.toView
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

class UniverseVideosPresenter(
    private val universeSubject: BehaviorSubject<String>,
    private val getUniverseVideosUseCase: GetUniverseVideosUseCase,
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: UniverseVideosPresenter.View
) : Presenter<UniverseVideosPresenter.View>(errorHandler, persistence, olTracker, view) {

    private var currentPage: Int = 1
    private var isLoading: Boolean = false
    private lateinit var filterSubscription: Disposable


    private fun getUniverseVideos(universe: Universe) {
        var hasVideo = false
        isLoading = true
        view.showProgress()
        getUniverseVideosUseCase.execute(
            universe = universe,
            page = currentPage,
            items = PAGE_SIZE,
            onNext = {
                hasVideo = true
                showVideo(it)
            },
            onComplete = {
                if (!hasVideo && currentPage == 1) {
                    // An empty first page shows the empty UI and keeps currentPage at 1, so resume
                    // will try page 1 again.
                    view.showNoVideosUI()
                } else {
                    currentPage++
                }
                isLoading = false
                view.hideProgress()
            },
            onError = errorCallback {
                isLoading = false
                // Errors on page 1 show the empty UI instead of an error message, while later
                // pages report the error and keep currentPage so the same page is asked for next.
                if (currentPage == 1) view.showNoVideosUI() else view.showError(it)
            }
        )
    }


    private fun onFilterChange(filter: String) {
        // This only notifies the view, because the video request takes no filter and the list is
        // not reloaded.
        view.showMessage("Filter $filter detected in Videos!")
    }

    private fun showVideo(video: Video) {
        view.showVideo(video.toView(persistence.language))
    }

    override fun initialize() {
        filterSubscription = universeSubject.subscribe { onFilterChange(it) }
    }

    override fun destroy() {

    }

    interface View : Presenter.View {
        fun showVideo(videoView: MediaItemView.VideoView)
        fun getVideoCount(): Int
        fun showNoVideosUI()
        fun getUniverse(): Universe
    }

    fun onLastItemDisplayed() {
        // For example, once page 1 has brought 20 videos and no request is running, page 2 is
        // fetched, but with 15 videos shown nothing more is loaded.
        if (!isLoading && view.getVideoCount() >= PAGE_SIZE) {
            getUniverseVideos(view.getUniverse())
        }
    }

    override fun resume() {
        // This is skipped once any page has completed with videos, so resuming does not load the
        // first page again on top of the list.
        if(currentPage ==1) {
            getUniverseVideos(view.getUniverse())
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }

    override fun stop() {
        // isLoading is reset after the request is cleared, so paging can start again on the next
        // resume or scroll.
        filterSubscription.dispose()
        getUniverseVideosUseCase.clear()
        isLoading = false
    }

}
