package com.torbetix.android.presenter.universe.photogallery

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

import java.util.ArrayList

class PhotoGalleryPresenter(
    private val photoUrls: ArrayList<String>,
    olTracker: OLTracker,
    errorHandler: ErrorHandler,
    persistence: Persistence,
    view: View
) : Presenter<PhotoGalleryPresenter.View>(errorHandler, persistence, olTracker, view) {

    interface View : Presenter.View {
        fun showPhotos(photos: ArrayList<String>)
        fun showNoPhotosUI()
    }

    /**
     * An empty list shows the no-photos state. Otherwise the same list instance given to the
     * constructor is passed to the view.
     */
    override fun initialize() {
        if (photoUrls.isEmpty()) {
            view.showNoPhotosUI()
        } else {
            view.showPhotos(photoUrls)
        }
    }

}
