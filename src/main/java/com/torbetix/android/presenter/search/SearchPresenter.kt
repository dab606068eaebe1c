/*
 * Runs a search screen whose results are split into news, videos and albums tabs for one search
 * term. A new query or a refresh clears the use cases and cached lists, then one combined search
 * fills all three caches and renders the selected tab. After that, news and albums load further
 * pages of LIMIT items through their own use cases when the trailing Loading item's onLoadMore
 * runs; videos never page. Each create method rebuilds the whole tab list from the caches, so the
 * view is always handed a complete list and never a delta.
 */
package com.torbetix.android.presenter.search

import android.text.format.DateUtils
import com.torbetix.android.R
import com.torbetix.android.common.extension.formatToFullSlashedDate
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.home.GetNewsUseCase
import com.torbetix.android.domain.interactor.search.GetAlbumsUseCase
import com.torbetix.android.domain.model.DynamicContent
import com.torbetix.android.domain.model.MediaTile
import com.torbetix.android.domain.model.StrapiNews
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.extension.getInformation
import com.torbetix.android.interactor.IsUserSubscribedUseCase
import com.torbetix.android.interactor.home.GetNewsContentUseCase
import com.torbetix.android.interactor.search.GetSearchUseCase
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.app.App
import com.torbetix.android.view.custom.ErrorView
import com.torbetix.android.view.custom.HorizontalListItemView

/**
 * When defaultSubFilter is non-null, initialize uses it in place of NEWS as the starting tab.
 */
