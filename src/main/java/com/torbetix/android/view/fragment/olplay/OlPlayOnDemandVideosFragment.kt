/*
 * Shows on-demand videos in a vertical list and serves as the View for its presenter. Its DI
 * module builds the presenter from a videos use case, a category-filter BehaviorSubject, a
 * search-query PublishSubject, error handling, persistence, a tracker and this fragment. The
 * presenter then drives the screen through showVideo, clearVideos, getVideoCount and the progress
 * and empty-state toggles. The adapter passes video taps to a PremiumBridge host and tells the
 * presenter when the last row appears. Each UI method reads view with !!, so it throws if called
 * before the view exists or after it is gone.
 */
package com.torbetix.android.view.fragment.olplay

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torbetix.android.R
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.olplay.GetOnDemandVideosUseCase
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.navigator.navigateToSearchActivity
import com.torbetix.android.presenter.olplay.OlPlayOnDemandVideosPresenter
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.view.activity.PremiumBridge
import com.torbetix.android.view.adapter.MediaItemAdapter
import com.torbetix.android.view.fragment.RootFragment

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class OlPlayOnDemandVideosFragment : RootFragment<OlPlayOnDemandVideosPresenter.View>(), OlPlayOnDemandVideosPresenter.View {

    companion object {
        fun newInstance(): OlPlayOnDemandVideosFragment = OlPlayOnDemandVideosFragment()
    }

    override val presenter by instance<OlPlayOnDemandVideosPresenter>()

    override val layoutResourceId: Int = R.layout.fragment_media_item_list

    override val fragmentModule: DI.Module = DI.Module("OlPlayOnDemandVideosFragmentModule") {
        // A provider binding builds a new presenter on each lookup, and passing this fragment
        // makes it the presenter's View.
        bind<OlPlayOnDemandVideosPresenter>() with provider {
            OlPlayOnDemandVideosPresenter(
                instance<GetOnDemandVideosUseCase>(),
                instance<BehaviorSubject<String>>("VIDEO_CATEGORY_FILTER"),
                instance<PublishSubject<String>>("VIDEO_SEARCH_QUERY"),
                instance<ErrorHandler>(),
                instance<Persistence>(),
                instance<OLTracker>(),
                this@OlPlayOnDemandVideosFragment
            )
        }
    }

    /**
     * Created with the fragment, before any view exists, and only attached to the RecyclerView in
     * initializeUI.
     */
    private val videoAdapter = MediaItemAdapter(
        onItemClickListener = { item: MediaItemView ->
            val hostActivity: FragmentActivity? = activity
            // Only premium-aware hosts can handle video permission requests
            if (hostActivity is PremiumBridge && item is MediaItemView.VideoView) {
                // Taps on non-video items, or in a host that is not a PremiumBridge, do nothing.
                hostActivity.onVideoPermissionRequestFromBridge(item)
            }

        },
        onLastItemDisplayed = {
            presenter.onLastItemDisplayed()
        }
    )

    override fun initializeUI() {
        view!!.findViewById<RecyclerView>(R.id.mediaItems).let {
            it!!.adapter = videoAdapter
            it!!.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        }
        view!!.findViewById<ImageView>(R.id.noDataImage)!!.setImageResource(R.drawable.ic_video_registered_users)
        view!!.findViewById<TextView>(R.id.noDataText)!!.setText(R.string.no_items_error)
        // The empty-state block starts hidden and appears only when the presenter calls
        // showNoVideosUI.
        view!!.findViewById<LinearLayout>(R.id.noDataUI).hideMe()
    }

    override fun registerListeners() { /* Empty */
    }

    override fun showVideo(videoView: MediaItemView.VideoView) {
        videoAdapter.add(videoView)
    }

    override fun clearVideos() {
        videoAdapter.clear()
    }

    /**
     * The count comes straight from the adapter, so it covers every video added since the last
     * clearVideos.
     */
    override fun getVideoCount(): Int = videoAdapter.itemCount

    override fun hideNoVideosUI() {
        view!!.findViewById<LinearLayout>(R.id.noDataUI).hideMe()
    }

    override fun hideProgress() {
        view!!.findViewById<ContentLoadingProgressBar>(R.id.progress).hideMe()
    }

    override fun navigateToSearch(searchQuery: String) {
        // The searchQuery argument is not forwarded, and nothing opens when the fragment has no
        // context.
        context?.let { navigateToSearchActivity(it) }
    }

    override fun showNoVideosUI() {
        view!!.findViewById<LinearLayout>(R.id.noDataUI).showMe()
    }

    override fun showProgress() {
        view!!.findViewById<ContentLoadingProgressBar>(R.id.progress).showMe()
    }
}
