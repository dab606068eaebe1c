/*
 * Shows a list of photo URLs in a full-screen gallery widget, or an empty-state panel when the
 * presenter finds none. The Kodein module builds the presenter from the intent extras, which are a
 * URL list, an optional universe and an album id. It passes this activity in as the view. The
 * presenter then calls back showPhotos or showNoPhotosUI, and the progress callbacks do nothing.
 * Because binding is lateinit, createBinding must run before initializeUI or any view callback, or
 * those calls throw.
 */
package com.torbetix.android.view.activity.universe.photogallery

import com.mzelzoghbi.zgallery.entities.ZColor
import com.torbetix.android.R
import com.torbetix.android.databinding.ActivityPhotoGalleryBinding
import com.torbetix.android.domain.constants.Universe
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.presenter.universe.photogallery.PhotoGalleryPresenter
import com.torbetix.android.view.activity.RootActivity
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

/**
 * Shows the photo gallery
 */
class PhotoGalleryActivity : RootActivity<PhotoGalleryPresenter.View>(), PhotoGalleryPresenter.View {
    companion object {
        /**
         * Intent extra key for a string ArrayList of photo URLs; when it is absent the presenter
         * receives an empty list.
         */
        const val IMAGE_URLS = "IMAGE_URLS"

        /**
         * Intent extra keys of an album whose photos the presenter loads, when no URLs are given.
         */
        const val UNIVERSE = "UNIVERSE"
        const val ALBUM_ID = "ALBUM_ID"
    }

    /**
     * Resolved through Kodein from the provider binding in activityModule below.
     */
    override val presenter: PhotoGalleryPresenter by instance()

    private lateinit var binding: ActivityPhotoGalleryBinding

    override val activityModule: DI.Module = DI.Module("PhotoGalleryActivityModule") {
        bind<PhotoGalleryPresenter>() with provider {
            val images = intent.getStringArrayListExtra(IMAGE_URLS)
            // A UNIVERSE extra that is missing or not a Universe becomes null through the safe
            // cast, and a missing ALBUM_ID is null too.
            PhotoGalleryPresenter(
                    images ?: arrayListOf(),
                    intent.getSerializableExtra(UNIVERSE) as? Universe,
                    intent.getStringExtra(ALBUM_ID),
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    this@PhotoGalleryActivity
            )
        }
    }

    override fun createBinding() {
        binding = ActivityPhotoGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initializeUI() {
        // The empty-state panel starts hidden; only showNoPhotosUI makes it visible again.
        binding.noData.noDataUI.hideMe()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so returning to this screen from the background tracks it again.
        presenter.trackScreen("Album")
    }

    override fun registerListeners() = Unit

    /**
     * [PhotoGalleryPresenter.View.showProgress]
     */
    override fun showProgress() = Unit

    /**
     * [PhotoGalleryPresenter.View.hideProgress]
     */
    override fun hideProgress() = Unit

    /**
     * [PhotoGalleryPresenter.View.showPhotos]
     */
    override fun showPhotos(photos: ArrayList<String>) {
        // Passes the URL list to the gallery widget with this activity as context and a black
        // color setting.
        binding.galleryView.initialize(this, ZColor.BLACK, 0, photos)
    }

    /**
     * [PhotoGalleryPresenter.View.showNoPhotosUI]
     */
    override fun showNoPhotosUI() {
        binding.noData.noDataUI.showMe()
        binding.noData.noDataImage.setImageResource(R.drawable.ic_more_news)
        binding.noData.noDataText.setText(R.string.no_items_error)
    }
}
