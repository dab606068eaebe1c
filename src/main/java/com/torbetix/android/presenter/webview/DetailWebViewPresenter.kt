/*
 * Presents a general in-app web page. On initialize it loads the URL the view supplies and picks a
 * fixed toolbar title by TitleType; DEFAULT leaves the title to onPageFinished, which shows the
 * loaded page's own title. Page start and finish callbacks toggle progress. Deep-link URLs are
 * sent to home navigation instead of being loaded, and sharing is handed to the view. The
 * presenter keeps no state: it reads url and detailWebViewTitleType from the view each time it
 * needs them.
 */
package com.torbetix.android.presenter.webview

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

class DetailWebViewPresenter(errorHandler: ErrorHandler,
                          persistence: Persistence,
                          olTracker: OLTracker,
                          view: View): Presenter<DetailWebViewPresenter.View>(errorHandler, persistence, olTracker, view) {

    /**
     * NEWS, HISTORY and MY_PROFILE map to fixed titles set once. DEFAULT takes the title from
     * whichever page finishes loading.
     */
    enum class TitleType {
        NEWS,
        HISTORY,
        MY_PROFILE,
        DEFAULT
    }

    interface View: Presenter.View {

        val url: String

        val detailWebViewTitleType: TitleType

        fun showToolbarTitle(title: String)

        fun setupNewsTitle()

        fun setupHistoryTitle()

        fun setupMyProfileTitle()

        fun loadUrl(url: String)

        fun shareWebViewUrl()

        fun navigateToHomeWithPush(deepLinkUri: String)

        fun isDeepLinkUri(url: String): Boolean
    }

    override fun initialize() {
        val url = view.url
        view.loadUrl(url)

        val detailWebViewTitleType = view.detailWebViewTitleType
        when (detailWebViewTitleType) {
            TitleType.NEWS -> view.setupNewsTitle()
            TitleType.HISTORY -> view.setupHistoryTitle()
            TitleType.MY_PROFILE -> view.setupMyProfileTitle()
            // The page title is shown once the page has finished loading
            TitleType.DEFAULT -> {}
        }
    }

    override fun resume() {
    }

    override fun stop() {
    }

    override fun destroy() {
    }

    fun onPageStarted() {
        view.showProgress()
    }

    /**
     * The page title is applied only for DEFAULT. This keeps a fixed title set in initialize from
     * being overwritten every time a page finishes loading.
     */
    fun onPageFinished(title: String) {
        view.hideProgress()

        if (view.detailWebViewTitleType == TitleType.DEFAULT) {
            view.showToolbarTitle(title)
        }
    }

    /**
     * Returns true for a deep link, so the web view skips loading it and the view navigates home
     * carrying that URI. Any other URL returns false and loads normally.
     */
    fun shouldOverrideUrlLoading(url: String): Boolean {
        var shouldOverrideUrlLoading = false

        if (view.isDeepLinkUri(url)) {
            view.navigateToHomeWithPush(url)
            shouldOverrideUrlLoading = true
        }

        return shouldOverrideUrlLoading
    }

    fun onShareClicked() {
        view.shareWebViewUrl()
    }

}
