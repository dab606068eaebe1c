/*
 * Runs a Leanback search screen that passes submitted queries to a presenter and shows the
 * returned videos in one row. The presenter fills the screen through clearVideos, showVideos,
 * showResultsUI and showNoResultsUI. These work on two adapters: rowsAdapter holds the header row,
 * and videoAdapter holds the cards and serves as that row's content. Both adapters are lateinit,
 * so initializeUI must run before any view call. Selecting a card near the end asks the presenter
 * for the next page.
 */
package com.torbetix.android.tv.view.fragment.search

import android.view.ViewGroup
import androidx.leanback.app.ProgressBarManager
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import com.torbetix.android.R
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.search.SearchVideosUseCase
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.model.MediaItemView.VideoView
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.tv.presenter.search.TvSearchPresenter
import com.torbetix.android.tv.view.card.presenter.VideoCardPresenter
import com.torbetix.android.tv.view.fragment.TvRootSearchFragment
import com.torbetix.android.view.activity.PremiumBridge
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class TvSearchFragment : TvRootSearchFragment<TvSearchPresenter.View>(), TvSearchPresenter.View {

    /**
     * The presenter is bound with provider, so each lookup builds a new instance, and this
     * fragment is passed in as its View.
     */
    override val fragmentModule: DI.Module = DI.Module("TvSearchFragmentModule") {
        bind<TvSearchPresenter>() with provider {
            TvSearchPresenter(
                instance<SearchVideosUseCase>(),
                instance<ErrorHandler>(),
                instance<Persistence>(),
                instance<OLTracker>(),
                this@TvSearchFragment
            )
        }
    }

    override val presenter by instance<TvSearchPresenter>()

    private val progressBarManager = ProgressBarManager()

    private lateinit var rowsAdapter : ArrayObjectAdapter
    private lateinit var videoAdapter: ArrayObjectAdapter

    /**
     * With 10 videos this gives 7, so selecting index 7, 8 or 9 counts as near the end; with fewer
     * than three videos it is negative and any selected video qualifies.
     */
    private fun thirdToLastVideoIndex() : Int {
        return videoAdapter.size() - 3
    }

    override fun initializeUI() {
        val iconRowPresenter = ListRowPresenter()

        rowsAdapter = ArrayObjectAdapter(iconRowPresenter)

        // When no context is attached, videoAdapter stays uninitialized and any later use of it
        // throws.
        context?.let {
            videoAdapter = ArrayObjectAdapter(VideoCardPresenter(it, R.style.TvVideoInGridCardTheme))
        }

        progressBarManager.setRootView(view as ViewGroup?)
    }

    /**
     * Returning false leaves typing to the default handling; searches start only on submit.
     */
    override fun onQueryTextChange(newQuery: String): Boolean {
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        presenter.newSearch(query)
        return true
    }

    override fun registerListeners() {
        setOnItemViewClickedListener(OnItemViewClickedListener { _, item, _, _ ->
            (item as? VideoView)?.let { presenter.onVideoClicked(it) }
        })

        // Load the next page once one of the last three videos is selected
        setOnItemViewSelectedListener(OnItemViewSelectedListener { _, item, _, _ ->
            (item as? VideoView)?.let {
                if (videoAdapter.indexOf(item) >= thirdToLastVideoIndex()) {
                    presenter.loadNextPageOfSearch()
                }
            }
        })
    }

    override fun getResultsAdapter(): ObjectAdapter {
        return rowsAdapter
    }

    override fun showProgress() {
        progressBarManager.show()
    }

    override fun clearVideos() {
        videoAdapter.clear()
        rowsAdapter.clear()
    }

    /**
     * Appends without clearing, so later pages extend the same row, which already shows
     * videoAdapter once showResultsUI has added it.
     */
    override fun showVideos(videoList: List<VideoView>) {
        videoList.forEach {
            videoAdapter.add(it)
        }
    }

    override fun hideProgress() {
        progressBarManager.hide()
    }

    /**
     * Nothing happens if the hosting activity is not a PremiumBridge.
     */
    override fun requestPlayVideo(video: VideoView) {
        (activity as? PremiumBridge)?.onVideoPermissionRequestFromBridge(video)
    }

    /**
     * Empties both adapters and adds one row whose header reports no results for the query, with
     * the now-empty videoAdapter as its content.
     */
    override fun showNoResultsUI(query: String) {
        videoAdapter.clear()
        val header = HeaderItem(getString(R.string.tv_search_query_no_results, query))
        rowsAdapter.clear()
        val noResults = ListRow(header, videoAdapter)
        rowsAdapter.add(noResults)
    }

    /**
     * Adds a row without clearing rowsAdapter, so clearVideos must come first or a second row
     * sharing videoAdapter appears.
     */
    override fun showResultsUI(query: String) {
        val header = HeaderItem(getString(R.string.tv_search_query_results, query))
        val results = ListRow(header, videoAdapter)
        rowsAdapter.add(results)
    }

}
