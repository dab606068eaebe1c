/*
 * Builds the TV settings options from login and subscription state and handles subscription,
 * login, logout and language actions. Subscription outcomes from the view go through
 * checkIfUserLoggedIn, which fetches the user: success counts as logged in and passes the
 * account's premium flag, and failure counts as logged out. createOptions then picks one of five
 * option sets. After login or subscription confirmation, the screen closes when it was opened as a
 * forced request and otherwise asks the view to rebuild its options. A language change is stored,
 * then the TV home data is refreshed and the view restarted.
 */
package com.torbetix.android.tv.presenter.settings

import com.android.billingclient.api.Purchase
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Language
import com.torbetix.android.domain.interactor.user.GetUserUseCase
import com.torbetix.android.domain.interactor.user.LogoutUseCase
import com.torbetix.android.domain.tv.interactor.UpdateTvHomeUseCase
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

class TvSettingsPresenter(private val updateTvHomeUseCase: UpdateTvHomeUseCase,
                          private val getUserUseCase: GetUserUseCase,
                          private val logoutUseCase: LogoutUseCase,
                          errorHandler: ErrorHandler,
                          persistence: Persistence,
                          olTracker: OLTracker,
                          view: View)
    : Presenter<TvSettingsPresenter.View>(errorHandler, persistence, olTracker, view) {

    override fun destroy() {
        getUserUseCase.clear()
        updateTvHomeUseCase.clear()
    }

    /**
     * Reads persistence on each access, so it reflects the last onLanguageSelected.
     */
    val currentLanguage: Language
        get() = persistence.language

    fun onSubscribeInAppClicked() {
        view.launchSubscriptionProcess()
    }

    /**
     * A successful purchase triggers nothing here; the options change only through later calls
     * such as userSubscribed.
     */
    fun onUserSubscriptionPurchaseSuccess(orderId: String) {
    }

    fun onUserSubscriptionPurchaseError() {
        checkIfUserLoggedIn(subscribed = false)
    }

    fun onUserSubscriptionQueryError() {
        checkIfUserLoggedIn(subscribed = false)
    }

    private fun checkIfUserLoggedIn(subscribed: Boolean) {
        view.showProgress()
        getUserUseCase.execute(GetUserUseCase.Params(false), {
            // The logged-in options read the username through persistence, not through the user returned
            // here.
            createOptions(loggedIn = true, inAppSubscribed = subscribed, olAccountSubscribed = it.premium)
            view.hideProgress()
        }, errorCallback {
            // Any failure to fetch the user is treated as logged out, with the account
            // subscription forced to false.
            createOptions(loggedIn = false, inAppSubscribed = subscribed, olAccountSubscribed = false)
            view.hideProgress()
        })
    }

    fun userNotSubscribed() {
        checkIfUserLoggedIn(subscribed = false)
    }

    fun userSubscribed() {
        checkIfUserLoggedIn(subscribed = true)
    }

    fun onBackFromSubscriptionConfirmation() {
        onUserStatusChanged()
    }

    fun onUnsubscribeInAppClicked() {
        view.navigateToInAppUnsubscription()
    }

    fun onUnsubscribeOlAccountClicked() {
        view.navigateToOlAccountUnsubscription()
    }

    fun onLoginClicked() {
        view.navigateToLogin()
    }

    fun onUserLoggedIn() {
        onUserStatusChanged()
    }

    fun onLogoutClicked() {
        // Local user data is cleared on both success and failure, so the user ends up logged out
        // on the device either way.
        logoutUseCase.execute({
            clearLogoutData()
        }, {
            clearLogoutData()
        })
    }

    private fun clearLogoutData() {
        clearUserData()

        // Options are rebuilt after clearing, so the next user fetch normally lands in the
        // not-logged-in sets.
        view.recreateOptions()
    }

    fun onLanguageSelected(language: Language) {
        persistence.language = language

        updateHome()
    }

    /**
     * The account subscription outranks the in-app one when logged in. For example, loggedIn with
     * both flags true gives loggedInOlAccountSubscribedOptions. When logged out, the account flag
     * is ignored and only inAppSubscribed decides.
     */
    private fun createOptions(loggedIn: Boolean,
                              inAppSubscribed: Boolean,
                              olAccountSubscribed: Boolean) {
        if (loggedIn) {
            if (olAccountSubscribed) {
                view.loggedInOlAccountSubscribedOptions(persistence.user.username)
            } else if (inAppSubscribed) {
                view.loggedInInAppSubscribedOptions(persistence.user.username)
            } else {
                view.loggedNotSubscribedOptions(persistence.user.username)
            }
        } else {
            if (inAppSubscribed) {
                view.notLoggedInInAppSubscribedOptions()
            } else {
                view.notLoggedInNotSubscribedOptions()
            }
        }
    }

    private fun onUserStatusChanged() {
        // A screen opened to force login or subscription has done its job once the status changes,
        // so it closes instead of redrawing.
        if (view.isForceUserSubscribeOrLoginRequest) {
            view.close()
        } else {
            view.recreateOptions()
        }
    }

    private fun updateHome() {
        view.showProgress()

        // On success the view restarts; on failure only the error is shown, and the newly stored
        // language stays set.
        updateTvHomeUseCase.execute({
            view.hideProgress()
            view.restart()
        }, errorCallback {
            view.showError(it)
        })
    }

    interface View : Presenter.View {
        val isForceUserSubscribeOrLoginRequest: Boolean

        fun close()
        fun restart()

        fun loggedInInAppSubscribedOptions(username: String)
        fun loggedNotSubscribedOptions(username: String)
        fun loggedInOlAccountSubscribedOptions(username: String)
        fun notLoggedInInAppSubscribedOptions()
        fun notLoggedInNotSubscribedOptions()

        fun launchSubscriptionProcess()
        fun navigateToSubscriptionConfirmation()
        fun navigateToLogin()
        fun navigateToInAppUnsubscription()
        fun navigateToOlAccountUnsubscription()

        fun recreateOptions()
    }

}
