/*
 * Shows search results for one query and media type, which newInstance stores in the fragment's
 * argument bundle and which are read back on each request. The Kodein module builds a
 * SearchResultsPresenter with this fragment as its view. The presenter then drives the screen
 * through the View callbacks: progress, the no-results state, navigation, and the show methods,
 * which all append to one MediaItemAdapter. The adapter sends item clicks back to the presenter.
 * When its last row is displayed, it asks the presenter for more results using the stored query
 * and type.
 */
package com.torbetix.android.view.fragment.search

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torbetix.android.R
import com.torbetix.android.domain.constants.Universe
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.navigator.navigateToNewsDetailWebViewActivity
import com.torbetix.android.navigator.navigateToPhotoGalleryActivity
import com.torbetix.android.presenter.search.SearchResultsPresenter
import com.torbetix.android.view.activity.PremiumBridge
import com.torbetix.android.view.adapter.MediaItemAdapter
import com.torbetix.android.view.fragment.RootFragment

import kotlinx.android.synthetic.main.fragment_media_item_list.*

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

/**
 * Responsible for displaying and navigating to the search results.
 */
class SearchResultsFragment : RootFragment<SearchResultsPresenter.View>(),
  SearchResultsPresenter.View {

  companion object {

    /**
     * Bundle key for the search type name. The query key is written as a literal here and in
     * getSearchQuery, so both spellings must stay identical.
     */
    const val SEARCH_TYPE_KEY = "SEARCH_TYPE_KEY"

    /**
     * Creates a SearchResultsFragment.
     *
     * @param[searchQuery] The user query to match the media being searched for
     * @param[searchType] The media type that is being searched for.
     * @return A new SearchResultsFragment.
     */
    fun newInstance(
      searchQuery: String,
      searchType: String
    ): SearchResultsFragment {
      val fragment = SearchResultsFragment()
      val bundle = Bundle()
      bundle.putString("SEARCH_QUERY_KEY", searchQuery)
      bundle.putString(SEARCH_TYPE_KEY, searchType)
      fragment.arguments = bundle
      return fragment
    }
  }

  override val presenter: SearchResultsPresenter by instance()

  override val layoutResourceId: Int
    get() = R.layout.fragment_media_item_list

  override val fragmentModule: DI.Module = DI.Module("SearchResultsFragmentModule") {
    // A provider binding builds a fresh presenter on each retrieval, and each one holds this
    // fragment as its view.
    bind<SearchResultsPresenter>() with provider {
      SearchResultsPresenter(
        searchNewsUseCase = instance(), searchAlbumsUseCase = instance(), searchVideosUseCase = instance(),
        errorHandler = instance(), persistence = instance(), olTracker = instance(), view = this@SearchResultsFragment
      )
    }
  }

  /**
   * The lambdas touch the presenter only when invoked. Pagination rereads the query and type from
   * the arguments every time, so a missing or bad argument throws at that point rather than at
   * creation.
   */
  private val mediaAdapter = MediaItemAdapter(
    onItemClickListener = { presenter.onMediaClicked(it) },
    onLastItemDisplayed = {
      presenter.onLastItemDisplayed(
        getSearchQuery(),
        getSearchType()
      )
    })

  override fun getMediaItemCount(): Int = mediaAdapter.itemCount

  override fun getSearchQuery(): String {
      val exception = IllegalArgumentException("This Fragment must be called with the SEARCH_QUERY_KEY")
      // Null arguments and an absent key both end in the same IllegalArgumentException.
      return arguments?.getString("SEARCH_QUERY_KEY") ?: throw exception
  }

  override fun getSearchType(): SearchResultsPresenter.SearchType {
      val exception = IllegalArgumentException("This Fragment must be called with the SEARCH_TYPE_KEY and must be type of SearchType")
      // valueOf needs the exact enum constant name, so a differently cased searchType passed to
      // newInstance fails. Any parsing failure is rethrown as the same exception used for a
      // missing value.
      return arguments?.getString(SEARCH_TYPE_KEY)?.let {
        try {
          SearchResultsPresenter.SearchType.valueOf(it)
        } catch (e: Exception) {
          throw exception
        }
      } ?: throw exception
  }

  override fun hideProgress() {
    progress.hideMe()
  }

  override fun initializeUI() {
    mediaItems.adapter = mediaAdapter
    mediaItems.layoutManager = LinearLayoutManager(context)
    noDataImage.setImageResource(R.drawable.ic_no_results)
    noDataText.setText(R.string.search_no_results)
  }

  override fun navigateToAlbumDetail(albumId: String) {
    context?.let { navigateToPhotoGalleryActivity(it, Universe.FIRST_TEAM, albumId) }
  }

  override fun navigateToNewsDetail(detailUrl: String) =
    context?.let { navigateToNewsDetailWebViewActivity(it, detailUrl) } ?: Unit

  override fun registerListeners() {
    // No-op
  }

  override fun requestVideoPermission(videoView: MediaItemView.VideoView) {
    // Only a host activity implementing PremiumBridge receives the request; with any other host,
    // the request is dropped without notice.
    activity?.let { if (it is PremiumBridge) it.onVideoPermissionRequestFromBridge(videoView) }
  }

  /**
   * Album, article and video results all go through addMediaItem, so mixed types share one list in
   * the order the presenter delivers them.
   */
  override fun showAlbum(album: MediaItemView.AlbumView) = addMediaItem(album)

  override fun showArticle(article: MediaItemView.ArticleView) = addMediaItem(article)

  override fun showNoResultsUI() {
    // Only shows the empty-state views; nothing here hides them again or clears the adapter.
    noDataUI.showMe()
  }

  override fun showProgress() {
    progress.showMe()
  }

  override fun showVideo(video: MediaItemView.VideoView) = addMediaItem(video)

  /**
   * Forwards the [MediaItemView] to the [MediaItemAdapter] to be displayed
   * by the [RecyclerView].
   *
   * @param[item] The [MediaItemView] to display.
   */
  private fun addMediaItem(item: MediaItemView) = mediaAdapter.add(item)

}
