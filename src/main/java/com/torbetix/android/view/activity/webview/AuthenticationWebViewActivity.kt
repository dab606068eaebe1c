/*
 * Runs a web sign-in flow inside a WebView and reports the outcome to the calling activity through
 * its result code. The presenter is built by the activity module with this activity as its view.
 * It drives the screen: it asks the activity to load a URL, show or hide progress, retitle the
 * toolbar and finally close. The WebView client sends page events back to the presenter. When a
 * page starts, its OAuth query parameters are checked; when a page finishes, its path shows which
 * form is displayed.
 */
package com.torbetix.android.view.activity.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebViewClient
import com.torbetix.android.R
import com.torbetix.android.databinding.ActivityAuthenticationWebViewBinding
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.presenter.webview.AuthenticationWebViewPresenter
import com.torbetix.android.view.activity.RootActivity
import com.torbetix.android.view.custom.toolbar.OLToolbarView
import com.torbetix.android.view.webviewclient.OLWebViewClient
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

open class AuthenticationWebViewActivity : RootActivity<AuthenticationWebViewPresenter.View>(), AuthenticationWebViewPresenter.View {
    companion object {
        const val AUTHENTICATION_WEB_VIEW_REQUEST_CODE = 4
    }

    private lateinit var binding: ActivityAuthenticationWebViewBinding

    override val presenter: AuthenticationWebViewPresenter by instance()

    override val activityModule: DI.Module = DI.Module("AuthenticationWebViewActivityModule") {
        bind<AuthenticationWebViewPresenter>() with provider {
            AuthenticationWebViewPresenter(
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                this@AuthenticationWebViewActivity
            )
        }
    }

    override fun close(loggedIn: Boolean) {
        // A true loggedIn maps to RESULT_OK and anything else to RESULT_CANCELED; finish then
        // returns control to the caller with that result.
        setResult(if (loggedIn) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        finish()
    }

    override fun createBinding() {
        binding = ActivityAuthenticationWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun hideProgress() {
        binding.progress.progress.hideMe()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initializeUI() {
        // The client is created along with the activity, but its lambdas only read presenter and
        // binding when page events fire.
        binding.webview.webViewClient = webViewClient
        binding.webview.settings.javaScriptEnabled = true

        binding.toolbar.toolbarView.showToolbar(
                OLToolbarView.Type.BACK,
                getString(R.string.login)
        )
    }

    override fun loadUrl(url: String) {
        // removeAllCookies works asynchronously, so the page is loaded inside its callback to make
        // sure the request goes out after the cookies are cleared.
        CookieManager.getInstance().removeAllCookies {
            binding.webview.loadUrl(url)
        }
    }

    override fun onBackPressed() {
        // Back first steps through the WebView history and leaves the activity only when there is
        // no earlier page; this path never calls setResult.
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onNavigateUp(): Boolean {
        // Unlike back, toolbar up skips the WebView history and leaves the screen at once.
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
        // The toolbar's back button routes through onBackPressed, so it steps back through the
        // WebView history. The `!!` throws if the toolbar layout has no R.id.back view.
        binding.toolbar.toolbarView.findViewById<View>(R.id.back)!!.setOnClickListener {
            onBackPressed()
        }
    }

    override fun setupLogin() {
        showToolbarTitle(R.string.login)
    }

    override fun setupPasswordRecovery() {
        showToolbarTitle(R.string.password_recovery)
    }

    override fun setupRegister() {
        showToolbarTitle(R.string.register)
    }

    override fun showProgress() {
        binding.progress.progress.showMe()
    }

    private fun showToolbarTitle(resId: Int) {
        binding.toolbar.toolbarView.setTitle(getString(resId))
    }

    private val webViewClient: WebViewClient = OLWebViewClient(
            { uri ->
                presenter.onPageStarted()

                // The OAuth redirect carries both token and verifier once the user is authenticated
                val token = uri.getQueryParameter("oauth_token")
                val verifier = uri.getQueryParameter("oauth_verifier")
                // Both parameters must be present and non-empty. For example, a URL with
                // oauth_token=abc but no oauth_verifier only triggers onPageStarted.
                if (token?.isNotEmpty() == true && verifier?.isNotEmpty() == true) {
                    binding.authenticationBackgroundImage.showMe()
                    presenter.onAccessTokenFound(token, verifier)
                }
            },
            { uri, _ ->
                uri.path?.let { path ->
                    when {
                        // Checks are substring matches taken in order, so a path containing both
                        // "Login" and "Register" counts as login. A path matching none of them
                        // also falls back to login, while a null path triggers no call.
                        path.contains("Login") -> {
                            presenter.onLoginDisplayed()
                        }
                        path.contains("Register") -> {
                            presenter.onRegisterDisplayed()
                        }
                        path.contains("ResetPassword") -> {
                            presenter.onPasswordRecoveryDisplayed()
                        }
                        else -> {
                            presenter.onLoginDisplayed()
                        }
                    }
                }
            }
    )
}
