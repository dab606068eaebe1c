/*
 * Builds the home screen's list and handles what happens when its items are tapped. Content comes
 * either from the application's shared home content subject or from a fresh GetHomeContentUseCase
 * run. Both paths end in one success handler that turns the result into an ordered list of
 * AdapterItems, hands it to the view and sets tracker identifiers from the stored user. Each item
 * carries a click callback that leads back into the presenter, which then opens a screen on the
 * view. Starting live playback runs the subscription check first and the paywall check second, and
 * opens the player only when no paywall applies.
 */
package com.torbetix.android.presenter.home

import androidx.annotation.StringRes

import com.torbetix.android.R
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.epg.GetShouldShowPaywallForLiveUseCase
import com.torbetix.android.domain.interactor.purchase.SendInAppPurchaseInfoUseCase
import com.torbetix.android.domain.model.Section
import com.torbetix.android.domain.model.SectionStyle
import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.domain.model.StrapiNews
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.extension.getInformation
import com.torbetix.android.interactor.IsUserSubscribedUseCase
import com.torbetix.android.interactor.home.GetHomeContentUseCase
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.app.App
import com.torbetix.android.view.custom.BannerSectionView
import com.torbetix.android.view.custom.CurrentLiveProgramBannerView
import com.torbetix.android.view.custom.GamesHighlightSection
import com.torbetix.android.view.custom.HorizontalListItemView
import com.torbetix.android.view.custom.ListSectionView
import com.torbetix.android.view.custom.VerticalListItemView

import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.Locale

/**
 * Presenter for the home screen; the three use cases are kept as properties, while the error
 * handler, persistence, tracker and view go to the base Presenter.
 */
