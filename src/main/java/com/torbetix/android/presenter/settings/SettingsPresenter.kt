package com.torbetix.android.presenter.settings

import com.torbetix.android.data.datasource.network.api.SessionApiService
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.domain.constants.Language
import com.torbetix.android.domain.interactor.user.GetUserUseCase
import com.torbetix.android.domain.interactor.user.LogoutUseCase
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.extension.capitalizeWords
import com.torbetix.android.notifications.OLAirshipAutopilot
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.season.SeasonStringGenerator
import com.torbetix.android.tracking.OLTracker

class SettingsPresenter(private val getUserUseCase: GetUserUseCase,
                        private val logoutUseCase: LogoutUseCase,
                        private val airshipAutopilot: OLAirshipAutopilot,
                        private val seasonStringGenerator: SeasonStringGenerator,
                        errorHandler: ErrorHandler,
                        persistence: Persistence,
                        olTracker: OLTracker, view: View)
    : Presenter<SettingsPresenter.View>(errorHandler, persistence, olTracker, view) {

    override fun initialize() {
        // The progress shown here is immediately shown again by checkIfUserLoggedIn.
        view.hideProgress()
        view.showCurrentLanguage(user.language)
        checkIfUserLoggedIn()
        view.showDefaultPushNotificationValue(user.isPushNotificationsEnabled)
    }

    private fun checkIfUserLoggedIn() {
        view.showProgress()
        getUserUseCase.execute(
                GetUserUseCase.Params(overrideCache = false),
                { user ->
                    tracker.setLoginIdentifiers(user)
                    tracker.trackLoginEvent()
                    with(view) {
                        showLoggedView(user.username.capitalizeWords())
                        hideProgress()
                        showLoginTv(user.premium)
                    }
                },
                errorCallback {
                    // Any failure to load the user is treated as logged out, and the tracker's
                    // login identifiers are cleared.
                    view.showNoLoggedView()
                    tracker.setLoginIdentifiers(null)
                })
    }

    override fun destroy() {
        getUserUseCase.clear()
    }

    fun navigateToGroupamaApp() {
        tracker.trackWebView("GroupamaStadium")
        // The argument is an application package id, not a web URL.
        view.navigateToGroupamaApp("com.torbetix.android.parcol")
    }

    fun navigateToTermsAndConditions() {
        tracker.trackWebView("TermsAndConditionsWebView")
        openExternalUrl(Constants.termsAndConditionsUrl(user.language))
    }

    fun onLanguageClicked() {
        tracker.trackWebView("LanguageSelection")
        view.showLanguageSelectionDialog(user.language)
    }

    fun onLanguageSelected(language: Language) {
        // The new language is stored before the restart, so the recreated screens read it.
        user.language = language
        tracker.setLanguageIdentifier(language.name.uppercase())
        view.restart()
    }

    fun onLoginClicked(isRegisterClicked: Boolean) {
        if (isRegisterClicked) {
            tracker.trackWebView("Register")
        } else {
            tracker.trackWebView("LogIn")
        }
        view.navigateToAuthentication()
    }

    fun onLoginTvClicked() {
        view.navigateToLoginTv()
    }

    fun onLogoutClicked() {
        view.showLogoutDialog()
    }

    fun onLogoutRequest() {
        // Local data is cleared whether logout succeeds or fails, so the user always ends up
        // logged out on this device.
        logoutUseCase.execute(
                {
                    clearLogoutData()
                },
                {
                    clearLogoutData()
                })
    }

    private fun clearLogoutData() {
        clearUserData()
        view.showNoLoggedView()
        view.clearUser()

    }

    fun onMyProfileClicked() {
        openUrl(SessionApiService.myProfileUrl(), true)
    }

    fun onPrivacySettingsClicked() {
        tracker.trackWebView("PrivacySettings")
        view.navigateToPrivacySettings()
    }

    fun onPushNotificationsClicked(checked: Boolean) {
        // The stored preference and the live push setting are updated together so they stay in
        // agreement.
        user.isPushNotificationsEnabled = checked
        airshipAutopilot.pushNotificationsEnabled = checked
    }

    fun onRetryClicked() {
    }

    fun onStoreClicked() {
        tracker.trackWebView("ShopWebView")
        openExternalUrl(Constants.storeUrl(user.language))
    }

    fun onTicketsClicked() {
        tracker.trackWebView("TicketsWebView")
        openExternalUrl(Constants.ticketsUrl())
    }

    override fun resume() {
        // Runs again on every resume, so returning from authentication or logout refreshes the
        // logged-in state.
        checkIfUserLoggedIn()
    }

    override fun stop() {
        // Nothing to do
    }

    interface View : Presenter.View {


        fun navigateToAgenda(agendaUrl: String)

        fun navigateToAuthentication()

        fun navigateToGroupamaApp(groupamaAppUri: String)

        fun navigateToLoginTv()

        fun navigateToPrivacySettings()

        fun restart()

        fun showCurrentLanguage(language: Language)

        fun showDefaultPushNotificationValue(checked: Boolean)

        fun showLanguageSelectionDialog(language: Language)

        fun showLoggedView(username: String)

        fun showLoginTv(isPremium: Boolean)

        fun showLogoutDialog()

        fun showNoLoggedView()
    }
}
