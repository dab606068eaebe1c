/*
 * Settings screen that acts as the passive view for SettingsPresenter. A per-activity DI module
 * builds the presenter with this activity as its view. The activity forwards taps on the language,
 * push notification, login, TV login, profile, privacy and logout rows to the presenter. The
 * presenter calls back to show or hide the logged-in and logged-out rows, toggle progress, show
 * errors and dialogs, restart the screen or navigate elsewhere. The only state shared across
 * methods is checkedListener, which is detached while the presenter pushes the stored switch value
 * so that value is not echoed back.
 */
package com.torbetix.android.view.activity.settings

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.google.android.material.snackbar.Snackbar
import com.torbetix.android.R
import com.torbetix.android.domain.constants.Language
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.navigator.navigateToApp
import com.torbetix.android.navigator.navigateToAuthenticationWebViewActivity
import com.torbetix.android.navigator.navigateToDetailWebViewActivity
import com.torbetix.android.navigator.navigateToLoginTv
import com.torbetix.android.navigator.navigateToPrivacySettingsActivity
import com.torbetix.android.presenter.settings.SettingsPresenter
import com.torbetix.android.view.activity.RootActivity
import com.torbetix.android.view.custom.toolbar.OLToolbarView

import kotlinx.android.synthetic.main.activity_settings.*

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class SettingsActivity : RootActivity<SettingsPresenter.View>(), SettingsPresenter.View {

    override val presenter by instance<SettingsPresenter>()
    override val layoutResourceId = R.layout.activity_settings
    override val activityModule = DI.Module("SettingsActivityModule") {
        bind<SettingsPresenter>() with provider {
            // The first seven constructor arguments are resolved from the DI container; the last
            // is this activity as the presenter's view. A provider binding builds a new presenter
            // on each retrieval.
            SettingsPresenter(instance(), instance(), instance(), instance(), instance(), instance(), instance(), this@SettingsActivity)
        }
    }

    /**
     * Kept as a field so the same listener instance can be removed and reattached in
     * showDefaultPushNotificationValue.
     */
    private val checkedListener: (CompoundButton, Boolean) -> Unit = { _, isChecked ->
        presenter.onPushNotificationsClicked(isChecked)
    }

    /**
     * Every back press reports RESULT_OK with an empty Intent before finishing, so a caller that
     * started this screen for a result always gets OK, whatever was changed.
     */
    override fun onBackPressed() {
        val intent = Intent()
        setResult(Activity.RESULT_OK, intent)

        finish()
    }

    /**
     * Returning true marks up navigation as handled here, after routing it through the same
     * result-and-finish path as back.
     */
    override fun onNavigateUp() = true.apply {
        onBackPressed()
    }

    override fun hideProgress() {
        progress.hideMe()
    }

    override fun initializeUI() {
        val title = getString(R.string.settings_title)

        toolbarView.showToolbar(OLToolbarView.Type.BACK, title)
    }

    override fun navigateToAuthentication() {
        navigateToAuthenticationWebViewActivity(this)
    }

    override fun navigateToAgenda(agendaUrl: String) {
        navigateToDetailWebViewActivity(this, agendaUrl)
    }

    override fun navigateToGroupamaApp(groupamaAppUri: String) {
        navigateToApp(this, groupamaAppUri)
    }

    override fun navigateToLoginTv() {
        navigateToLoginTv(this)
    }

    override fun showLoginTv(isPremium: Boolean) {
        // GONE rather than INVISIBLE, so a non-premium user sees no empty gap where the TV login
        // row would be.
        loginTvContainer.visibility = if (isPremium) View.VISIBLE else View.GONE
    }

    override fun navigateToPrivacySettings() {
        navigateToPrivacySettingsActivity(this)
    }

    override fun registerListeners() {
        // The !! throws if the toolbar layout has no view with the back id.
        toolbarView.findViewById<ImageView>(R.id.back)!!.setOnClickListener { onBackPressed() }
        language.setOnClickListener { presenter.onLanguageClicked() }
        pushNotificationsSwitch.setOnCheckedChangeListener(checkedListener)
        login.setOnClickListener { presenter.onLoginClicked(false) }
        loginTv.setOnClickListener { presenter.onLoginTvClicked() }
        myProfile.setOnClickListener { presenter.onMyProfileClicked() }
        privacySettings.setOnClickListener { presenter.onPrivacySettingsClicked() }
        logout.setOnClickListener { presenter.onLogoutClicked() }
    }

    override fun restart() {
        // recreate() rebuilds the activity, so its layout and string resources are loaded again.
        WebView(this).destroy()
        this.recreate()
    }

    override fun showCurrentLanguage(language: Language) {
        // Only EN and FR have labels; each maps to its own string resource.
        when (language) {
            Language.EN -> currentLanguage.text = getString(R.string.english_language_label)
            Language.FR -> currentLanguage.text = getString(R.string.french_language_label)
        }
    }

    override fun showDefaultPushNotificationValue(isChecked: Boolean) {
        // Detach the listener so setting the initial value does not notify the presenter
        pushNotificationsSwitch.setOnCheckedChangeListener(null)
        pushNotificationsSwitch.isChecked = isChecked
        pushNotificationsSwitch.setOnCheckedChangeListener(checkedListener)

        // The label is refreshed here directly, because the detached listener did not run.
        updatePushNotificationUi(isChecked)
    }

    override fun showError(error: String) {
        // An indefinite Snackbar stays until dismissed; the retry action leaves the recovery step
        // to the presenter.
        Snackbar.make(settingsRootContainer, error, Snackbar.LENGTH_INDEFINITE)
            .setActionTextColor(ContextCompat.getColor(this, R.color.colorAccent))
            .setAction(R.string.retry_button) { presenter.onRetryClicked() }
            .show()
    }

    override fun showLanguageSelectionDialog(language: Language) {
        // EN preselects item 0 and any other language preselects item 1. For example, FR opens the
        // dialog with the second entry checked. The order of R.array.languages has to match this
        // mapping.
        val index = if (language == Language.EN) 0 else 1

        MaterialDialog(this)
            .title(R.string.select_language_dialog_title)
            .listItemsSingleChoice(R.array.languages, initialSelection = index) { _, itemIndex, _ ->
                presenter.onLanguageSelected(
                    when (itemIndex) {
                        // Index -1 (no choice) and any index past the two entries fall back to EN;
                        // index 1 selects FR.
                        0, -1 -> Language.EN
                        1 -> Language.FR
                        else -> Language.EN
                    }
                )
            }
            .positiveButton(R.string.select_language_dialog_accept)
            .negativeButton(R.string.select_language_dialog_cancel)
            .cancelable(false)
            .show()
    }

    override fun showLoggedView(username: String) {
        myProfile.showMe()
        myProfileLine.showMe()
        logout.showMe()
        logoutLine.showMe()
        // In the logged-in state, the logout row shows the current username as its text.
        logoutText.text = username

        login.hideMe()
        loginLine.hideMe()
    }

    override fun showLogoutDialog() {
        MaterialDialog(this)
            .title(R.string.logout_dialog_title)
            .message(R.string.logout_dialog_message)
            .positiveButton(R.string.logout_dialog_accept) { dialog ->
                dialog.dismiss()
                // The dialog is dismissed before the presenter handles the logout request.
                presenter.onLogoutRequest()
            }
            .negativeButton(R.string.logout_dialog_cancel) { dialog ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Mirror of showLoggedView, but logoutText keeps whatever username it last showed; it is
     * simply hidden.
     */
    override fun showNoLoggedView() {
        myProfile.hideMe()
        myProfileLine.hideMe()
        logout.hideMe()
        logoutLine.hideMe()

        login.showMe()
        loginLine.showMe()
    }

    override fun showProgress() {
        progress.showMe()
    }

    /**
     * Public, and also called from showDefaultPushNotificationValue; it changes only the text and
     * never the switch, so it cannot trigger checkedListener.
     */
    fun updatePushNotificationUi(isActive: Boolean) {
        pushNotificationsValue.text = getString(
            if (isActive) R.string.push_notification_active
            else R.string.push_notification_disable
        )
    }

    companion object {
        /**
         * Request code for starting this screen for a result; it is paired with the RESULT_OK set
         * in onBackPressed.
         */
        const val SETTINGS_REQUEST_CODE = 1
    }
}
