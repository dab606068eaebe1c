/*
 * Drives an OAuth login web view. On initialize it requests the authorization URL and has the view
 * load it. The view then reports which page is showing and, once it finds the token and verifier,
 * the presenter exchanges them for credentials. Progress is shown when each request or page load
 * starts and hidden when it ends. A successful exchange writes three values to persistence and
 * closes the view with true, a failed one shows the error and closes with false, and destroy
 * clears both use cases.
 */
package com.torbetix.android.presenter.webview

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.user.AuthenticateOauthUseCase
import com.torbetix.android.domain.interactor.user.GetOauthUrlUseCase
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

class AuthenticationWebViewPresenter(private val authenticateOauthUseCase: AuthenticateOauthUseCase,
                                      private val getOauthUrlUseCase: GetOauthUrlUseCase,
                                      errorHandler: ErrorHandler,
                                      persistence: Persistence,
                                      olTracker: OLTracker,
                                      view: View) : Presenter<AuthenticationWebViewPresenter.View>(errorHandler, persistence, olTracker, view) {

    /**
     * Called only from initialize. Progress stays visible until the URL request ends: on success
     * the URL goes to the view to load, and on failure the error is shown instead.
     */
    private fun getOauthToken() {
        view.showProgress()
        getOauthUrlUseCase.execute(
                // App version sent along with the OAuth URL request
                GetOauthUrlUseCase.Params("3.7.8"),
                { url ->
                    view.hideProgress()
                    view.loadUrl(url)
                },
                errorCallback {
                    view.showError(it)
                    view.hideProgress()
                }
        )
    }

    /**
     * Shared ending for the three page-displayed callbacks. It hides the progress that
     * onPageStarted showed, but only after the view has set itself up for that page.
     */
    private fun onPageFinished() {
        view.hideProgress()
    }

    /**
     * Clears both use cases, including authenticateOauthUseCase, which may still be running from
     * onAccessTokenFound.
     */
    override fun destroy() {
        authenticateOauthUseCase.clear()
        getOauthUrlUseCase.clear()
    }

    override fun initialize() {
        getOauthToken()
    }

    override fun resume() {
    }

    override fun stop() {
    }

    fun onPageStarted() {
        view.showProgress()
    }

    fun onLoginDisplayed() {
        view.setupLogin()
        onPageFinished()
    }

    fun onRegisterDisplayed() {
        view.setupRegister()
        onPageFinished()
    }

    fun onPasswordRecoveryDisplayed() {
        view.setupPasswordRecovery()
        onPageFinished()
    }

    /**
     * The incoming oauthToken is stored as oLAccessToken, next to the token and refresh token
     * returned in credentials. close(true) runs only after all three are written. The view closes
     * on failure as well, with false, so it never stays open after a token is found.
     */
    fun onAccessTokenFound(oauthToken: String, oauthVerifier: String) {
        view.showProgress()
        authenticateOauthUseCase.execute(
                AuthenticateOauthUseCase.Params(oauthToken, oauthVerifier),
                { credentials ->
                    persistence.oLAccessToken = oauthToken
                    persistence.oLToken = credentials.token
                    persistence.oLRefreshToken = credentials.refreshToken
                    view.hideProgress()
                    view.close(true)
                },
                errorCallback {
                    view.showError(it)
                    view.hideProgress()
                    view.close(false)
                }
        )
    }

    /**
     * close(loggedIn) tells the screen whether the OAuth exchange succeeded.
     */
    interface View : Presenter.View {
        fun setupLogin()
        fun setupRegister()
        fun setupPasswordRecovery()
        fun loadUrl(url: String)
        fun close(loggedIn: Boolean)
    }
}
