/*
 * Shows a subscription confirmation page in a WebView and lets a presenter drive it through the
 * View methods for loading URLs, progress, title, closing and authentication. The presenter is
 * built through a Kodein module that passes this activity as its view. OLWebViewClient forwards
 * page-start, page-finish and URL-override callbacks to the presenter. A result for request code 4
 * also goes back to it through onLoginClosed, and the back key steps through WebView history
 * before leaving.
 */
package com.torbetix.android.view.activity.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.webkit.WebViewClient
import android.widget.ImageView
import com.torbetix.android.R
import com.torbetix.android.extension.addWebViewParameterToUrl
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.navigator.navigateToAuthenticationWebViewActivityForResult
import com.torbetix.android.presenter.webview.SubscriptionConfirmationWebViewPresenter
import com.torbetix.android.view.activity.RootActivity
import com.torbetix.android.view.custom.toolbar.OLToolbarView
import com.torbetix.android.view.webviewclient.OLWebViewClient
import kotlinx.android.synthetic.main.activity_detail_web_view.*
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

/**
 * Activity to display subscription confirmation page via webview
 */
open class SubscriptionConfirmationWebViewActivity : RootActivity<SubscriptionConfirmationWebViewPresenter.View>(),
    SubscriptionConfirmationWebViewPresenter.View {

    companion object {
        const val SUBSCRIPTION_CONFIRMATION_REQUEST_CODE = 10
    }

    override val presenter: SubscriptionConfirmationWebViewPresenter by instance()
    override val layoutResourceId: Int
        get() = R.layout.activity_detail_web_view

    override val activityModule: DI.Module =
        DI.Module("SubscriptionWebViewActivityModule") {
            // Bound with provider, so each resolution builds a new presenter; the first three
            // arguments come from the container and the last is this activity as the view.
            bind<SubscriptionConfirmationWebViewPresenter>() with provider {
                SubscriptionConfirmationWebViewPresenter(
                    instance(),
                    instance(),
                    instance(),
                    this@SubscriptionConfirmationWebViewActivity
                )
            }
        }

    /**
     * The three lambdas are, in order, page started, page finished with its title, and URL
     * override, whose result is whatever the presenter returns for the URL string.
     */
    private val webViewClient: WebViewClient = OLWebViewClient(
        {
            presenter.onPageStarted()
        },
        { _, title ->
            presenter.onPageFinished(title)
        },
        { url ->
            presenter.shouldOverrideUrlLoading(url.toString())
        }
    )

    override fun close() {
        // The result is set before finish so the calling activity receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initializeUI() {
        /**
         * Webview
         */
        webview.webViewClient = webViewClient
        // JavaScript is turned on so that the page's scripts run.
        webview.settings.javaScriptEnabled = true

        /**
         * Toolbar
         */
        toolbarView.showToolbar(OLToolbarView.Type.BACK, "")
    }

    override fun hideProgress() {
        progress.hideMe()
    }

    override fun loadUrl(url: String) {
        // addWebViewParameterToUrl rewrites every URL before the WebView sees it.
        val urlToLoad = addWebViewParameterToUrl(url)
        webview.loadUrl(urlToLoad)
    }

    override fun navigateToAuthentication() {
        navigateToAuthenticationWebViewActivityForResult(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        /**
         * Authentication activity closed: notify the presenter
         */
        when (requestCode) {
            // Only the request code is checked; resultCode and data are ignored here.
            4 -> {
                presenter.onLoginClosed()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        /**
         * Go back in the webview history if possible, otherwise close
         */
        if (webview.canGoBack()) {
            webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onNavigateUp(): Boolean {
        // Calls the superclass directly, so the up action leaves at once without walking the
        // WebView history as the back key does.
        super.onBackPressed()
        return true
    }

    override fun onPause() {
        super.onPause()
        // Forwards the lifecycle so the WebView pauses with the activity.
        webview.onPause()
    }

    override fun onResume() {
        super.onResume()
        webview.onResume()
        // Hides the toolbar on every resume, including the first one after initializeUI has shown
        // it.
        toolbarView.hideMe()
    }

    override fun registerListeners() {
        /**
         * Toolbar
         */
        toolbarView.findViewById<ImageView>(R.id.back)!!.setOnClickListener {
            // Goes through onBackPressed, so the toolbar back icon also steps back through page
            // history first.
            onBackPressed()
        }
    }

    override fun showProgress() {
        progress.showMe()
    }

    override fun showToolbarTitle(title: String) {
        toolbarView.setTitle(title)
    }
}
