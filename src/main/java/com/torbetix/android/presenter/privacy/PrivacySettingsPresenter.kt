/*
 * Lets the user toggle three tracker groups (crash, behavioral, ads) and saves the choices. On
 * initialize it starts an asynchronous user fetch for the contact-us entry, collapses the
 * third-party company list and loads each toggle from Persistence into the view. Until save, the
 * view's switches hold the working state. onSaveClick reads them back, persists them, applies them
 * to the tracker SDKs and records when the user answered before closing with an OK result.
 */
package com.torbetix.android.presenter.privacy

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.user.GetUserUseCase
import com.torbetix.android.domain.model.User
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker
import java.util.Date

class PrivacySettingsPresenter(private val getUserUseCase: GetUserUseCase,
                               errorHandler: ErrorHandler,
                               persistence: Persistence,
                               olTracker: OLTracker,
                               view: View) : Presenter<PrivacySettingsPresenter.View>(errorHandler, persistence, olTracker, view) {
  interface View : Presenter.View {
    fun setCrashTrackersEnabled(crashTrackersEnabled: Boolean)
    fun setBehavioralTrackersEnabled(behavioralTrackersEnabled: Boolean)
    fun setAdsTrackersEnabled(adsTrackersEnabled: Boolean)

    fun areCrashTrackersEnabled(): Boolean
    fun areBehavioralTrackersEnabled(): Boolean
    fun areAdsTrackersEnabled(): Boolean

    fun setTrackersSDKsEnabled(crashTrackersEnabled: Boolean,
                               behavioralTrackersEnabled: Boolean,
                               adsTrackersEnabled: Boolean)

    fun setThirdPartyCompaniesVisibility(visible: Boolean)
    fun finishWithOkResult()

    fun showContactUs(user: User)
  }

  override fun initialize() {
    // Starts the fetch first, and its callbacks hide the progress again when it completes;
    // initialize itself also hides progress at its end without waiting for the result.
    getUser()
    view.setThirdPartyCompaniesVisibility(false)

    val crashTrackersEnabled = persistence.crashTrackersEnabled
    val behavioralTrackersEnabled = persistence.behavioralTrackersEnabled
    val adsTrackersEnabled = persistence.adsTrackersEnabled

    view.setCrashTrackersEnabled(crashTrackersEnabled)
    view.setBehavioralTrackersEnabled(behavioralTrackersEnabled)
    view.setAdsTrackersEnabled(adsTrackersEnabled)

    view.hideProgress()
  }

  /**
   * Empty body: this presenter does no work on resume, stop or destroy.
   */
  override fun resume() {
  }

  fun onSaveClick() {
    // The view's current switch states are read here rather than persisted values, so unsaved
    // toggles are what gets stored.
    val areCrashTrackersEnabled = view.areCrashTrackersEnabled()
    val areBehavioralTrackersEnabled = view.areBehavioralTrackersEnabled()
    val areAdsTrackersEnabled = view.areAdsTrackersEnabled()

    persistence.crashTrackersEnabled = areCrashTrackersEnabled
    persistence.behavioralTrackersEnabled = areBehavioralTrackersEnabled
    persistence.adsTrackersEnabled = areAdsTrackersEnabled

    view.setTrackersSDKsEnabled(areCrashTrackersEnabled, areBehavioralTrackersEnabled, areAdsTrackersEnabled)

    // Stored as epoch milliseconds from Date().time.
    persistence.setLastPrivacySettingsAnswerDate(Date().time)
    persistence.setHasMigratedToAirship(true)
    view.finishWithOkResult()
  }

  fun onThirdPartyCompaniesTitleClick(isThirdPartyCompaniesContainerVisible: Boolean) {
    // The caller passes the current state and the section flips, e.g. visible true makes it
    // hidden.
    view.setThirdPartyCompaniesVisibility(!isThirdPartyCompaniesContainerVisible)
  }

  fun getUser() {
    view.showProgress()

    // Progress is hidden on success and on error, the latter through the base errorCallback
    // wrapper, so the spinner does not stay up after a failure.
    getUserUseCase.execute(GetUserUseCase.Params(false),
        { user ->
          view.showContactUs(user)
          view.hideProgress()
        },
        errorCallback { view.hideProgress() })
  }

  override fun stop() {
  }

  override fun destroy() {
  }
}
