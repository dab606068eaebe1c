/*
 * Shows videos on TV in a four-column grid of cards that grows page by page, and hands clicks and
 * page loading to a presenter that subclasses supply. onCreate sets the grid layout. initializeUI
 * sets the title, builds the adapter and prepares the entrance transition. The presenter then
 * calls showVideos to append each page and the progress methods around loading. initializeUI must
 * run before showVideos or any selection event, because videoAdapter is lateinit and is only
 * assigned there.
 */
package com.torbetix.android.tv.view.fragment.videos

import android.os.Bundle
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridPresenter
import com.torbetix.android.R
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.tv.presenter.videos.TvVideoGridPresenter
import com.torbetix.android.tv.view.card.presenter.VideoCardPresenter
import com.torbetix.android.tv.view.fragment.TvRootVerticalGridFragment
import com.torbetix.android.view.activity.PremiumBridge

@Suppress("LeakingThis")
abstract class TvVideoGridFragment<V : TvVideoGridPresenter.View> : TvRootVerticalGridFragment<TvVideoGridPresenter.View>(),
    TvVideoGridPresenter.View {
    private lateinit var videoAdapter: ArrayObjectAdapter

    /**
     * Gives the index from which the last COLUMNS items start; with 10 videos it returns 6, so
     * selecting index 6 to 9 counts as reaching the end.
     */
    private fun firstVideoInLastRowIndex(): Int {
        return videoAdapter.size() - COLUMNS
    }

    override fun registerListeners() {
        setOnItemViewClickedListener { _, item, _, _ ->
            if (item is MediaItemView.VideoView) {
                presenter.onVideoClicked(item)
            }
        }

        // Load the next page as soon as a video of the last row gets selected
        setOnItemViewSelectedListener { _, item, _, _ ->
            if (item is MediaItemView.VideoView) {
                // Each selection at or past the threshold calls the presenter again, so moving
                // within the last items can ask for the next page more than once.
                if (videoAdapter.indexOf(item) >= firstVideoInLastRowIndex()) {
                    presenter.loadNextPageOfVideos()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The grid presenter is set here, before the fragment builds its views, so that the layout
        // is in place when the adapter is attached.
        this.gridPresenter = VerticalGridPresenter(ZOOM_FACTOR).apply {
            numberOfColumns = COLUMNS
        }
    }

    override fun initializeUI() {
        title = getFragmentTitle()
        context?.let {
            videoAdapter = ArrayObjectAdapter(
                VideoCardPresenter(
                    it, R.style.TvVideoInGridCardTheme
                )
            )
        }
        adapter = videoAdapter
        prepareEntranceTransition()
    }

    /**
     * Items are appended and never cleared, so each later page adds to the ones already shown.
     */
    override fun showVideos(videoList: List<MediaItemView.VideoView>, firstPage: Boolean) {
        videoList.forEach {
            videoAdapter.add(it)
        }

        if (firstPage) {
            // Runs only for the first page, matching the single prepareEntranceTransition call in
            // initializeUI.
            startEntranceTransition()
        }
    }

    /**
     * If the hosting activity is not a PremiumBridge, the cast gives null and the request is
     * dropped.
     */
    override fun requestPlayVideo(video: MediaItemView.VideoView) {
        (activity as? PremiumBridge)?.onVideoPermissionRequestFromBridge(video)
    }

    override fun showProgress() {
        progressBarManager.show()
    }

    override fun hideProgress() {
        progressBarManager.hide()
    }

    abstract fun getFragmentTitle(): String
    abstract override val presenter: TvVideoGridPresenter<V>

    companion object {
        private const val COLUMNS = 4
        private const val ZOOM_FACTOR = 2
    }
}
