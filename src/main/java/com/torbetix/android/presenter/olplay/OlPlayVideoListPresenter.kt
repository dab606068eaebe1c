/*
 * Drives a paged list of video tiles for either a category filter or a section. A tile fetch loads
 * one page of tile IDs and passes them to the filtered-videos fetch. The returned tiles become
 * adapter items, are added to an accumulated list and pushed to the view, with a trailing loading
 * item that requests the next page. currentPage, lastPage and currentItems carry the paging state
 * between calls, while isUsingFilterTiles and the saved codenames choose which fetch the loading
 * item repeats. Users who are not subscribed get a promotional banner inserted into the first
 * page's videos.
 */
package com.torbetix.android.presenter.olplay

import android.text.format.DateUtils
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.olplay.GetFilterTilesUseCase
import com.torbetix.android.domain.interactor.olplay.GetFilteredVideosUseCase
import com.torbetix.android.domain.interactor.olplay.GetSectionContentUseCase
import com.torbetix.android.domain.model.MediaTile
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.extension.getInformation
import com.torbetix.android.extension.getOnAirDateTimeFormatted
import com.torbetix.android.interactor.IsUserSubscribedUseCase
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.app.App
import com.torbetix.android.view.custom.HorizontalListItemView

class OlPlayVideoListPresenter(
    private val getFilterTilesUseCase: GetFilterTilesUseCase,
    private val getSectionContentUseCase: GetSectionContentUseCase,
    private val getFilteredVideosUseCase: GetFilteredVideosUseCase,
    private val isUserSubscribedUseCase: IsUserSubscribedUseCase,
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: View
) : Presenter<OlPlayVideoListPresenter.View>(
    errorHandler,
    persistence,
    olTracker,
    view
) {

    companion object {
        /**
         * Page size sent with every request from getFilterTiles and getSectionTiles.
         */
        private const val PAGE_SIZE = 15
    }

    interface View : Presenter.View {
        /**
         * Updates the items to be displayed
         */
        fun updateItems(items: List<AdapterItem>)

        /**
         * Function that triggers the UI for when no videos are returned
         */
        fun showNoVideosUI()

        /**
         * Function to open the details screen of a given video / program
         */
        fun openDetailsScreen(mediaTile: MediaTile)

        /**
         * Opens subscription screen
         */
        fun openSubscriptionScreen()
    }

    /**
     * Next page to request, starting at 1; it is raised only in the completion callbacks of the
     * tile fetches, not when a response arrives.
     */
    var currentPage = 1

    /**
     * Total page count from the latest tile response; starting at 1 lets the first request pass
     * the currentPage <= lastPage guard.
     */
    private var lastPage = 1

    /**
     * Default for getFilterTiles and the codenames the loading item passes when isUsingFilterTiles
     * is true; it may be null.
     */
    var savedCategoryCodenames: List<String>? = listOf()

    var savedSectionCodename: String = ""

    /**
     * Public and never set here, so the caller must set it before the loading item is tapped, or
     * the wrong fetch is repeated.
     */
    var isUsingFilterTiles = false

    /**
     * Only ever appended to here, so each view update shows every page loaded so far.
     */
    private val currentItems = ArrayList<AdapterItem>()

    override fun initialize() {
    }

    override fun resume() {
    }

    override fun stop() {
    }

    override fun destroy() {
        getFilterTilesUseCase.clear()
        getFilteredVideosUseCase.clear()
        getSectionContentUseCase.clear()
    }

    /**
     * Method to get tile IDs of a certain category
     */
    fun getFilterTiles(categoryCodenames: List<String>? = savedCategoryCodenames) {

        // Set by the success callback so the completion callback can tell a first page that
        // returned nothing.
        var hasGetData = false

        // Stops paging once past the end, e.g. with totalPages 3 a call made when currentPage is 4
        // does nothing.
        if (currentPage <= lastPage) {
            view.showProgress()

            getFilterTilesUseCase.execute(
                PAGE_SIZE,
                currentPage,
                categoryCodenames,
                { response ->
                    hasGetData = true
                    view.hideProgress()
                    val tilesId = response.tiles.map { it.id }
                    getVideos(tilesId)
                    lastPage = response.pagination.totalPages
                },
                {
                    // Page 1 with no data shows the empty UI and keeps currentPage at 1; any other
                    // completion advances to the next page.
                    if (!hasGetData && currentPage == 1) {
                        view.showNoVideosUI()
                    } else {
                        currentPage++
                    }
                    view.hideProgress()
                },
                errorCallback {
                    // A failure on the first page falls back to the empty UI, while a failure on a
                    // later page reports the error.
                    if (currentPage == 1) {
                        view.showNoVideosUI()
                    } else {
                        view.showError(it)
                    }
                }
            )
        }
    }

    /**
     * Method to get tile IDs of a certain section
     */
    fun getSectionTiles(sectionCodename: String = savedSectionCodename) {

        // Set by the success callback so the completion callback can tell a first page that
        // returned nothing.
        var hasGetData = false

        // Same paging guard and callbacks as getFilterTiles, but the tiles are requested by
        // section codename.
        if (currentPage <= lastPage) {
            view.showProgress()

            getSectionContentUseCase.execute(
                PAGE_SIZE,
                currentPage,
                sectionCodename,
                { response ->
                    hasGetData = true
                    view.hideProgress()
                    val tilesId = response.tiles.map { it.id }
                    getVideos(tilesId)
                    lastPage = response.pagination.totalPages
                },
                {
                    if (!hasGetData && currentPage == 1) {
                        view.showNoVideosUI()
                    } else {
                        currentPage++
                    }
                    view.hideProgress()
                },
                errorCallback {
                    if (currentPage == 1) {
                        view.showNoVideosUI()
                    } else {
                        view.showError(it)
                    }
                }
            )
        }
    }

    /**
     * Method that will query all the videos that correspond to the selected filter
     */
    private fun getVideos(tilesIds: List<String>) {
        getFilteredVideosUseCase.execute(
            GetFilteredVideosUseCase.Params(tilesIds),
            {
                // currentPage only moves to 2 in the completion callback after page 1, so this
                // branch catches page 1's videos if they arrive after that callback; only those
                // videos go through the subscription check.
                if (currentPage == 2) {
                    checkSubscription(it)
                } else {
                    showVideo(it)
                }
            },
            errorCallback {
                view.showError(it)
            }
        )
    }

    /**
     * Method that will show the correct video list
     */
    private fun showVideo(video: List<Tile>) {

        val itemList = ArrayList<AdapterItem>()
        // Vod, Program and PromotionalTile each get their own item type, and any other tile
        // becomes a plain row with an empty first line and a no-op click.
        itemList.addAll(video.map {
            when (it) {
                is Tile.Vod -> AdapterItem.HorizontalListItem(
                    model = HorizontalListItemView.Model(
                        id = it.id,
                        imageUrl = it.imageUrl.orEmpty(),
                        firstLine = it.getInformation(
                            context = App.instance.applicationContext
                        ),
                        secondLine = it.title,
                        imageBottomRightViewType = HorizontalListItemView.Model.ImageBottomRightViewType.VideoDuration(
                            DateUtils.formatElapsedTime(it.durationSeconds?.toLong() ?: 0L),
                            it.accessType
                        ),
                        continueContent = it.continueContent
                    ),
                    onClick = {
                        view.openDetailsScreen(it)
                    }
                )
                is Tile.Program -> AdapterItem.HorizontalListItem(
                    model = HorizontalListItemView.Model(
                        id = it.id,
                        imageUrl = it.imageUrl.orEmpty(),
                        firstLine = it.getOnAirDateTimeFormatted(
                            context = App.instance.applicationContext
                        ),
                        secondLine = it.title,
                        imageBottomRightViewType = HorizontalListItemView.Model.ImageBottomRightViewType.None
                    ),
                    // A program is no MediaTile, so it has no details screen to open
                    onClick = {}
                )
                is Tile.PromotionalTile -> AdapterItem.SmallPromotionalBanner(
                    12,
                    0,
                    12,
                    24,
                    onClick = {
                        view.openSubscriptionScreen()
                    }
                )
                else -> AdapterItem.HorizontalListItem(
                    model = HorizontalListItemView.Model(
                        id = it.id,
                        imageUrl = it.imageUrl.orEmpty(),
                        firstLine = "",
                        secondLine = it.title,
                        imageBottomRightViewType = HorizontalListItemView.Model.ImageBottomRightViewType.None
                    ),
                    onClick = { // do nothing
                    }
                )
            }
        })

        // New items go after the earlier pages, so the list only grows across page loads.
        currentItems.addAll(itemList)

        // Copies the list so the loading item below is shown but never stored in currentItems.
        val items2Display = ArrayList<AdapterItem>()
        items2Display.addAll(currentItems)

        // Adds a loading row while more pages may exist, e.g. after page 1 of 3 completes
        // currentPage is 2 and the row appears; once it exceeds lastPage the row is dropped.
        if (currentPage <= lastPage) {
            items2Display.add(
                AdapterItem.Loading {
                    if (isUsingFilterTiles) {
                        getFilterTiles(savedCategoryCodenames)
                    } else {
                        getSectionTiles(savedSectionCodename)
                    }
                }
            )
        }

        view.updateItems(items2Display)
    }

    /**
     * Method to know if the user is or not subscribed to the service
     * If not, we have to insert a promotional item after the first two items
     */
    private fun checkSubscription(tiles: List<Tile>) {

        // Reached only for the first page's videos; either branch hides the progress indicator
        // after the list is shown.
        isUserSubscribedUseCase.execute(
            onSuccess = { result ->
                if (result.isSubscribed) {
                    showVideo(tiles)
                    view.hideProgress()
                } else {
                    val newTiles = tiles.toMutableList()
                    val index2AddTo = if (newTiles.size < 2) {
                        // With a single item the banner goes after it, with none it goes first
                        if (newTiles.size == 1) 1 else 0
                    } else {
                        // With two or more tiles the banner goes third, e.g. five tiles give index
                        // 2 and six items in all.
                        2
                    }

                    newTiles.add(index2AddTo, Tile.PromotionalTile())

                    showVideo(newTiles)
                    view.hideProgress()
                }
            },
            onError = errorCallback {
                // Hides progress before reporting, because the tile fetch's success callback has
                // already hidden it and the list is never shown in this case.
                view.hideProgress()
                view.showError(it)
            }
        )
    }
}
