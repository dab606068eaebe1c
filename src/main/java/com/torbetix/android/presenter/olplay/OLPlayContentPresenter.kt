/*
 * Builds the list of adapter items for a video content page chosen by a FilterType, and handles
 * taps on live, VOD and banner tiles. loadContent fetches the page content, the subscription
 * result and the current live program in one use-case call, caches the subscription flag and hands
 * the result of createItems to the View. resume keeps the screen in sync: it reloads when the
 * persisted filter differs from currentFilterType, and again when the subscription status has
 * changed. Watching live checks the subscription first, then the paywall, and ends in the live
 * player, the subscription screen or an error message.
 */
package com.torbetix.android.presenter.olplay

import androidx.annotation.StringRes

import com.torbetix.android.R
import com.torbetix.android.data.model.FilterType
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.epg.GetShouldShowPaywallForLiveUseCase
import com.torbetix.android.domain.interactor.purchase.SendInAppPurchaseInfoUseCase
import com.torbetix.android.domain.model.Section
import com.torbetix.android.domain.model.SectionStyle
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.domain.model.VideoPageContent
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.interactor.IsUserSubscribedUseCase
import com.torbetix.android.interactor.olplay.GetOLPlayContentUseCase
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.custom.BannerSectionView
import com.torbetix.android.view.custom.CurrentLiveProgramBannerView
import com.torbetix.android.view.custom.ListSectionView

