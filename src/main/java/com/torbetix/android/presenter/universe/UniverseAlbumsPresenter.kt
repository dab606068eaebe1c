/*
 * Pages through a universe's albums: each request emits albums one at a time, and each album is
 * mapped to a view model with the stored language. currentPage and isLoading are the shared state;
 * resume loads the first page, scrolling to the end loads the next one, and stop cancels the
 * request and resets the loading flag. A subscription to universeSubject, made in initialize,
 * shows a message for each filter value.
 */
package com.torbetix.android.presenter.universe

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Universe
import com.torbetix.android.domain.interactor.universe.GetUniverseAlbumsUseCase
import com.torbetix.android.domain.model.Album
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.mapper.toView
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

class UniverseAlbumsPresenter constructor(
    private val universeSubject: BehaviorSubject<String>,
    private val getUniverseAlbumsUseCase: GetUniverseAlbumsUseCase,
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: View
) : Presenter<UniverseAlbumsPresenter.View>(errorHandler, persistence, olTracker, view) {

    interface View : Presenter.View {
        val universe: Universe
        val albumCount: Int
        fun navigateToPhotoGalley(albumId: String)
        fun showAlbum(albumView: MediaItemView.AlbumView)
        fun showNoAlbumsUI()
    }

    companion object {
        private const val PAGE_SIZE = 20
    }

    /**
     * Created in initialize but disposed in stop, so a resume after stop does not subscribe again.
     */
    private lateinit var filterSubscription: Disposable

    /**
     * Counts up only after a page completes with albums, or after any page other than the first
     * completes.
     */
    private var currentPage = 1
    /**
     * Blocks overlapping page requests from onLastItemDisplayed.
     */
    private var isLoading = false

    override fun initialize() {
        filterSubscription = universeSubject.subscribe { t: String ->
            onFilterChange(t)
        }
    }

    override fun resume() {
        //Load new albums when we resume the view if and only if we haven't loaded anything before
        if (currentPage == 1) {
            getUniverseAlbums(view.universe)
        }
    }

    override fun stop() {
        filterSubscription.dispose()
        getUniverseAlbumsUseCase.clear()
        // Reset here because the cleared request may never reach onComplete or onError, which
        // would leave isLoading stuck at true.
        isLoading = false
    }

    override fun destroy() {
        //do nothing
    }

    fun onAlbumClicked(albumView: MediaItemView.AlbumView) {
        view.navigateToPhotoGalley(albumView.id)
    }

    fun onLastItemDisplayed() {
        //We don't want to load a new page if the last page had less than the good number of elements
        if (!isLoading && view.albumCount >= PAGE_SIZE * maxOf(1, currentPage - 1)) {
            getUniverseAlbums(view.universe)
        }
    }

    private fun getUniverseAlbums(universe: Universe) {
        // Local to this request, so each page tracks separately whether it sent anything.
        var hasAtLeastOneAlbumReceived = false

        isLoading = true
        view.showProgress()
        getUniverseAlbumsUseCase.execute(
            universe,
            currentPage,
            PAGE_SIZE,
            onNext = { albumView ->
                hasAtLeastOneAlbumReceived = true
                showAlbum(albumView)
            },
            onComplete = {
                //No albums received on the first page -> show the empty state
                if (!hasAtLeastOneAlbumReceived && currentPage == 1) {
                    view.showNoAlbumsUI()
                } else {
                    // A later page with no albums also moves currentPage forward, and the album
                    // count then decides whether loading goes on.
                    currentPage += 1
                }
                isLoading = false
                view.hideProgress()
            },
            onError = errorCallback { message ->
                isLoading = false
                //An error on the first page -> show the empty state
                if (currentPage == 1) {
                    view.showNoAlbumsUI()
                } else {
                    view.showError(message)
                }
            }
        )
    }

    private fun showAlbum(album: Album) {
        val albumView = album.toView(persistence.language)
        view.showAlbum(albumView)
    }

    private fun onFilterChange(filter: String) {
        view.showMessage("Filter $filter detected in Albums!")
    }
}
