/*
 * Loads one news article by the id given at construction, logs an article-view event when the
 * article has a title, and passes the article to the view with an estimated reading time. The
 * estimate joins the rich text of the article's WebView blocks, strips the HTML, drops all
 * whitespace and divides the character count by a reading speed taken from remote config.
 */
package com.torbetix.android.presenter.news

import android.text.Html
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.news.GetNewsDetailsUseCase
import com.torbetix.android.domain.model.DynamicContent
import com.torbetix.android.domain.model.StrapiNews
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.remoteconfig.RemoteConfigManager
import com.torbetix.android.tracking.OLTracker
import kotlin.math.max

class NewsDetailsPresenter(
    private val getNewsDetailsUseCase: GetNewsDetailsUseCase,
    private val remoteConfigManager: RemoteConfigManager,
    private val newsId: Int,
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: View
) : Presenter<NewsDetailsPresenter.View>(errorHandler, persistence, olTracker, view) {

    // Characters read per time unit, taken from remote config
    private val readingSpeed = remoteConfigManager.getNewsReadingSpeed().toInt()

    override fun initialize() {
        super.initialize()

        view.showProgress()
        loadNews(newsId)
    }

    private fun loadNews(newsId: Int) {
        getNewsDetailsUseCase.execute(GetNewsDetailsUseCase.Params(newsId), {
            it.title?.let { it1 -> olTracker.trackArticleViewEvent(it1) }
            updateViews(it)
        }, errorCallback {
            view.hideProgress()
            view.showError(it)
        })
    }

    private fun countCharactersInRichText(dynamicContent: List<DynamicContent>?): String {
        // This returns the joined text, not a count; null content or content with no WebView
        // blocks yields an empty string.
        return dynamicContent?.filterIsInstance<DynamicContent.WebView>()?.joinToString { it.rich } ?: ""
    }

    private fun updateViews(news: StrapiNews) {
        val text = stripHtml(countCharactersInRichText(news.dynamicContent)).filterNot { it.isWhitespace() }
        // Integer division rounds down and the result is at least 1: at a speed of 1000, 2500
        // characters give 2 and 300 characters give 1.
        val timeToRead = max(1, text.length / readingSpeed)

        view.updateViews(news, timeToRead)
        view.hideProgress()
    }

    fun stripHtml(html: String?): String {
        return Html.fromHtml(html, 0).toString()
    }

    interface View : Presenter.View {

        fun updateViews(news: StrapiNews, readingTimeToShow: Int)

    }
}
