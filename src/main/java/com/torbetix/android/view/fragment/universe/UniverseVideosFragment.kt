/*
 * Shows a vertical list of videos for one universe, with the presenter driving the screen through
 * the View callbacks this fragment implements. newInstance writes the universe into the fragment's
 * arguments, and getUniverse reads it back from them. Kodein's module builds the presenter with
 * this fragment as its view. Item clicks go to the hosting activity when it is a PremiumBridge,
 * and displaying the last item notifies the presenter.
 */
package com.torbetix.android.view.fragment.universe

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.R
import com.torbetix.android.domain.constants.Universe
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.presenter.universe.UniverseVideosPresenter
import com.torbetix.android.view.activity.PremiumBridge
import com.torbetix.android.view.adapter.MediaItemAdapter
import com.torbetix.android.view.fragment.RootFragment
import kotlinx.android.synthetic.main.fragment_media_item_list.*
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class UniverseVideosFragment :
    RootFragment<UniverseVideosPresenter.View>(),
    UniverseVideosPresenter.View {
    // Private properties ---------------------------------------------------------
    private val videoAdapter = MediaItemAdapter(
        onItemClickListener = {
            if (activity is PremiumBridge && it is MediaItemView.VideoView) {
                (activity as PremiumBridge)
                    .onVideoPermissionRequestFromBridge(it)
            }
        },
        onLastItemDisplayed = { presenter.onLastItemDisplayed() }
    )

    // Presenter injected by Kodein
    override val presenter by instance<UniverseVideosPresenter>()

    override val layoutResourceId = R.layout.fragment_media_item_list

    override val fragmentModule = DI.Module("UniverseVideosFragmentModule") {
        // A provider binding builds a new presenter each time one is requested. The presenter
        // always receives this fragment as its view.
        bind<UniverseVideosPresenter>() with provider {
            UniverseVideosPresenter(
                universeSubject = instance(tag = "UNIVERSE_FILTER"),
                getUniverseVideosUseCase = instance(),
                errorHandler = instance(),
                persistence = instance(),
                olTracker = instance(),
                view = this@UniverseVideosFragment
            )
        }
    }

    // Overridden properties ------------------------------------------------------
    override fun getUniverse(): Universe =
        UniverseTabCommonArgumentsManager.getUniverse(arguments)

    /**
     * The count comes from the adapter's current items, which showVideo adds to one video at a
     * time.
     */
    override fun getVideoCount(): Int =
        videoAdapter.itemCount

    override fun hideProgress() {
        progress.hideMe()
    }

    /**
     * The adapter and layout manager are attached before any video arrives. noDataUI starts
     * hidden, so the empty state appears only once showNoVideosUI is called.
     */
    override fun initializeUI() {
        mediaItems.adapter = videoAdapter
        mediaItems.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        noDataImage.setImageResource(R.drawable.ic_video_registered_users)
        noDataText.setText(R.string.no_items_error)
        noDataUI.hideMe()
    }

    override fun registerListeners() {
        // Nothing
    }

    override fun showNoVideosUI() {
        noDataUI.showMe()
    }

    override fun showProgress() {
        progress.showMe()
    }

    override fun showVideo(videoView: MediaItemView.VideoView) {
        videoAdapter.add(videoView)
    }

    companion object {
        // Helpers --------------------------------------------------------------------
        /**
         * Creates the fragment with the given universe in its arguments
         */
        fun newInstance(universe: Universe) = UniverseVideosFragment().apply {
            // The universe is stored through the same manager that getUniverse uses to read it
            // back.
            arguments = Bundle().also { mBundle ->
                UniverseTabCommonArgumentsManager.addUniverse(mBundle, universe)
            }
        }
    }
}
