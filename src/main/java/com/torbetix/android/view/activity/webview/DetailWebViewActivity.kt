/*
 * Shows a web page in a WebView, with a presenter deciding what to load and show. The activity
 * reads the URL, the share flag and the title kind from its intent extras. A web view client
 * passes page-start, page-finish and URL-override events to the presenter. The view methods this
 * activity implements (loading, titles, progress, sharing, deep-link navigation) are the calls it
 * offers that presenter. Back presses step through the web history before the screen closes.
 */
package com.torbetix.android.view.activity.webview

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebViewClient
import com.torbetix.android.R
import com.torbetix.android.extension.addWebViewParameterToUrl
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.removeWebViewParameterFromUrl
import com.torbetix.android.extension.shareUrl
import com.torbetix.android.extension.showMe
import com.torbetix.android.databinding.ActivityDetailWebViewBinding
import com.torbetix.android.navigator.navigateToSlidesActivity
import com.torbetix.android.presenter.webview.DetailWebViewPresenter
import com.torbetix.android.view.activity.RootActivity
import com.torbetix.android.view.custom.toolbar.OLToolbarView
import com.torbetix.android.view.webviewclient.OLWebViewClient
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class DetailWebViewActivity : RootActivity<DetailWebViewPresenter.View>(), DetailWebViewPresenter.View {

    private lateinit var binding: ActivityDetailWebViewBinding

    override val presenter: DetailWebViewPresenter by instance()

    override val activityModule = DI.Module("DetailWebViewActivityModule") {
        bind<DetailWebViewPresenter>() with provider {
            // The last argument gives the presenter this activity as its view; the other three
            // come from the DI container.
            DetailWebViewPresenter(instance(), instance(), instance(), this@DetailWebViewActivity)
        }
    }

    /**
     * Passes page start, page finish with the page title, and the URL-override decision to the
     * presenter. The boolean result of the override comes from the presenter.
     */
    private val webViewClient: WebViewClient = OLWebViewClient({
        presenter.onPageStarted()
    }, { _, title ->
        presenter.onPageFinished(title)
    }, {
        presenter.shouldOverrideUrlLoading(it.toString())
    })

    companion object {
        const val URL_KEY = "URL_KEY"
        const val SHOW_SHARE_BUTTON_KEY = "SHOW_SHARE_BUTTON_KEY"
        const val DETAIL_WEB_VIEW_TITLE_TYPE_KEY = "DETAIL_WEB_VIEW_TITLE_TYPE_KEY"
    }

    override fun createBinding() {
        binding = ActivityDetailWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun showToolbarTitle(title: String) {
        binding.toolbar.toolbarView.setTitle(title)
    }

    private fun showToolbarTitle(resId: Int) {
        binding.toolbar.toolbarView.setTitle(getString(resId))
    }

    /**
     * Falls back to DEFAULT when the extra is missing or is not a TitleType, so reading the title
     * kind never fails.
     */
    override val detailWebViewTitleType: DetailWebViewPresenter.TitleType get() =
        intent.extras?.getSerializable(DETAIL_WEB_VIEW_TITLE_TYPE_KEY) as? DetailWebViewPresenter.TitleType
            ?: DetailWebViewPresenter.TitleType.DEFAULT

    /**
     * Read again on each access. A missing URL_KEY extra throws IllegalArgumentException instead
     * of yielding an empty URL.
     */
    override val url: String
        get() = intent.extras?.getString(URL_KEY) ?: throw IllegalArgumentException("This activity must be called with the URL_KEY")

    override fun hideProgress() {
        binding.progress.progress.hideMe()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initializeUI() {
        binding.webview.setWebViewClient(webViewClient)
        binding.webview.settings.javaScriptEnabled = true

        // The share button shows only when SHOW_SHARE_BUTTON_KEY is true. The toolbar starts with
        // an empty title that the title setters fill later.
        val type = if (showShareButton()) OLToolbarView.Type.BACK_SHARE else OLToolbarView.Type.BACK
        binding.toolbar.toolbarView.showToolbar(type, "")
    }

    override fun isDeepLinkUri(url: String): Boolean = appLinkManager.isDeepLinkUri(url)

    override fun loadUrl(url: String) {
        // Adds the web view parameter before loading; shareWebViewUrl strips it again before
        // sharing the address.
        val encodedUrl = addWebViewParameterToUrl(url)
        binding.webview.loadUrl(encodedUrl)
    }

    override fun navigateToHomeWithPush(deepLinkUri: String) {
        navigateToSlidesActivity(this, deepLinkUri)
        // Closing this screen after the deep-link navigation keeps back from returning to the web
        // page.
        finish()
    }

    override fun onBackPressed() {
        // Back first steps through the page history; only when there is no earlier page does the
        // activity close.
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else super.onBackPressed()
    }

    override fun onNavigateUp(): Boolean {
        // Up skips the web history and closes the screen at once, unlike a back press.
        super.onBackPressed()
        return true
    }

    override fun onPause() {
        super.onPause()
        binding.webview.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webview.onResume()
    }

    override fun registerListeners() {
        // The !! calls require the toolbar layout to contain back and share views, or these lines
        // throw. The back button reuses onBackPressed, so it also walks the web history.
        binding.toolbar.toolbarView.findViewById<View>(R.id.back)!!.setOnClickListener {
            onBackPressed()
        }

        binding.toolbar.toolbarView.findViewById<View>(R.id.share)!!.setOnClickListener {
            presenter.onShareClicked()
        }
    }

    override fun setupHistoryTitle() {
        showToolbarTitle(R.string.history_title)
    }

    override fun setupMyProfileTitle() {
        showToolbarTitle(R.string.my_profile_title)
    }

    override fun setupNewsTitle() {
        showToolbarTitle(R.string.news)
    }

    override fun shareWebViewUrl() {
        // Sharing is skipped silently while the page has no URL or no title, for example before
        // the first page has finished loading.
        val url = binding.webview.url?.takeIf { it.isNotEmpty() } ?: return
        val title = binding.webview.title?.takeIf { it.isNotEmpty() } ?: return
        shareUrl(title, removeWebViewParameterFromUrl(url))
    }

    override fun showProgress() {
        binding.progress.progress.showMe()
    }

    private fun showShareButton(): Boolean = intent.extras?.getBoolean(SHOW_SHARE_BUTTON_KEY, false) ?: false
}
