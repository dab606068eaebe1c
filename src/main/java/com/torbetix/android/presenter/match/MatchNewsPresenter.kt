/*
 * Pages through articles about a match, PAGE_SIZE at a time, adding each article to the view as it
 * streams in. The first page loads on resume, and later pages load when the view reports its last
 * item. An error on the first page shows the empty state, while an error on a later page shows the
 * error itself.
 */
package com.torbetix.android.presenter.match

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.match.GetMatchNewsUseCase
import com.torbetix.android.domain.model.Article
import com.torbetix.android.domain.model.Match
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.mapper.toView
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.tracking.OLTracker

class MatchNewsPresenter(
    private val getMatchNewsUseCase: GetMatchNewsUseCase,
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: View
) : MatchCenterTabPresenter<MatchNewsPresenter.View>(errorHandler, persistence, olTracker, view) {

    companion object {
        private const val PAGE_SIZE = 20
    }

    /**
     * One-based page to request next. Resume also reads it and fetches only while it is still 1.
     */
    private var currentPage = 1

    interface View : MatchCenterTabPresenter.View {
        fun showArticle(article: MediaItemView.ArticleView)
        val articleCount: Int
        fun showNoNewsUI()
        fun openArticle(articleUrl: String)
    }

    private fun getMatchNews(matchId: String) {
        var hasArticles = false
        view.showProgress()
        getMatchNewsUseCase.execute(matchId, currentPage, PAGE_SIZE, {
            hasArticles = true
            showArticle(it)
        }, {
            // A first page that completes with no articles shows the no-news UI and leaves
            // currentPage at 1. Any other completion, including an empty later page, advances the
            // counter, for example from 1 to 2.
            if (!hasArticles && currentPage == 1) view.showNoNewsUI()
            else currentPage++
            view.hideProgress()
        }, errorCallback {
            if (currentPage == 1) view.showNoNewsUI()
            else view.showError(it)
        })
    }

    private fun showArticle(article: Article) {
        view.showArticle(article.toView(persistence.language))
    }

    fun onArticleClicked(articleView: MediaItemView.ArticleView) {
        view.openArticle(articleView.detailUrl)
    }

    override fun destroy() {}

    override fun initialize() {

    }

    override fun resume() {
        super.resume()
        if (currentPage == 1) {
            // Only the first page is fetched here, so returning to the screen after paging does
            // not reload the list.
            getMatchNews(view.matchId)
        }
    }

    override fun stop() {
        getMatchNewsUseCase.clear()
    }

    override fun handleMatchType(matchType: Match.Type) {
        when (matchType) {
            Match.Type.BEFORE -> {
            }
            Match.Type.DURING -> {
            }
            Match.Type.AFTER -> {
            }
        }
    }

    fun onLastItemDisplayed() {
        // More articles are requested only when the view already holds at least PAGE_SIZE of them.
        // For example, a short first page of 12 articles triggers no further request.
        if (view.articleCount >= PAGE_SIZE) getMatchNews(view.matchId)
    }
}
