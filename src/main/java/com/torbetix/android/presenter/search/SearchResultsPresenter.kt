/*
 * Runs a paged search for one media type and pushes each result to the view as it arrives. A
 * search starts from resume() for the first page or from onLastItemDisplayed() for later pages,
 * goes through showSearchResults() to the use case for the chosen SearchType, and ends in
 * handleComplete() or handleError(). currentPage and isLoading are shared by these paths:
 * isLoading blocks overlapping requests, and currentPage only advances when a request completes.
 * stop() clears the active use case and resets isLoading so that scrolling can request again.
 */
package com.torbetix.android.presenter.search

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.search.SearchAlbumsUseCase
import com.torbetix.android.domain.interactor.search.SearchNewsUseCase
import com.torbetix.android.domain.interactor.search.SearchVideosUseCase
import com.torbetix.android.domain.model.Album
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.mapper.toView
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.model.MediaItemView.AlbumView
import com.torbetix.android.model.MediaItemView.ArticleView
import com.torbetix.android.model.MediaItemView.VideoView
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

class SearchResultsPresenter(private val searchNewsUseCase: SearchNewsUseCase,
                             private val searchAlbumsUseCase: SearchAlbumsUseCase,
                             private val searchVideosUseCase: SearchVideosUseCase,
                             errorHandler: ErrorHandler,
                             persistence: Persistence,
                             olTracker: OLTracker,
                             view: View) : Presenter<SearchResultsPresenter.View>(errorHandler, persistence, olTracker, view) {

    companion object {
        /**
         * Used both as the item count asked of each use case and as the unit of the scroll
         * threshold in onLastItemDisplayed.
         */
        private const val PAGE_SIZE = 20
    }

    enum class SearchType {
        ALL, VIDEO, NEWS, ALBUM
    }

    /**
     * 1-based number of the next page to request. It stays 1 until a request completes with
     * results, and resume() relies on that.
     */
    private var currentPage: Int = 1
    /**
     * True from the start of showSearchResults until the complete or error handler runs, so a
     * scroll event cannot start a second request meanwhile.
     */
    private var isLoading: Boolean = false

    override fun initialize() {
        // Nothing to do
    }

    override fun destroy() {
        // Nothing to do
    }

    /**
     * A page shorter than PAGE_SIZE means there are no more results, so the next page is only
     * requested once the list holds at least 20 items and every loaded page was full.
     */
    fun onLastItemDisplayed(query: String, searchType: SearchType) {
        // Worked example: after two full pages currentPage is 3, so at least 20 * 2 = 40 items
        // must be shown. On the first page, maxOf keeps the threshold at 20 rather than 0.
        if (!isLoading && view.getMediaItemCount() >= PAGE_SIZE * maxOf(1, currentPage - 1)) {
            showSearchResults(query, searchType)
        }
    }

    fun onMediaClicked(mediaItemView: MediaItemView) {
        // Videos are not opened directly; the view is asked for permission with the whole
        // VideoView.
        when (mediaItemView) {
            is AlbumView -> view.navigateToAlbumDetail(mediaItemView.id)
            is ArticleView -> view.navigateToNewsDetail(mediaItemView.detailUrl)
            is VideoView -> view.requestVideoPermission(mediaItemView)
        }
    }

    override fun resume() {
        // Only loads while no page has completed with results, so returning to a screen that
        // already lists results does not fetch page 1 again.
        if (currentPage == 1) {
            with(view) { showSearchResults(getSearchQuery(), getSearchType()) }
        }
    }

    override fun stop() {
        // Only the use case matching the current search type is cleared, and ALL has no use case
        // to clear.
        when (view.getSearchType()) {
            SearchType.NEWS -> searchNewsUseCase.clear()
            SearchType.VIDEO -> searchVideosUseCase.clear()
            SearchType.ALBUM -> searchAlbumsUseCase.clear()
            SearchType.ALL -> {}
        }
        // Reset because the cleared request may never call its complete or error handler, which
        // would leave scrolling blocked.
        isLoading = false
    }

    private fun handleComplete(hasResults: Boolean) {
        // An empty first page shows the no-results UI. Any other completion, including an empty
        // later page, moves on to the next page number.
        if (!hasResults && currentPage == 1) {
            view.showNoResultsUI()
        } else {
            currentPage++
        }
        isLoading = false
        view.hideProgress()
    }

    private fun handleError(errorMessage: String) {
        // A failure on the first page is shown as "no results" rather than as an error message.
        if (currentPage == 1) {
            view.showNoResultsUI()
        } else {
            view.showError(errorMessage)
        }
        isLoading = false
    }

    private fun searchAlbums(query: String) {
        // Local to each request and set from onNext, so onComplete can tell whether this page
        // returned anything.
        var hasResults = false
        searchAlbumsUseCase.execute(page = currentPage,
                items = PAGE_SIZE,
                searchQuery = query,
                onNext = {
                    @Suppress("NAME_SHADOWING")
                    it.let {
                        hasResults = true
                        showAlbum(it)
                    }
                },
                onComplete = { handleComplete(hasResults) },
                onError = errorCallback { handleError(it) })
    }

    private fun searchAll(query: String) {
        // No search is run for ALL; it completes without results
        handleComplete(false)
    }

    private fun searchNews(query: String) {
        var hasResults = false
        searchNewsUseCase.execute(page = currentPage,
                items = PAGE_SIZE,
                searchQuery = query,
                onNext = {
                    @Suppress("NAME_SHADOWING")
                    it.let {
                        hasResults = true
                        view.showArticle(it.toView(user.language))
                    }
                },
                onComplete = { handleComplete(hasResults) },
                onError = errorCallback { handleError(it) })
    }

    private fun searchVideos(query: String) {
        var hasResults = false
        searchVideosUseCase.execute(page = currentPage,
                items = PAGE_SIZE,
                searchQuery = query,
                onNext = {
                    @Suppress("NAME_SHADOWING")
                    it.let {
                        hasResults = true
                        view.showVideo(it.toView(user.language))
                    }
                },
                onComplete = { handleComplete(hasResults) },
                onError = errorCallback { handleError(it) })
    }

    private fun showAlbum(album: Album) {
        view.showAlbum(album.toView(user.language))
    }

    private fun showSearchResults(query: String, searchType: SearchType) {
        // Set before dispatching because searchAll finishes synchronously through handleComplete,
        // which clears the flag again. Setting it afterwards would leave it stuck at true.
        isLoading = true
        view.showProgress()
        when (searchType) {
            SearchType.ALL -> searchAll(query)
            SearchType.VIDEO -> searchVideos(query)
            SearchType.NEWS -> searchNews(query)
            SearchType.ALBUM -> searchAlbums(query)
        }
    }

    /**
     * getMediaItemCount feeds the paging threshold, and getSearchQuery and getSearchType let
     * resume() rebuild the first request.
     */
    interface View : Presenter.View {

        fun getMediaItemCount(): Int

        fun getSearchQuery(): String

        fun getSearchType(): SearchType

        fun navigateToAlbumDetail(albumId: String)

        fun navigateToNewsDetail(detailUrl: String)

        fun requestVideoPermission(videoView: VideoView)

        fun showAlbum(album: AlbumView)

        fun showArticle(article: ArticleView)

        fun showNoResultsUI()

        fun showVideo(video: VideoView)
    }
}
