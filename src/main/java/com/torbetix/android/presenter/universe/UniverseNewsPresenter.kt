/*
 * Loads news articles for a universe page by page and pushes each one to the view, starting over
 * from page 1 whenever a new filter string arrives on the BehaviorSubject. The paging state lives
 * in currentPage and isLoading. getUniverseNews reads currentPage and moves it forward only after
 * a page completes with articles. isLoading stops onLastItemDisplayed from starting overlapping
 * requests. initialize must run before stop, since stop disposes the lateinit filterSubscription.
 */
package com.torbetix.android.presenter.universe

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Universe
import com.torbetix.android.domain.interactor.universe.GetUniverseNewsUseCase
import com.torbetix.android.domain.model.Article
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.mapper.toView
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

class UniverseNewsPresenter(
    private val universeSubject: BehaviorSubject<String>,
    private val getUniverseNewsUseCase: GetUniverseNewsUseCase,
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: UniverseNewsPresenter.View
) : Presenter<UniverseNewsPresenter.View>(errorHandler, persistence, olTracker, view) {

    /**
     * This is the next page to request, starting at 1, and resume treats the value 1 as nothing
     * loaded yet.
     */
    private var currentPage: Int = 1
    private var isLoading: Boolean = false

    /**
     * This is the last filter received, null until the subject emits, in which case requests fall
     * back to an empty string.
     */
    private var filter: String? = null
    private lateinit var filterSubscription: Disposable


    private fun getUniverseNews(universe: Universe, filter: String) {
        var hasArticle = false
        isLoading = true
        view.showProgress()
        getUniverseNewsUseCase.execute(
            universe = universe,
            page = currentPage,
            items = PAGE_SIZE,
            filter = filter,
            onNext = {
                hasArticle = true
                showArticle(it)
            },
            onComplete = {
                if (!hasArticle && currentPage == 1) {
                    // Only an empty first page shows the no-news UI, and currentPage stays at 1 so
                    // that resume asks for page 1 again.
                    view.showNoNewsUI()
                } else {
                    // This branch runs when articles arrived or the page is a later one, so an
                    // empty page 3 still moves currentPage to 4.
                    currentPage++
                }
                isLoading = false
                view.hideProgress()
            },
            onError = errorCallback {
                isLoading = false
                // A failure on page 1 shows the no-news UI instead of an error, and currentPage is
                // not advanced, so the same page is requested next time.
                if (currentPage == 1) view.showNoNewsUI() else view.showError(it)
            }
        )
    }


    /**
     * Paging is reset and the list cleared before fetching page 1 with the new filter, so older
     * articles are not mixed with filtered ones.
     */
    private fun onFilterChange(filter: String) {
        this.filter = filter
        currentPage = 1
        view.clearArticles()
        getUniverseNews(view.getUniverse(), filter)
    }

    private fun showArticle(article: Article) {
        view.showArticle(article.toView(persistence.language))
    }

    override fun initialize() {
        // A BehaviorSubject replays its latest value to new subscribers, so a filter set earlier
        // triggers an immediate reload here.
        filterSubscription = universeSubject.subscribe { onFilterChange(it) }
    }

    override fun destroy() {

    }

    interface View : Presenter.View {
        fun showArticle(articleView: MediaItemView.ArticleView)
        fun getArticleCount(): Int
        fun showNoNewsUI()
        fun getUniverse(): Universe
        fun openArticle(articleUrl: String)
        fun clearArticles()
    }

    fun onArticleClicked(articleView: MediaItemView.ArticleView) {
        view.openArticle(articleView.detailUrl)
    }

    fun onLastItemDisplayed() {
        // More is loaded only when no request is running and the list holds at least 20 items, so
        // a list of 15 after page 1 stops further loads.
        if (!isLoading && view.getArticleCount() >= PAGE_SIZE) {
            val universe = view.getUniverse()
            getUniverseNews(universe, filter ?: "")
        }
    }

    override fun resume() {
        // This fetch happens only while no page has completed with results, so returning to the
        // screen after page 1 loaded does not add the same articles again.
        if(currentPage ==1) {
            getUniverseNews(view.getUniverse(), filter ?: "")
        }
    }


    companion object {
        private const val PAGE_SIZE = 20
    }

    override fun stop() {
        // isLoading is reset here after the request is cleared, so onLastItemDisplayed is not
        // blocked later.
        filterSubscription.dispose()
        getUniverseNewsUseCase.clear()
        isLoading = false
    }

}
