package com.torbetix.android.presenter.splash

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Language
import com.torbetix.android.domain.interactor.user.GetUserUseCase
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.interactor.UpdateRemoteConfigUseCase
import com.torbetix.android.interactor.home.GetHomeContentUseCase
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.util.CurrentAppVersion
import com.torbetix.android.view.app.App
import java.util.Locale

/**
 * Presenter to handle the initial screens
 */
class SplashPresenter(private val updateRemoteConfigUseCase: UpdateRemoteConfigUseCase,
                      private val getHomeContentUseCase: GetHomeContentUseCase,
                      errorHandler: ErrorHandler,
                      persistence: Persistence,
                      olTracker: OLTracker,
                      private val getUserUseCase: GetUserUseCase,
                      view: View) : Presenter<SplashPresenter.View>(errorHandler, persistence, olTracker, view) {

    /**
     * Determine the language of the User, by his preferences or by default.
     * If the user has set a preference, it will maintain it. If user doesn't has
     * setted a preference and his phone locale is French, then will set French language
     * as preference. Otherwise, English will be set as preference.
     */
    private fun handleLanguage() {
        // With no stored language, a branch below stores one and calls this again, so navigation
        // relies on hasLanguage() being true after that write.
        if (persistence.hasLanguage()) {
            if (persistence.onboardingVisited) {
                view.navigateToHome()
            } else {
                view.navigateToOnboarding()
            }
        } else {
            // A null locale falls back to English, as does any non-French language such as "de".
            when (view.currentLocale?.language) {
                Locale.FRENCH.language -> {
                    persistence.language = Language.FR
                    handleLanguage()
                }
                else -> {
                    persistence.language = Language.EN
                    handleLanguage()
                }
            }
        }
    }

    /**
     * Shows progress and updates user data
     */
    private fun updateAppData() {
        view.showProgress()

        // Starts the chain user data, then remote config, then version check, then navigation,
        // which hides progress when config finishes.
        updateUserData()
    }

    /**
     * Update enabled trackers based on privacy settings answer. If it has elapsed, then
     * always disable SDKs
     */
    private fun updateEnabledTrackersSDKs() {
        val hasLastPrivacySettingsAnswerExpired = persistence.hasLastPrivacySettingsAnswerExpired()

        // An expired answer turns every SDK off without changing the stored choices, e.g. ads
        // stored true but expired gives false.
        view.setTrackersSDKsEnabled(crashTrackersEnabled = persistence.crashTrackersEnabled && !hasLastPrivacySettingsAnswerExpired,
            behavioralTrackersEnabled = persistence.behavioralTrackersEnabled && !hasLastPrivacySettingsAnswerExpired,
            adsTrackersEnabled = persistence.adsTrackersEnabled && !hasLastPrivacySettingsAnswerExpired)
    }

    /**
     * Updates remote config and then verifies the app version
     */
    private fun updateRemoteConfig() {
        // The version check and navigation run only after a successful update. A failure just
        // hides progress.
        updateRemoteConfigUseCase.execute({
            view.hideProgress()

            verifyAppVersion()
        }, errorCallback { e ->
            view.hideProgress()
        })
    }

    /**
     * Updates user data.
     */
    private fun updateUserData() {
        // Login identifiers are set or cleared in both branches, so remote config updates even
        // when the user fetch fails.
        getUserUseCase.execute(GetUserUseCase.Params(true), { user ->
            olTracker.setLoginIdentifiers(user)
            updateRemoteConfig()
        }, errorCallback { e ->
            olTracker.setLoginIdentifiers(null)
            updateRemoteConfig()
        })
    }

    /**
     * Compare if app is already updated to the minimum required version from remote config
     */
    private fun verifyAppVersion() {
        // An unsupported version stops navigation and shows the force-update dialog instead.
        if (CurrentAppVersion.isSupported(updateRemoteConfigUseCase.remoteConfigManager.getMinimumSupportedAppVersion())) {
            handleLanguage()
        } else {
            view.showForceUpdateDialog()
        }
    }

    override fun destroy() {
        getUserUseCase.clear()
        updateRemoteConfigUseCase.clear()
    }

    override fun initialize() {
        persistence.obtainPromotionalContent = true

        updateEnabledTrackersSDKs()

        updateAppData()

        // Home content observation starts at once and does not wait for the user and config chain.
        App.instance.observeHomeContent(getHomeContentUseCase)
    }

    fun onRetryClicked() {
        // Retry restarts the whole chain: user data, remote config, version check, then navigation.
        updateAppData()
    }

    override fun resume() {}

    override fun stop() {}

    interface View : Presenter.View {
        /**
         * Method to get current language locale
         * @return Locale with current language
         */
        val currentLocale: Locale?

        /**
         * Method used to navigate to home screen
         */
        fun navigateToHome()

        /**
         * Method to navigate to onboarding screen
         */
        fun navigateToOnboarding()

        /**
         * Method to notify monitoring SDKs if the user changed their preferences
         * @param crashTrackersEnabled true if trackers are enabled, otherwise false
         * @param behavioralTrackersEnabled true if trackers are enabled, otherwise false
         * @param adsTrackersEnabled true if trackers are enabled, otherwise false
         */
        fun setTrackersSDKsEnabled(crashTrackersEnabled: Boolean, behavioralTrackersEnabled: Boolean, adsTrackersEnabled: Boolean)

        /**
         * Show force update dialog if there's a new update
         */
        fun showForceUpdateDialog()
    }
}
