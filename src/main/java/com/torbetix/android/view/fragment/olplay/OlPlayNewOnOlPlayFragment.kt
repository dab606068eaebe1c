/*
 * Shows a vertical list of highlighted videos whose content is driven by a presenter through the
 * View methods this fragment implements. The Kodein module builds that presenter with the use
 * case, error handler, persistence, tracker and this fragment as its view. Reaching the last list
 * item asks the presenter for more. Tapping a video forwards it to the hosting activity when that
 * activity is a PremiumBridge.
 */
package com.torbetix.android.view.fragment.olplay

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torbetix.android.R
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.olplay.GetHighlightedVideosUseCase
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.presenter.olplay.OlPlayNewOnOlPlayPresenter
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.view.activity.PremiumBridge
import com.torbetix.android.view.adapter.MediaItemAdapter
import com.torbetix.android.view.fragment.RootFragment

import kotlinx.android.synthetic.main.fragment_media_item_list.*

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class OlPlayNewOnOlPlayFragment : RootFragment<OlPlayNewOnOlPlayPresenter.View>(), OlPlayNewOnOlPlayPresenter.View {

    companion object {
        fun newInstance() = OlPlayNewOnOlPlayFragment()
    }

    override val presenter: OlPlayNewOnOlPlayPresenter by instance()
    override val fragmentModule = DI.Module("OlPlayNewOnOlPlayFragmentModule") {
        // Bound with provider, so every lookup of this binding constructs a new presenter.
        bind<OlPlayNewOnOlPlayPresenter> () with provider {
            OlPlayNewOnOlPlayPresenter(
                instance<GetHighlightedVideosUseCase>(),
                instance<ErrorHandler>(),
                instance<Persistence>(),
                instance<OLTracker>(),
                this@OlPlayNewOnOlPlayFragment
            )
        }
    }

    override val layoutResourceId: Int
        get() = R.layout.fragment_media_item_list

    private val videoAdapter: MediaItemAdapter =
            MediaItemAdapter(
                onItemClickListener = { item ->
                    activity.let {
                        // A click does nothing for non-video items or when the activity is not a
                        // PremiumBridge; the is-check also rejects a null activity.
                        if (it is PremiumBridge && item is MediaItemView.VideoView) {
                            it.onVideoPermissionRequestFromBridge(item)
                        }
                    }
                },
                onLastItemDisplayed = { presenter.onLastItemDisplayed() }
            )

    override fun registerListeners() { }

    override fun initializeUI() {
        with(mediaItems) {
            adapter = videoAdapter
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        }
        noDataImage.setImageResource(R.drawable.ic_video_registered_users)
        noDataText.setText(R.string.no_items_error)
        // The empty-state placeholder starts hidden; only showNoVideosUI reveals it, and nothing
        // here hides it again.
        noDataUI.hideMe()
    }

    override fun showProgress() = progress.showMe()

    override fun hideProgress() = progress.hideMe()

    override fun showVideo(videoView: MediaItemView.VideoView) {
        videoAdapter.add(videoView)
    }

    override fun showNoVideosUI() = noDataUI.showMe()

    /**
     * Counts what the adapter holds, which in this fragment grows only through showVideo.
     */
    override fun getVideoCount(): Int = videoAdapter.itemCount
}