class SearchPresenter(
    private val defaultSubFilter: SubFilter?,
    private val getNewsContentUseCase: GetNewsContentUseCase,
    private val getAlbumsUseCase: GetAlbumsUseCase,
    private val getSearchUseCase: GetSearchUseCase,
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: View
) : Presenter<SearchPresenter.View>(errorHandler, persistence, olTracker, view) {

    companion object {
        /**
         * Page size for news and album paging; the combined first search is not given a page size.
         */
        private const val LIMIT = 10
    }

    enum class SubFilter {
        NEWS, VIDEOS, ALBUMS
    }

    /**
     * End flags become true once a page comes back empty or its request fails; while one is false,
     * its create method appends a Loading item that fetches the next page.
     */
    private var isAlbumsEndReached = false
    private var isNewsEndReached = false
    private var currentSubFilter = SubFilter.NEWS
    /**
     * Page counters start at 1 and the first search counts as that page, so after it
     * currentPageNews is 2 and the first loadNews asks for page 2 with pageSize 10.
     */
    private var currentPageNews = 1
    private val currentNews = ArrayList<StrapiNews>()
    private var currentPageAlbums = 1
    private val currentAlbums = ArrayList<DynamicContent.Gallery>()
    /**
     * Filled only by the first search; no video paging exists, so this is the whole video result.
     */
    private val savedVods = ArrayList<Tile.Vod>()
    /**
     * Stays empty until the first query, which lets refreshSearchedTerm skip refreshing before any
     * search.
     */
    private var currentSearchTerm = ""

    interface View : Presenter.View {
        fun updateItems(items: List<AdapterItem>)
        fun updateSelectedSubFilter(subFilter: SubFilter)
        fun openNewsDetails(news: StrapiNews)
        fun openAlbum(photos: List<String>)
        fun openVODActivity(mediaTile: MediaTile)
    }

    override fun destroy() {
        getNewsContentUseCase.clear()
        getSearchUseCase.clear()
        getAlbumsUseCase.clear()
        currentNews.clear()
        currentAlbums.clear()
        savedVods.clear()
    }

    override fun initialize() {
        super.initialize()
        // The default is applied before the view is told which tab is selected, so both agree from
        // the start.
        defaultSubFilter?.let {
            currentSubFilter = it
        }
        view.updateSelectedSubFilter(currentSubFilter)
    }

    fun onNewSearchQuery(searchTerm: String) {
        getNewsContentUseCase.clear()
        getSearchUseCase.clear()
        getAlbumsUseCase.clear()
        // The caches are emptied first because the first-search callback appends to them with
        // addAll, which would otherwise mix results from the previous term.
        currentNews.clear()
        currentAlbums.clear()
        savedVods.clear()
        currentSearchTerm = searchTerm
        launchFirstSearch()
    }

    /**
     * Same reset as a new query, but it keeps currentSearchTerm and searches it again.
     */
    fun onRefresh() {
        getNewsContentUseCase.clear()
        getSearchUseCase.clear()
        getAlbumsUseCase.clear()
        currentNews.clear()
        currentAlbums.clear()
        savedVods.clear()
        launchFirstSearch()
    }

    fun onSubFilterChanged(subFilter: SubFilter) {
        // Selecting the tab that is already shown does nothing: no tracking event and no
        // re-render.
        if (currentSubFilter == subFilter) {
            return
        }
        currentSubFilter = subFilter
        when (subFilter) {
            SubFilter.NEWS -> tracker.trackScreenChange("SearchResultsNews")
            SubFilter.VIDEOS -> tracker.trackScreenChange("SearchResultsVideos")
            SubFilter.ALBUMS -> tracker.trackScreenChange("SearchResultsAlbums")
        }
        // No progress is shown here because loadCurrentSubFilter only re-renders cached results
        // and sends no request.
        loadCurrentSubFilter(shouldShowProgress = false)
    }

    fun refreshSearchedTerm() {
        if (currentSearchTerm.isNotEmpty()) {
            onRefresh()
        }
    }

    /**
     * Only the page counters are reset here; the end flags are overwritten in the success
     * callback.
     */
    private fun launchFirstSearch() {
        currentPageNews = 1
        currentPageAlbums = 1

        getSearchUseCase.execute(
            GetSearchUseCase.Params(
                searchedTerm = currentSearchTerm
            ), { result ->
                currentAlbums.addAll(result.albums)
                currentNews.addAll(result.news)
                savedVods.addAll(result.vodTiles)
                // Each end flag comes from whether its first batch was empty; with zero news,
                // createNews shows the no-results item and no Loading item.
                isNewsEndReached = result.news.isEmpty()
                isAlbumsEndReached = result.albums.isEmpty()
                currentPageNews++
                currentPageAlbums++
                loadCurrentSubFilter(true)
                view.hideProgress()
            }, handleError {
                // On failure the progress is hidden and the error shown, and the caches stay as
                // cleared.
                view.hideProgress()
                view.showError(it)
            })
    }

    private fun createGetNewsUseCaseParams(searchTerm: String) =
        GetNewsUseCase.Params(
            page = currentPageNews,
            pageSize = LIMIT,
            searchedTerm = searchTerm
        )

    private fun loadNews() {
        getNewsContentUseCase.clear()
        // The subscription state is passed as a fixed Result built with true, whatever the user's
        // real state.
        getNewsContentUseCase.execute(GetNewsContentUseCase.Params(
            newsParams = createGetNewsUseCaseParams(currentSearchTerm),
            isUserSubscribed = IsUserSubscribedUseCase.Result(true, null)
        ), { result ->
            isNewsEndReached = result.news.isEmpty()
            currentNews.addAll(result.news)
            // The page advances only on success, so the next request asks for the page after the
            // one just received.
            currentPageNews++
            view.updateItems(createNews())
        }, handleError {
            // A failed page marks the end, which removes the Loading item so paging stops instead
            // of retrying; cached news are still re-rendered.
            isNewsEndReached = true
            view.updateItems(createNews())
            view.showError(it)
        })
    }

    /**
     * Builds spacing, then one row per cached news item, then either a no-results item or a
     * Loading item, never both, since the no-results item needs the end flag set.
     */
    private fun createNews(): List<AdapterItem> {
        val newsList = ArrayList<AdapterItem>()
        newsList.add(AdapterItem.Spacing(id = "newsSpacing", heightInDp = 10))
        newsList.addAll(currentNews.map { news ->
            val model = HorizontalListItemView.Model(
                id = news.id.toString(),
                imageUrl = news.imageUrl.orEmpty(),
                firstLine = news.getInformation(),
                secondLine = news.title.orEmpty(),
                imageBottomRightViewType = HorizontalListItemView.Model.ImageBottomRightViewType.None
            )
            AdapterItem.HorizontalListItem(model) {
                view.openNewsDetails(news)
            }
        })
        // The no-results item appears only when the end is reached with nothing cached; a finished
        // non-empty list ends with no footer.
        if (isNewsEndReached && currentNews.isEmpty()) {
            val errorModel = ErrorView.Model(
                id = "noNewsError",
                resourceId = R.string.search_no_results,
                textColor = R.color.primary_3
            )
            newsList.add(AdapterItem.Error(errorModel))
        }
        // The Loading item's onLoadMore calls loadNews, which appends the next page and rebuilds
        // this list.
        if (!isNewsEndReached) {
            newsList.add(
                AdapterItem.Loading(
                    onLoadMore = { loadNews() }
                )
            )
        }
        return newsList
    }

    /**
     * Mirrors loadNews for albums, using currentPageAlbums and isAlbumsEndReached.
     */
    private fun loadAlbums() {
        getAlbumsUseCase.clear()
        getAlbumsUseCase.execute(GetAlbumsUseCase.Params(
            searchedTerm = currentSearchTerm,
            page = currentPageAlbums,
            pageSize = LIMIT
        ), { albums ->
            isAlbumsEndReached = albums.isEmpty()
            currentAlbums.addAll(albums)
            currentPageAlbums++
            view.updateItems(createAlbums())
        }, handleError {
            isAlbumsEndReached = true
            view.updateItems(createAlbums())
            view.showError(it)
        })
    }

    private fun createAlbums(): List<AdapterItem> {
        val albumsList = ArrayList<AdapterItem>()
        albumsList.add(AdapterItem.Spacing(id = "albumsSpacing", heightInDp = 10))

        currentAlbums
            .filter {
                // Albums without image URLs are dropped because photos.first() below would throw
                // on an empty list; they still count in currentAlbums, so if every album lacks
                // images no no-results item is shown.
                !it.imageUrls.isNullOrEmpty()
            }
            .forEach {
                val photos = it.imageUrls.orEmpty()
                // The bottom-right label is the photo count, so an album with 7 URLs shows "7".
                val model = HorizontalListItemView.Model(
                    id = it.id,
                    imageUrl = photos.first(),
                    firstLine = it.publishedAt?.formatToFullSlashedDate().orEmpty(),
                    secondLine = it.title,
                    imageBottomRightViewType = HorizontalListItemView.Model.ImageBottomRightViewType.AmountOfImages(photos.size.toString())
                )
                albumsList.add(AdapterItem.HorizontalListItem(model) {
                    // Tapping an album passes its full URL list to the view.
                    view.openAlbum(photos)
                })
            }

        if (isAlbumsEndReached && currentAlbums.isEmpty()) {
            val errorModel = ErrorView.Model(
                id = "noAlbumsError",
                resourceId = R.string.search_no_results,
                textColor = R.color.primary_3
            )
            albumsList.add(AdapterItem.Error(errorModel))
        }

        if (!isAlbumsEndReached) {
            albumsList.add(
                AdapterItem.Loading(
                    onLoadMore = { loadAlbums() })
            )
        }
        return albumsList
    }

    /**
     * Video results have no paging, so no Loading item is ever added, and the no-results item
     * depends only on savedVods being empty.
     */
    private fun createVods(): List<AdapterItem> {
        // A null duration becomes 0 seconds, which formatElapsedTime renders as "00:00".
        val foundVods = savedVods.map { vod ->
            val model = HorizontalListItemView.Model(
                id = vod.id,
                imageUrl = vod.imageUrl.orEmpty(),
                firstLine = vod.getInformation(App.instance.applicationContext),
                secondLine = vod.title,
                imageBottomRightViewType = HorizontalListItemView.Model.ImageBottomRightViewType.VideoDuration(
                    DateUtils.formatElapsedTime(vod.durationSeconds ?: 0L),
                    vod.accessType
                ),
                continueContent = vod.continueContent
            )
            AdapterItem.HorizontalListItem(model) {
                view.openVODActivity(vod)
            }
        }.toMutableList<AdapterItem>()

        if (foundVods.isEmpty()) {
            val errorModel = ErrorView.Model(
                id = "noNewsError",
                resourceId = R.string.search_no_results,
                textColor = R.color.primary_3
            )
            foundVods.add(AdapterItem.Error(errorModel))
        }

        // The spacing is inserted at index 0 after the emptiness check, so it cannot hide an empty
        // result.
        foundVods.add(0, AdapterItem.Spacing(id = "newsSpacing", heightInDp = 10))
        return foundVods
    }

    /**
     * Only renders the selected tab from cached data; any paging request is started later by a
     * Loading item's onLoadMore.
     */
    private fun loadCurrentSubFilter(shouldShowProgress: Boolean) {
        if (shouldShowProgress) {
            view.showProgress()
        }
        when (currentSubFilter) {
            SubFilter.NEWS -> view.updateItems(createNews())
            SubFilter.VIDEOS -> view.updateItems(createVods())
            SubFilter.ALBUMS -> view.updateItems(createAlbums())
        }
    }
}
