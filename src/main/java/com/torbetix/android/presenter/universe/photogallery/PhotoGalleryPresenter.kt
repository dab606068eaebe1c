/*
 * Shows a gallery of photo URLs. It uses the list it is given, or, when that list is empty and
 * both universe and album id are set, it first fetches album photos into that same list. Either
 * way it ends in showPhotos, which chooses between the photo list and the no-photos state. destroy
 * clears the album use case.
 */
package com.torbetix.android.presenter.universe.photogallery

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Universe
import com.torbetix.android.domain.interactor.universe.GetUniverseAlbumPhotosUseCase
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

import java.util.ArrayList

class PhotoGalleryPresenter(
    private val photoUrls: ArrayList<String>,
    private val universe: Universe?,
    private val albumId: String?,
    private val getUniverseAlbumPhotosUseCase: GetUniverseAlbumPhotosUseCase,
    olTracker: OLTracker,
    errorHandler: ErrorHandler,
    persistence: Persistence,
    view: View
) : Presenter<PhotoGalleryPresenter.View>(errorHandler, persistence, olTracker, view) {

    interface View : Presenter.View {
        fun showPhotos(photos: ArrayList<String>)
        fun showNoPhotosUI()
    }

    companion object {
        /**
         * Only page 1 is requested, so at most this many album photos are loaded.
         */
        private const val ALBUM_PAGE_SIZE = 100
    }

    /**
     * Without URLs, an album given by universe and id has its photos loaded first. An empty list
     * shows the no-photos state. Otherwise the same list instance is passed to the view.
     */
    override fun initialize() {
        if (photoUrls.isEmpty() && universe != null && albumId != null) {
            view.showProgress()
            // onNext appends each image URL to the list passed into the constructor, so the
            // caller's list instance grows as results arrive. The view reads that list only after
            // onComplete. On error, the no-photos state is shown through errorCallback.
            getUniverseAlbumPhotosUseCase.execute(universe, albumId, 1, ALBUM_PAGE_SIZE,
                onNext = { photoUrls.add(it.imageUrl) },
                onComplete = {
                    view.hideProgress()
                    showPhotos()
                },
                onError = errorCallback { view.showNoPhotosUI() })
        } else {
            showPhotos()
        }
    }

    /**
     * Called after loading ends or straight from initialize. The view receives the presenter's own
     * list instance, not a copy.
     */
    private fun showPhotos() {
        if (photoUrls.isEmpty()) {
            view.showNoPhotosUI()
        } else {
            view.showPhotos(photoUrls)
        }
    }

    override fun destroy() {
        getUniverseAlbumPhotosUseCase.clear()
    }

}
