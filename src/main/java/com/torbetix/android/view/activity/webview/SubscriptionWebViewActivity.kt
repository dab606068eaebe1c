/*
 * Shows a subscription web page in a WebView and acts as the view for
 * SubscriptionWebViewPresenter. The WebViewClient passes page start, page finish and URL-override
 * checks to the presenter, which calls back into methods such as loadUrl, showProgress,
 * navigateToAuthentication and launchSubscriptionFlow. A successful authentication result is
 * reported to the presenter through onUserLoggedIn. launchSubscriptionFlow ends the activity with
 * RESULT_OK for the caller.
 */
package com.torbetix.android.view.activity.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.webkit.WebViewClient
import android.widget.ImageView
import com.torbetix.android.R
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.extension.addWebViewParameterToUrl
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.navigator.navigateToAuthenticationWebViewActivityForResult
import com.torbetix.android.presenter.webview.SubscriptionWebViewPresenter
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.view.activity.RootActivity
import com.torbetix.android.view.custom.toolbar.OLToolbarView
import com.torbetix.android.view.webviewclient.OLWebViewClient
import kotlinx.android.synthetic.main.activity_detail_web_view.*
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class SubscriptionWebViewActivity : RootActivity<SubscriptionWebViewPresenter.View>(), SubscriptionWebViewPresenter.View {

    override val presenter: SubscriptionWebViewPresenter by instance()
    /**
     * Because the binding is a provider, each lookup builds a new presenter, with this activity
     * passed in as its view.
     */
    override val activityModule: DI.Module = DI.Module("SubscriptionWebViewActivityModule") {
        bind<SubscriptionWebViewPresenter>() with provider {
            SubscriptionWebViewPresenter(
                    instance<ErrorHandler>(),
                    instance<Persistence>(),
                    instance<OLTracker>(),
                    this@SubscriptionWebViewActivity
            )
        }
    }

    override fun close() {
        finish()
    }

    override val layoutResourceId: Int = R.layout.activity_detail_web_view
    override fun hideProgress() {
        progress.hideMe()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initializeUI() {
        // webViewClient is a property set when the object is constructed, so it already holds a
        // value here even though it is declared below.
        webview.webViewClient = webViewClient
        webview.settings.javaScriptEnabled = true
        toolbarView.showToolbar(OLToolbarView.Type.BACK, "")
    }

    override fun launchSubscriptionFlow() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun loadUrl(url: String) {
        // Callers pass the plain URL; addWebViewParameterToUrl changes it before it loads.
        val newUrl = addWebViewParameterToUrl(url)
        webview.loadUrl(newUrl)
    }

    override fun navigateToAuthentication() {
        navigateToAuthenticationWebViewActivityForResult(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // request code used when launching the authentication web view
            4 -> {
                // Only RESULT_OK calls the presenter; a cancelled login leaves the page as it is.
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onUserLoggedIn()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // Back steps through the WebView's history first and leaves the activity only when there
        // is nothing to go back to.
        if (webview.canGoBack()) {
            webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Up skips the WebView history and leaves right away.
     */
    override fun onNavigateUp(): Boolean {
        super.onBackPressed()
        return true
    }

    override fun onPause() {
        super.onPause()
        webview.onPause()
    }

    override fun onResume() {
        super.onResume()
        webview.onResume()
    }

    override fun registerListeners() {
        // The toolbar back icon goes through onBackPressed, so it follows the history too; the !!
        // throws if the toolbar has no R.id.back view.
        toolbarView.findViewById<ImageView>(R.id.back)!!.setOnClickListener { onBackPressed() }
    }

    override fun showProgress() {
        progress.showMe()
    }

    override fun showToolbarTitle(title: String) {
        toolbarView.setTitle(title)
    }

    private val webViewClient: WebViewClient = OLWebViewClient(
            onPageStarted = { _ ->
                presenter.onPageStarted()
            },
            onPageFinished = { _, title ->
                presenter.onPageFinished(title)
            },
            shouldOverrideUrlLoading = { url ->
                presenter.shouldOverrideUrlLoading(url.toString())
            }
    )

    companion object {
        const val SUBSCRIPTION_WEB_VIEW_REQUEST_CODE = 3
    }
}
