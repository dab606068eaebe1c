/*
 * Shows the albums of one universe as a vertical list and acts as the passive view for
 * UniverseAlbumsPresenter. The universe travels in the fragment arguments written by newInstance
 * and is read back by the universe getter. The Kodein module builds the presenter with this
 * fragment as its view. The presenter then pushes albums one at a time through showAlbum and
 * toggles the progress bar and the empty-state panel. Item clicks and the last item being
 * displayed are sent back to the presenter.
 */
package com.torbetix.android.view.fragment.universe

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torbetix.android.R
import com.torbetix.android.domain.constants.Universe
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.navigator.navigateToPhotoGalleryActivity
import com.torbetix.android.presenter.universe.UniverseAlbumsPresenter
import com.torbetix.android.view.adapter.MediaItemAdapter
import com.torbetix.android.view.fragment.RootFragment

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class UniverseAlbumsFragment :
    RootFragment<UniverseAlbumsPresenter.View>(), UniverseAlbumsPresenter.View {
    companion object {
        /**
         * Stores the universe in an arguments Bundle instead of a constructor parameter, because
         * Android restores fragment arguments when it recreates a fragment.
         */
        fun newInstance(universe: Universe): UniverseAlbumsFragment {
            val fragment = UniverseAlbumsFragment()

            val arguments = Bundle()
            UniverseTabCommonArgumentsManager.addUniverse(arguments, universe)
            fragment.arguments = arguments

            return fragment
        }
    }

    override val presenter: UniverseAlbumsPresenter by instance()

    override val layoutResourceId = R.layout.fragment_media_item_list

    /**
     * The provider binding builds a new presenter each time one is requested, and its first
     * dependency is looked up by the "UNIVERSE_FILTER" tag.
     */
    override val fragmentModule: DI.Module = DI.Module(name = "UniverseAlbumsFragmentModule") {
        bind<UniverseAlbumsPresenter>() with provider {
            UniverseAlbumsPresenter(
                instance(tag = "UNIVERSE_FILTER"),
                instance(),
                instance(),
                instance(),
                instance(),
                this@UniverseAlbumsFragment
            )
        }
    }

    /**
     * The cast works because the only items added to this adapter come from showAlbum. The
     * trailing lambda fires when the last item is displayed.
     */
    private val albumAdapter = MediaItemAdapter(onItemClickListener = { presenter.onAlbumClicked(it as MediaItemView.AlbumView) }) { presenter.onLastItemDisplayed() }

    /**
     * Read live from the adapter, so this is the number of albums shown so far.
     */
    override val albumCount: Int
        get() = albumAdapter.itemCount
    override val universe: Universe
        get() = UniverseTabCommonArgumentsManager.getUniverse(arguments)

    override fun hideProgress() = requireView().findViewById<ContentLoadingProgressBar>(R.id.progress).hideMe()

    override fun initializeUI() {
        requireView().findViewById<RecyclerView>(R.id.mediaItems)!!.adapter = albumAdapter
        requireView().findViewById<RecyclerView>(R.id.mediaItems)!!.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<ImageView>(R.id.noDataImage)!!.setImageResource(R.drawable.ic_more_news)
        requireView().findViewById<TextView>(R.id.noDataText)!!.setText(R.string.no_items_error)
        // The empty-state panel starts hidden and becomes visible only through showNoAlbumsUI.
        requireView().findViewById<LinearLayout>(R.id.noDataUI).hideMe()
    }

    override fun navigateToPhotoGalley(albumId: String) {
        // If the fragment is detached, context is null and the navigation is silently skipped.
        context?.also {
            navigateToPhotoGalleryActivity(it, universe, albumId)
        }
    }

    override fun registerListeners() {
    }

    override fun showAlbum(albumView: MediaItemView.AlbumView) = albumAdapter.add(albumView)

    override fun showNoAlbumsUI() = requireView().findViewById<LinearLayout>(R.id.noDataUI).showMe()

    override fun showProgress() = requireView().findViewById<ContentLoadingProgressBar>(R.id.progress).showMe()
}
