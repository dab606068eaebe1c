package com.torbetix.android.presenter.slides

import androidx.annotation.StringRes
import com.torbetix.android.R
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.domain.constants.buildType
import com.torbetix.android.domain.interactor.epg.GetShouldShowPaywallForLiveUseCase
import com.torbetix.android.domain.interactor.purchase.SendInAppPurchaseInfoUseCase
import com.torbetix.android.domain.interactor.user.GetUserUseCase
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.interactor.IsUserSubscribedUseCase
import com.torbetix.android.notifications.OLAirshipAutopilot
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker
import java.util.Date

/**
 * Presenter to manage the requirements for the initial screens
 */
class SlidesPresenter(private val isUserSubscribedUseCase: IsUserSubscribedUseCase, private val getUserUseCase: GetUserUseCase,
                      private val getShouldShowPaywallForLiveUseCase: GetShouldShowPaywallForLiveUseCase, private val airshipAutopilot: OLAirshipAutopilot,
                      errorHandler: ErrorHandler, persistence: Persistence, olTracker: OLTracker, view: View) :
    Presenter<SlidesPresenter.View>(errorHandler, persistence, olTracker, view) {

    /**
     * Method that decides whether to open the live player, the subscription screen or show a subscription error
     * @param result the result to check if user is subscribed and if subscription payment was sent or not
     */
    private fun checkCanPlayAndOpen(result: IsUserSubscribedUseCase.Result) {
        // The paywall check runs after the subscription check, so progress stays visible until it
        // returns. Both paths hide it, and a failure here shows no message.
        getShouldShowPaywallForLiveUseCase.execute(onSuccess = { show ->
            view.hideProgress()

            if (show) {
                // A non-null purchase-info result means a purchase was already sent, so its status
                // is shown instead of opening the paywall again.
                if (result.sendInAppPurchaseInfoResult != null) {
                    view.hideProgress()
                    // Only PENDING and ERROR show a message. Any other result leaves the screen
                    // unchanged with progress hidden.
                    when (result.sendInAppPurchaseInfoResult) {
                        SendInAppPurchaseInfoUseCase.Result.PENDING -> view.showSubscriptionError(R.string.subscription_check_pending)
                        SendInAppPurchaseInfoUseCase.Result.ERROR -> view.showSubscriptionError(R.string.subscription_check_error)
                        else -> {}
                    }
                } else {
                    // Uses the same request code, 32, as onPaywallRequest.
                    view.openSubscriptionScreen(32)
                }
            } else {
                // When no paywall is required, the live player opens whatever the subscription
                // result was.
                view.openLivePlayer()
            }
        }, onError = { e ->
            view.hideProgress()
        })
    }

    override fun destroy() {
        super.destroy()

        isUserSubscribedUseCase.clear()
        getUserUseCase.clear()
    }

    fun enableNotificationsByDefault() {
        // The stored flag is set only when no key exists yet, so an earlier opt-out is kept.
        // Airship push is still enabled on every call.
        if (!persistence.hasPushNotificationsEnabledKey()) {
            persistence.isPushNotificationsEnabled = true
        }

        airshipAutopilot.setPushNotificationsEnabled(true)
    }

    fun getHistoryUrl(): String {
        return Constants.historyUrl(buildType("release"), language = persistence.language)
    }

    override fun initialize() {
        super.initialize()

        // The dialog appears when the last answer has expired or the Airship migration flag is
        // unset. trackersBulkDecision sets both again, so the dialog stays hidden until the answer
        // expires.
        if (persistence.hasLastPrivacySettingsAnswerExpired() || !persistence.hasMigratedToAirship()) {
            view.showPrivacySettingsDialog()
        }

        // Sends the enum constant's name in upper case, e.g. Language.FR gives "FR".
        olTracker.setLanguageIdentifier(persistence.language.name.uppercase())
    }

    fun onAcceptAllTrackersClick() {
        trackersBulkDecision(enabled = true)
    }

    fun onDenyAllTrackersClick() {
        trackersBulkDecision(enabled = false)
    }

    fun onManagePrivacySettingsClick() {
        view.navigateToPrivacySettings()
    }

    fun onPaywallRequest() {
        view.showProgress()

        isUserSubscribedUseCase.execute(onSuccess = { result ->
            view.hideProgress()

            if (!result.isSubscribed && result.sendInAppPurchaseInfoResult == null) {
                view.openSubscriptionScreen(32)
            }
        }, onError = errorCallback { exception ->
            view.hideProgress()
            view.showError(exception)
        })
    }

    fun onPrivacySettingsSavedInItsScreen() {
        view.hidePrivacySettingsDialog()
    }

    fun onRequestToLogin() {
        view.showProgress()

        // A successful fetch opens nothing. The login screen opens only when fetching the user
        // fails.
        getUserUseCase.execute(GetUserUseCase.Params(false), { user ->
            view.hideProgress()
        }, errorCallback { exception ->
            view.hideProgress()
            view.openLoginScreen()
        })
    }

    fun onRequestToWatchLive() {
        view.showProgress()

        isUserSubscribedUseCase.execute(onSuccess = { result ->
            checkCanPlayAndOpen(result)
        }, onError = errorCallback { exception ->
            view.hideProgress()
            view.showError(exception)
        })
    }

    /**
     * Accept all and deny all apply one value to all three categories, both in storage and in the
     * SDKs.
     */
    private fun trackersBulkDecision(enabled: Boolean) {
        persistence.crashTrackersEnabled = enabled
        persistence.behavioralTrackersEnabled = enabled
        persistence.adsTrackersEnabled = enabled
        view.setTrackersSDKsEnabled(crashTrackersEnabled = enabled,
            behavioralTrackersEnabled = enabled,
            adsTrackersEnabled = enabled)

        // Stored as epoch milliseconds from Date().time.
        persistence.setLastPrivacySettingsAnswerDate(Date().time)
        persistence.setHasMigratedToAirship(true)

        view.hidePrivacySettingsDialog()
    }

    interface View : Presenter.View {
        /**
         * Hide the privacy settings when a setting has been selected
         */
        fun hidePrivacySettingsDialog()

        /**
         * Check if url is internal
         * @param url the url to check
         * @return true if the url is internal
         */
        fun isInternalUrl(url: String): Boolean

        /**
         * Change to the privacy settings dialog fragment
         */
        fun navigateToPrivacySettings()

        /**
         * Open an internal url
         * @param url to navigate to
         */
        fun openInternalUrl(url: String)

        /**
         * Open Live Player activity
         */
        fun openLivePlayer()

        /**
         * Open the login screen
         */
        fun openLoginScreen()

        /**
         * Open the Subscription screen
         * @param requestCode The request code
         */
        fun openSubscriptionScreen(requestCode: Int)

        /**
         * Set the Tracker SDK
         * @param crashTrackersEnabled true if want crash trackers enabled
         * @param behavioralTrackersEnabled true if want behavioral trackers enabled
         * @param adsTrackersEnabled true if want to ads trackers enabled
         */
        fun setTrackersSDKsEnabled(crashTrackersEnabled: Boolean, behavioralTrackersEnabled: Boolean, adsTrackersEnabled: Boolean)

        /**
         * Show the privacy settings when needed
         */
        fun showPrivacySettingsDialog()

        /**
         * Show subscription error messages
         * @param messageResourceId message to show
         */
        fun showSubscriptionError(@StringRes messageResourceId: Int)
    }
}
