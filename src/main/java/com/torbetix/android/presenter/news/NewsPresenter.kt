/*
 * Drives a paged news list filtered by a selectable category, with a promotional banner for users
 * known not to be subscribed. Each load sends the current page and the cached subscription state
 * to the content use case. On success the page is appended to the accumulated items, the page
 * counter advances, and the whole list is rebuilt with the banner and a trailing loading item that
 * fetches the next page. Filter changes, refresh and login reset the items and the counter; resume
 * re-reads the persisted filter or, after the first resume, only rechecks the subscription.
 */
package com.torbetix.android.presenter.news

import com.torbetix.android.data.model.FilterType
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.home.GetNewsUseCase
import com.torbetix.android.domain.model.StrapiNews
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.extension.getInformation
import com.torbetix.android.extension.getStrapiId
import com.torbetix.android.interactor.IsUserSubscribedUseCase
import com.torbetix.android.interactor.home.GetNewsContentUseCase
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.app.App
import com.torbetix.android.view.custom.HorizontalListItemView

class NewsPresenter(
    private val getNewsContentUseCase: GetNewsContentUseCase,
    private val isUserSubscribedUseCase: IsUserSubscribedUseCase,
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: View
) : Presenter<NewsPresenter.View>(errorHandler, persistence, olTracker, view) {

    // State
    var currentFilterType: FilterType = FilterType.fromId(persistence.oLPlayVideoFilter)
        .takeIf { it.category != FilterType.Category.EAGLE }
        ?: FilterType.MAINPAGE
        private set

    /**
     * The next page to request, starting at 1; it resets to 1 whenever the list is reset.
     */
    private var currentPageNews: Int = 1
    /**
     * While true, createItems adds no loading item, so the list requests no further page.
     */
    private var isEndReached: Boolean = false
    /**
     * Null means unknown; it is cleared on refresh, login and resume, and the banner shows only
     * when the result says not subscribed.
     */
    private var isUserSubscribed: IsUserSubscribedUseCase.Result? = null
    /**
     * News items from all loaded pages; the banner and loading item go only into the copies built
     * from this list.
     */
    private val currentNewsItems = mutableListOf<AdapterItem.HorizontalListItem>()
    /**
     * Lets the first resume, which follows the load started by initialize, skip the extra
     * subscription check.
     */
    private var isFirstResume = true

    override fun initialize() {
        super.initialize()

        view.updateNavigationHeader()
        loadContent(shouldDisplayProgress = true)
    }

    override fun destroy() {
        super.destroy()

        getNewsContentUseCase.clear()
    }

    fun onFilterChanged(filterType: FilterType, shouldSaveFilterType: Boolean = true) {
        currentFilterType = filterType

        if (shouldSaveFilterType) persistence.oLPlayVideoFilter = filterType.id

        currentNewsItems.clear()
        currentPageNews = 1

        view.updateNavigationHeader()
        view.scrollToTop()
        loadContent(shouldDisplayProgress = true)
    }

    fun onRefresh() {
        currentNewsItems.clear()
        currentPageNews = 1
        isUserSubscribed = null

        loadContent(shouldDisplayProgress = false)
    }

    fun onUserLoggedIn() {
        currentNewsItems.clear()
        currentPageNews = 1
        isUserSubscribed = null

        loadContent(shouldDisplayProgress = true)
    }

    override fun resume() {
        // A persisted EAGLE filter maps to MAINPAGE and is not saved over, so while it stays
        // stored it differs from the current filter and reloads the list on each resume.
        val previousFilterType = FilterType.fromId(persistence.oLPlayVideoFilter)
        isUserSubscribed = null

        if (currentFilterType != previousFilterType) {
            onFilterChanged(
                filterType = previousFilterType.takeIf { it.category != FilterType.Category.EAGLE } ?: FilterType.MAINPAGE,
                shouldSaveFilterType = previousFilterType.category != FilterType.Category.EAGLE
            )
        } else if (!isFirstResume) {
            // Refresh the items with the current subscription state
            updateIsUserSubscribedState()
        }

        isFirstResume = false
    }

    private fun createGetNewsUseCaseParams(): GetNewsUseCase.Params {
        // The strapi id is sent only for FOOTBALL-category filters.
        val strapiId = currentFilterType.getStrapiId(App.instance.applicationContext)
        return GetNewsUseCase.Params(
                if (currentFilterType.category == FilterType.Category.FOOTBALL) strapiId else null,
                null,
                page = currentPageNews,
                pageSize = LIMIT
        )
    }

    private fun createItems(newsList: List<StrapiNews>): List<AdapterItem> {
        val adapterItems = newsList.map {
            AdapterItem.HorizontalListItem(
                model = HorizontalListItemView.Model(
                    id = it.id.toString(),
                    imageUrl = it.imageUrl.orEmpty(),
                    firstLine = it.getInformation(),
                    secondLine = it.title.orEmpty(),
                    imageBottomRightViewType = HorizontalListItemView.Model.ImageBottomRightViewType.None
                ),
                onClick = { view.openNewsDetails(it) }
            )
        }

        // Items are appended before the copy, so a call with an empty list only rebuilds the
        // banner and the loading item.
        currentNewsItems.addAll(adapterItems)

        val items: MutableList<AdapterItem> = mutableListOf()
        items.addAll(currentNewsItems)

        if (isUserSubscribed?.isSubscribed == false) {
            // The banner goes after the second news item, or at the end when there are fewer: 0
            // items give index 0, 1 gives 1 and 5 give 2.
            val insertAtIndex = when {
                items.size < 2 -> when {
                    items.size == 1 -> 1
                    else -> 0
                }
                else -> 2
            }

            items.add(
                insertAtIndex,
                AdapterItem.SmallPromotionalBanner(
                    marginLeftInDp = 12,
                    marginTopInDp = 0,
                    marginRightInDp = 12,
                    marginBottomInDp = 24,
                    onClick = { view.openSubscriptionScreen() }
                )
            )
        }

        if (!isEndReached) items.add(AdapterItem.Loading { loadContent(false) })

        return items
    }

    private fun loadContent(shouldDisplayProgress: Boolean) {
        if (shouldDisplayProgress) view.showProgress()

        getNewsContentUseCase.execute(
            GetNewsContentUseCase.Params(
                createGetNewsUseCaseParams(),
                isUserSubscribed
            ), {
            when(persistence.hasUser()) {
                true -> olTracker.setSubscriptionIdentifiers(persistence.user)
                else -> olTracker.setSubscriptionIdentifiers(null)
            }
            // An empty page marks the end; the counter still advances.
            isEndReached = it.news.isEmpty()
            isUserSubscribed = it.isUserSubscribed
            view.hideProgress()
            currentPageNews++

            view.updateItems(createItems(it.news))
        }, errorCallback {
            view.hideProgress()

            view.showError(it)
        })
    }

    private fun updateIsUserSubscribedState() {
        // Rebuilds the list with no new items so that only the banner follows the new state; no
        // page is fetched.
        isUserSubscribedUseCase.execute(onSuccess = {
            when(persistence.hasUser()) {
                true -> olTracker.setSubscriptionIdentifiers(persistence.user)
                else -> olTracker.setSubscriptionIdentifiers(null)
            }
            isUserSubscribed = it

            view.updateItems(createItems(emptyList()))
        }, onError = errorCallback {
            view.showError(it)
        })
    }

    interface View : Presenter.View {

        fun updateNavigationHeader()

        fun updateItems(items: List<AdapterItem>)

        fun openNewsDetails(news: StrapiNews)

        fun scrollToTop()

        fun openSubscriptionScreen()

    }

    companion object {
        private const val LIMIT = 10

    }
}