class OLPlayContentPresenter(
    private val isUserSubscribedUseCase: IsUserSubscribedUseCase,
    private val getOLPlayContentUseCase: GetOLPlayContentUseCase,
    private val getShouldShowPaywallForLiveUseCase: GetShouldShowPaywallForLiveUseCase,
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: View
) : Presenter<OLPlayContentPresenter.View>(errorHandler, persistence, olTracker, view) {

    /**
     * At construction a persisted filter whose category is EAGLE falls back to MAINPAGE.
     */
    var currentFilterType: FilterType = FilterType.fromId(persistence.oLPlayVideoFilter).takeIf {
        it.category != FilterType.Category.EAGLE
    } ?: FilterType.MAINPAGE
        private set

    /**
     * Cached subscription flag. loadContent, checkIfUserLoggedIn and setSubscribed write it, and
     * it decides whether the promotional banner is added.
     */
    private var isSubscribed = false

    /**
     * Hides the progress shown by onRequestToWatchLive. If a paywall is needed and a purchase-info
     * result exists, PENDING and ERROR show a message and any other result shows nothing. Without
     * a purchase-info result, the subscription screen opens with the live request code.
     */
    private fun checkCanPlayAndOpen(result: IsUserSubscribedUseCase.Result) {
        getShouldShowPaywallForLiveUseCase.execute(
            onSuccess = { shouldShowPaywall ->
                view.hideProgress()

                if (shouldShowPaywall) {
                    if (result.sendInAppPurchaseInfoResult != null) {
                        view.hideProgress()
                        when (result.sendInAppPurchaseInfoResult) {
                            SendInAppPurchaseInfoUseCase.Result.PENDING -> {
                                view.showSubscriptionError(R.string.subscription_check_pending)
                            }
                            SendInAppPurchaseInfoUseCase.Result.ERROR -> {
                                view.showSubscriptionError(R.string.subscription_check_error)
                            }
                            else -> {
                            }
                        }
                    } else {
                        view.openSubscriptionScreen(SUBSCRIBE_FROM_LIVE_CONTENT)
                    }
                } else {
                    view.openLivePlayer()
                }
            },
            onError = {

                view.hideProgress()
            }
        )
    }

    /**
     * The raw persisted filter is compared here, but EAGLE is still swapped for MAINPAGE before
     * anything is loaded.
     */
    private fun checkIfFilterChanged() {
        val currentFilterFromPersistence = FilterType.fromId(persistence.oLPlayVideoFilter)
        if (currentFilterType != currentFilterFromPersistence) {
            currentFilterType = currentFilterFromPersistence.takeIf { it.category != FilterType.Category.EAGLE }
                ?: FilterType.MAINPAGE
            loadContent(currentFilterType)
        }
    }

    /**
     * Reloads only when the fetched status differs from the cached flag, and errors are ignored.
     */
    private fun checkIfUserLoggedIn() {
        isUserSubscribedUseCase.execute(
            onSuccess = { result ->
                if (this.isSubscribed != result.isSubscribed) {
                    this.isSubscribed = result.isSubscribed
                    loadContent()
                }
            },
            onError = { }
        )
    }

    private fun createBannerSectionItem(section: Section) =
        AdapterItem.BannerSection(
            model = BannerSectionView.Model(
                section.codename,
                section.tiles,
                section.style.sectionHeightInDp
            ),
            onTileClick = {
                onTileClick(it)
            }
        )

    /**
     * Item order: the live-program banner if one exists, then for each section that has tiles an
     * optional title and a section item. BannerSections styled BANNER_CATEGORIES or BANNER_LIST
     * are rendered as list sections, and other banners as banner sections.
     */
    private fun createItems(
        videoPageContent: VideoPageContent,
        showPromotionalBanner: Boolean,
        liveEpgProgram: Tile.Program?
    ): List<AdapterItem> {
        return mutableListOf<AdapterItem>().apply {
            if (liveEpgProgram != null) {
                add(
                    AdapterItem.CurrentLiveProgramBanner(
                        model = CurrentLiveProgramBannerView.Model(liveEpgProgram.title),
                        onClick = { onRequestToWatchLive() }
                    )
                )
            }
            videoPageContent.sections
                .filter { it.tiles.isNotEmpty() }
                .forEachIndexed { index, section ->
                    if (index > 0) {
                        add(
                            AdapterItem.Title(
                                id = section.codename,
                                title = section.name
                            )
                        )
                    }

                    if (section is Section.BannerSection) {
                        when (section.style) {
                            SectionStyle.BANNER_CATEGORIES,
                            SectionStyle.BANNER_LIST -> add(createListSectionItem(section))
                            else -> add(createBannerSectionItem(section))
                        }
                    } else if (section is Section.ListSection) {
                        add(createListSectionItem(section))
                    }
                }
            // Worked example: with a live banner the list starts [live, section0, title1, …], so
            // the banner is inserted at 2. Without one it goes in at 1. If only the live banner
            // exists, size is 1, so minOf gives 1 and the banner is appended.
            if (isNotEmpty() && showPromotionalBanner) {
                // Placed after the live banner and the first section, as far as the list reaches
                add(
                    minOf(if (liveEpgProgram == null) 1 else 2, size),
                    AdapterItem.SmallPromotionalBanner(
                        12,
                        12,
                        12,
                        0,
                        {
                            // Uses the VOD request code to tell this entry point apart from the
                            // live one.
                            view.openSubscriptionScreen(SUBSCRIBE_FROM_VOD_CONTENT)
                        }
                    )
                )
            }
        }
    }

    /**
     * At most 12 tiles are shown. "See more" needs a ListSection with more than 12 tiles and a
     * non-empty content codename. For example, 15 tiles gives 12 shown plus See more. A
     * BannerSection rendered here never gets See more.
     */
    private fun createListSectionItem(section: Section) =
        AdapterItem.ListSection(
            model = ListSectionView.Model(
                id = section.codename,
                tiles = section.tiles.take(SEEE_MORE_ITEMS_THRESHOLD),
                shouldShowSeeMore = section is Section.ListSection && section.tiles.size > SEEE_MORE_ITEMS_THRESHOLD && section.sectionContentCodename.isNotEmpty(),
                heightInDp = section.style.sectionHeightInDp,
                itemsWidthInDp = section.style.itemsWidthInDp
            ),
            onTileClick = {
                onTileClick(it)
            },
            onSeeMoreClick = {
                if (section is Section.ListSection) {
                    view.openVideoListScreen(section.name, sectionCodename = section.sectionContentCodename)
                }
            }
        )

    /**
     * The default argument is read at call time. On success, the promotional banner is included
     * only when the user is not subscribed. The filter name comes from currentFilterType, which
     * callers that switch filters set before loading.
     */
    fun loadContent(filterType: FilterType = currentFilterType) {
        view.showProgress()
        getOLPlayContentUseCase.execute(
            GetOLPlayContentUseCase.Params(filterType.id),
            onSuccess = {
                val videoPageContent = it.videoPageContent

                val subscribedResult = it.isSubscribedResult
                isSubscribed = subscribedResult.isSubscribed
                view.updateItems(createItems(videoPageContent, !isSubscribed, it.liveEpgProgram))

                if (subscribedResult.sendInAppPurchaseInfoResult != null) {
                    when (subscribedResult.sendInAppPurchaseInfoResult) {
                        SendInAppPurchaseInfoUseCase.Result.PENDING -> {
                            view.showSubscriptionError(R.string.subscription_check_pending)
                        }
                        SendInAppPurchaseInfoUseCase.Result.ERROR -> {
                            view.showSubscriptionError(R.string.subscription_check_error)
                        }
                        else -> {
                        }
                    }
                }
                view.changeFilterName(currentFilterType)
                view.hideProgress()
            },
            onError = errorCallback {
                // Progress is hidden on failure too, so the spinner does not stay up.
                view.hideProgress()
                view.showError(it)
            }
        )
    }

    private fun onTileClick(tile: Tile) {
        when (tile) {
            is Tile.Program -> onRequestToWatchLive()
            is Tile.Vod -> view.openVideoDetailsScreen(tile)
            is Tile.Banner -> {
                // A banner whose pageCodename parses to a different filter switches the page: the
                // filter is persisted first, so the next resume sees no change. Otherwise the
                // banner opens a list for its category when that codename is non-empty, and does
                // nothing when it is not.
                val newPageCodename = FilterType.fromIdOrNull(tile.pageCodename)

                if (newPageCodename != null && newPageCodename != currentFilterType) {
                    saveFilter(newPageCodename)
                    loadContent(newPageCodename)
                } else {
                    tile.categoryCodename?.takeIf { it.isNotEmpty() }?.let {
                        view.openVideoListScreen(tile.title, listOf(it))
                    }
                }
            }
            else -> Unit
        }
    }

    override fun initialize() {
    }

    override fun destroy() {
        getOLPlayContentUseCase.clear()
        isUserSubscribedUseCase.clear()
    }

    fun isSubscribed() = this.isSubscribed

    /**
     * The progress shown here is hidden in checkCanPlayAndOpen or in the error callback. Tracker
     * identifiers are set from the stored user, or cleared, before the paywall check.
     */
    fun onRequestToWatchLive() {
        view.showProgress()
        isUserSubscribedUseCase.execute(
            onSuccess = { result ->
                if (persistence.hasUser()) {
                    olTracker.setSubscriptionIdentifiers(persistence.user)
                } else {
                    olTracker.setSubscriptionIdentifiers(null)
                }

                checkCanPlayAndOpen(result)
            },
            onError = errorCallback {
                view.hideProgress()
                view.showError(it)
            }
        )
    }

    /**
     * Both checks can call loadContent, so a single resume may start two loads.
     */
    override fun resume() {
        checkIfFilterChanged()
        checkIfUserLoggedIn()
    }

    override fun stop() {
    }

    /**
     * Does nothing when the filter is unchanged, and otherwise keeps memory and persistence in
     * step.
     */
    fun saveFilter(filterType: FilterType) {
        if (filterType != currentFilterType) {
            currentFilterType = filterType
            persistence.oLPlayVideoFilter = filterType.id
        }
    }

    /**
     * Only updates the cache and does not reload. The next checkIfUserLoggedIn compares the
     * fetched status against this value.
     */
    fun setSubscribed(subscribed: Boolean) {
        this.isSubscribed = subscribed
    }

    interface View : Presenter.View {

        fun updateItems(items: List<AdapterItem>)
        fun openLivePlayer()
        fun openSubscriptionScreen(requestCode: Int)
        fun showSubscriptionError(@StringRes messageResourceId: Int)
        fun changeFilterName(filterType: FilterType)
        fun openVideoDetailsScreen(vodTile: Tile.Vod)
        fun openVideoListScreen(title: String, categoryCodenames: List<String> = emptyList(), sectionCodename: String = "")
    }

    companion object {
        /**
         * The request codes passed to openSubscriptionScreen identify the live and VOD entry
         * points, and the threshold caps the tiles shown per list section.
         */
        const val SUBSCRIBE_FROM_LIVE_CONTENT = 32
        const val SUBSCRIBE_FROM_VOD_CONTENT = 33
        const val SEEE_MORE_ITEMS_THRESHOLD = 12
    }
}