class HomePresenter constructor(
        private val getHomeContentUseCase: GetHomeContentUseCase,
        private val isUserSubscribedUseCase: IsUserSubscribedUseCase,
        private val getShouldShowPaywallForLiveUseCase: GetShouldShowPaywallForLiveUseCase,
        errorHandler: ErrorHandler,
        persistence: Persistence,
        olTracker: OLTracker,
        view: View
) : Presenter<HomePresenter.View>(errorHandler, persistence, olTracker, view) {

    /**
     * Screen contract: the presenter tells the view what to open or show and never builds screens
     * itself.
     */
    interface View : Presenter.View {
        fun openLivePlayer()
        fun openSubscriptionScreen(requestCode: Int)
        fun updateItems(items: List<AdapterItem>)
        fun openVideoDetailsScreen(vodTile: Tile.Vod)
        /**
         * Callers pass either a category list or a section codename, never both: a banner tile
         * click passes one category, and "see all" passes only the section codename.
         */
        fun openVideoListScreen(
                title: String,
                categoryCodenames: List<String> = emptyList(),
                sectionCodename: String = ""
        )
        fun showSubscriptionError(@StringRes messageResourceId: Int)
        fun openMatchDetails(match: StrapiMatch)
        fun openNewsDetails(newsId: Int)
        fun openNewsDetails(news: StrapiNews)
    }

    /**
     * Assigned only when content is read from the application's subject, that is, when loadContent
     * runs without a full refresh.
     */
    private var homeDisposable: Disposable? = null

    companion object {
        // Request code for the subscription screen opened from the live player tile.
        const val SUBSCRIPTION_SCREEN_LIVE_PLAYER_REQUEST_CODE = 0

        // Request code for the subscription screen opened from the big promotional banner.
        const val SUBSCRIPTION_SCREEN_PROMOTIONAL_BANNER_REQUEST_CODE = 1
    }

    /**
     * Shared by both loading paths. The list is replaced first and the progress hidden after it.
     * On every load the tracker identifiers are reset: they are set from the persisted user when
     * one exists, or cleared with null otherwise.
     */
    private val doOnSuccess: (GetHomeContentUseCase.Result) -> Unit = {
        view.updateItems(createItems(it))
        view.hideProgress()

        if (persistence.hasUser()) {
            olTracker.setLoginIdentifiers(persistence.user)
            olTracker.setSubscriptionIdentifiers(persistence.user)
        } else {
            olTracker.setLoginIdentifiers(null)
            olTracker.setSubscriptionIdentifiers(null)
        }
    }

    /**
     * Builds a callback through the base class's errorCallback on each failure and invokes it at
     * once with the throwable; the progress is hidden before the error is shown.
     */
    private val doOnError: (Throwable) -> Unit = { throwable ->
        errorCallback {
            view.hideProgress()
            view.showError(it)
        }.invoke(throwable)
    }

    /**
     * Clears the content and subscription use cases after the base class has torn down.
     */
    override fun destroy() {
        super.destroy()

        getHomeContentUseCase.clear()
        isUserSubscribedUseCase.clear()
    }

    /**
     * The first display passes false, so it reads the content the application already loaded
     * rather than fetching again.
     */
    override fun initialize() {
        super.initialize()

        view.showProgress()

        loadContent(false)
    }

    /**
     * Defaults to a full refresh, so a call with no arguments always runs the use case; either
     * path ends in doOnSuccess or doOnError.
     */
    fun loadContent(fullRefresh: Boolean = true) {
        if (fullRefresh) {
            getHomeContentUseCase.execute(onSuccess = doOnSuccess, onError = doOnError)
        } else {
            // Reuse the home content already loaded by the application.
            homeDisposable = App.instance.homeContentSubject.subscribe({ doOnSuccess(it!!) }, doOnError)
        }
    }

    /**
     * Program tiles start the live check, Vod tiles open their details, and banner tiles open a
     * video list for their single category. A banner whose categoryCodename is null or "" does
     * nothing, and so do all other tile types.
     */
    private fun onTileClick(tile: Tile) {
        when (tile) {
            is Tile.Program -> onRequestToWatchLive()
            is Tile.Vod -> view.openVideoDetailsScreen(tile)
            is Tile.Banner -> {
                tile.categoryCodename?.takeIf { it.isNotEmpty() }?.let {
                    view.openVideoListScreen(tile.title, listOf(it))
                }
            }
            else -> Unit
        }
    }

    private fun onMatchClick(match: StrapiMatch) = view.openMatchDetails(match)

    /**
     * Shows progress while the subscription state loads. On success the progress stays up until
     * checkCanPlayAndOpen hides it. On failure it is hidden here and the error is shown.
     */
    private fun onRequestToWatchLive() {
        view.showProgress()

        isUserSubscribedUseCase.execute(onSuccess = { result ->
            checkCanPlayAndOpen(result)
        }, onError = errorCallback {
            view.hideProgress()
            view.showError(it)
        })


    }

    /**
     * Runs after the subscription check. With no paywall, the live player opens. With a paywall
     * and a purchase-info result, only PENDING or ERROR show a message. With a paywall and no such
     * result, the subscription screen opens. If the paywall check fails, the progress is hidden
     * and nothing else happens.
     */
    private fun checkCanPlayAndOpen(result: IsUserSubscribedUseCase.Result) {
        getShouldShowPaywallForLiveUseCase.execute(onSuccess = { shouldShowPaywall ->
            view.hideProgress()

            if (shouldShowPaywall) {
                if (result.sendInAppPurchaseInfoResult != null) {
                    view.hideProgress()

                    // Any other purchase-info value leaves the screen unchanged, so a paywalled
                    // user gets no feedback in that case.
                    when (result.sendInAppPurchaseInfoResult) {
                        SendInAppPurchaseInfoUseCase.Result.PENDING -> view.showSubscriptionError(R.string.subscription_check_pending)
                        SendInAppPurchaseInfoUseCase.Result.ERROR -> view.showSubscriptionError(R.string.subscription_check_error)
                        else -> Unit
                    }
                } else {
                    view.openSubscriptionScreen(32)
                }
            } else {
                view.openLivePlayer()
            }
        }, onError = {
            view.hideProgress()
        })
    }

    /**
     * Returns an [AdapterItem.BannerSection] item from the passed [section].
     */
    private fun createBannerSectionItem(section: Section): AdapterItem.BannerSection {
        // The section codename becomes the item id, and all tiles are passed with no limit, unlike
        // list sections.
        return AdapterItem.BannerSection(
                BannerSectionView.Model(
                        id = section.codename,
                        tiles = section.tiles,
                        sectionHeightInDp = section.style.sectionHeightInDp
                ),
                onTileClick = this::onTileClick
        )
    }

    /**
     * Used twice by createItems, for the highlighted matches and for the last results; the
     * device's default locale is passed along with the matches.
     */
    private fun createGamesHighlightSectionItem(matchs: List<StrapiMatch>): AdapterItem.HighlightedGamesSection {
        return AdapterItem.HighlightedGamesSection(
            GamesHighlightSection.Model(matchs, Locale.getDefault()),
            onClick = this::onMatchClick
        )
    }

    /**
     * Returns an [AdapterItem.ListSection] item from the passed [section].
     */
    private fun createListSectionItem(section: Section): AdapterItem.ListSection {
        // At most 12 tiles are shown. "See all" needs a ListSection with more than 12 tiles and a
        // non-empty content codename. For example, 15 tiles with a codename show 12 tiles plus
        // "see all", while exactly 12 tiles show none. Banner sections routed here never get "see
        // all", and their see-more callback does nothing.
        return AdapterItem.ListSection(
                // The "see all" item is shown when a list section has more than 12 tiles
                model = ListSectionView.Model(
                        id = section.codename,
                        tiles = section.tiles.take(12),
                        shouldShowSeeMore = section is Section.ListSection && section.tiles.size > 12 &&
                                section.sectionContentCodename.isNotEmpty(),
                        heightInDp = section.style.sectionHeightInDp,
                        itemsWidthInDp = section.style.itemsWidthInDp
                ),
                onTileClick = this::onTileClick,
                onSeeMoreClick = {
                    if (section is Section.ListSection) {
                        view.openVideoListScreen(
                                title = section.name,
                                sectionCodename = section.sectionContentCodename
                        )
                    }
                }
        )
    }

    /**
     * Order of items: highlighted matches, live banner, up to three articles, last results, the
     * content sections, then the promotional banner or a spacer.
     */
    private fun createItems(result: GetHomeContentUseCase.Result): List<AdapterItem> = mutableListOf<AdapterItem>().apply {
        // Always added, even when the list of highlighted matches is empty.
        add(createGamesHighlightSectionItem(result.highlightedMatches))

        // The live banner appears only while an EPG program is live, and tapping it runs the same
        // subscription flow as a program tile.
        result.liveEpgProgram?.let {
            add(AdapterItem.CurrentLiveProgramBanner(CurrentLiveProgramBannerView.Model(it.title)) {
                onRequestToWatchLive()
            })
        }

        val news : List<StrapiNews> = result.homeNews
        val newsIds = ArrayList(news.map { it.id })
        val homeArticles = result.homeArticles

        // Keeps only the articles whose id is not already among the home news. For example, news
        // ids [1, 2] and article ids [2, 3, 4] give the display order 1, 2, 3, 4, of which the
        // first three are shown.
        val excedentHomeArticles : List<StrapiNews> = homeArticles.filter {
                                                            article: StrapiNews -> !newsIds.contains(article.id)
                                                        }

        val homeArticlesToDisplay = news + excedentHomeArticles

        homeArticlesToDisplay.take(3).forEachIndexed { index, article ->
            if (index == 0) {
                // The first article is shown as a vertical item and opens its details by id only.
                add(AdapterItem.VerticalListItem(
                        VerticalListItemView.Model(
                                id = article.id.toString(),
                                imageUrl = article.imageUrl ?: "",
                                firstLine = article.getInformation(),
                                secondLine = article.title ?: "",
                                imageBottomRightViewType = VerticalListItemView.Model.ImageBottomRightViewType.None
                        ),
                        onClick = {
                            view.openNewsDetails(article.id)
                        }
                ))
            } else {
                // The second and third articles are horizontal items that open their details with
                // the whole news object.
                add(AdapterItem.HorizontalListItem(
                        HorizontalListItemView.Model(
                                id = article.id.toString(),
                                imageUrl = article.imageUrl ?: "",
                                firstLine = article.getInformation(),
                                secondLine = article.title ?: "",
                                imageBottomRightViewType = HorizontalListItemView.Model.ImageBottomRightViewType.None
                        ),
                            onClick = {
                                view.openNewsDetails(article)
                            }
                    ))
            }

        }

        val lastResultMatchs: MutableList<StrapiMatch> = ArrayList()

        lastResultMatchs.addAll(result.footballLastResultsMatches)

        // Sorted newest first by match date; a list of zero or one match needs no sorting.
        if (lastResultMatchs.size > 1) lastResultMatchs.sortByDescending { it.date }

        // The title and its 17dp spacer appear only when there is at least one result; the spacer
        // shares its id with the 20dp spacer at the end.
        if (!lastResultMatchs.isEmpty()) {
            add(AdapterItem.Title(
                    id = "last_results_title",
                    title = App.instance.getString(R.string.home_last_results_title)
            ))
            add(AdapterItem.Spacing(
                    id = "noPromotionalBannerMargin",
                    heightInDp = 17
            ))
        }

        // The results section itself is added even when it is empty, with no title above it.
        add(createGamesHighlightSectionItem(lastResultMatchs))

        // Each section with tiles gets a title item before its content, in the order the page
        // lists them.
        result.videoPageContent
                .sections
                // Ignore the sections without tiles.
                .filter { section -> section.tiles.isNotEmpty() }
                .forEach { section ->
                    // Add a title before adding the section.
                    add(AdapterItem.Title(
                            id = section.codename,
                            title = section.name
                    ))

                    // Banner sections styled as a list or as categories use the list layout, and
                    // other banner styles use the banner item. Section types not matched here add
                    // only their title.
                    when (section) {
                        is Section.BannerSection -> when (section.style) {
                            SectionStyle.BANNER_LIST, SectionStyle.BANNER_CATEGORIES -> add(createListSectionItem(section))
                            else -> add(createBannerSectionItem(section))
                        }

                        is Section.ListSection -> add(createListSectionItem(section))
                        else -> Unit
                    }
                }

        // Without the promotional banner, a 20dp spacer ends the list; the banner opens the
        // subscription screen with its own request code.
        if (result.shouldShowPromotionalBanner) {
            add(AdapterItem.BigPromotionalBanner {
                view.openSubscriptionScreen(SUBSCRIPTION_SCREEN_PROMOTIONAL_BANNER_REQUEST_CODE)
            })
        } else {
            add(AdapterItem.Spacing(
                    id = "noPromotionalBannerMargin",
                    heightInDp = 20
            ))
        }
    }
}
