/*
 * Shows a TV settings screen whose choices depend on the login and subscription state reported by
 * TvSettingsPresenter. The presenter calls one of five option methods on this view; each hands two
 * SettingsOption entries to setOptions, which may append a language choice and turns the list into
 * GuidedActions. Clicks are matched back to enum ids and passed to the presenter, which then
 * drives navigation, progress, closing and restarting through the other view methods. Purchase
 * events from the host activity reach the presenter through the listener set in registerListeners,
 * and login and subscription-confirmation results come back through onActivityResult.
 */
package com.torbetix.android.tv.view.fragment.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.leanback.app.ProgressBarManager
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.torbetix.android.R
import com.torbetix.android.domain.constants.Language
import com.torbetix.android.tv.mapper.toGuidedAction
import com.torbetix.android.tv.model.SettingsOption
import com.torbetix.android.tv.navigator.navigateToTvAuthenticationWebViewActivityForResult
import com.torbetix.android.tv.navigator.navigateToTvInAppUnsubscriptionActivity
import com.torbetix.android.tv.navigator.navigateToTvOlAccountUnsubscriptionActivity
import com.torbetix.android.tv.navigator.navigateToTvSubscriptionConfirmationWebViewActivity
import com.torbetix.android.tv.presenter.settings.TvSettingsPresenter
import com.torbetix.android.tv.view.activity.settings.UserSubscriptionBridge
import com.torbetix.android.tv.view.activity.settings.UserSubscriptionListener
import com.torbetix.android.tv.view.fragment.TvRootGuidedStepFragment
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class TvSettingsFragment(
) : TvRootGuidedStepFragment<TvSettingsPresenter.View>(), TvSettingsPresenter.View {

    /**
     * The provider binding builds a presenter from six injected dependencies plus this fragment,
     * passed last as the View, so the presenter calls back into the methods below.
     */
    override val fragmentModule: DI.Module = DI.Module("TvSettingsFragmentModule") {
        bind<TvSettingsPresenter>() with provider {
            TvSettingsPresenter(
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                this@TvSettingsFragment
            )
        }
    }

    override val presenter: TvSettingsPresenter by instance()

    /**
     * Gets its root view in initializeUI; showProgress and hideProgress act on it.
     */
    private val progressBarManager = ProgressBarManager()

    /**
     * The when covers both Language values, so no else branch is needed. The result is the
     * language option's description, which shows the current language under its title.
     */
    private fun getCurrentLanguageString(language: Language): String {
        return "" + when (language) {
            Language.FR -> getString(R.string.french_language_label)
            Language.EN -> getString(R.string.english_language_label)
        }
    }

    private fun getLoginOption() = SettingsOption(
        id = TvSettingsOptions.LOGIN.id,
        title = getString(R.string.tv_settings_login_title),
        description = getString(R.string.tv_settings_login_description)
    )

    /**
     * The username is formatted into the description string, so the logout row names the signed-in
     * account.
     */
    private fun getLogoutOption(username: String) = SettingsOption(
        id = TvSettingsOptions.LOGOUT.id,
        title = getString(R.string.tv_settings_logout_title),
        description = getString(R.string.tv_settings_logout_description, username)
    )

    private fun getSubscribeInAppOption() = SettingsOption(
        id = TvSettingsOptions.SUBSCRIBE_IN_APP.id,
        title = getString(R.string.tv_settings_subscribe_title),
        description = getString(R.string.tv_settings_subscribe_description)
    )

    private fun getUnsubscribeInAppOption() = SettingsOption(
        id = TvSettingsOptions.UNSUBSCRIBE_IN_APP.id,
        title = getString(R.string.tv_settings_unsubscribe_title),
        description = getString(R.string.tv_settings_unsubscribe_description)
    )

    private fun getUnsubscribeOlAccountOption() = SettingsOption(
        id = TvSettingsOptions.UNSUBSCRIBE_OL_ACCOUNT.id,
        title = getString(R.string.tv_settings_already_premium_title),
        description = getString(R.string.tv_settings_already_premium_description)
    )

    /**
     * Sub-options have empty descriptions and ids 7 and 8, outside the top-level range 1–6, so a
     * click on one cannot match a TvSettingsOptions entry.
     */
    private fun getEnglishLanguageSubOption() = SettingsOption(
        id = TvLanguageSelectionSubOptions.ENGLISH_LANGUAGE.id,
        title = getString(R.string.english_language),
        description = ""
    )

    private fun getFrenchLanguageSubOption() = SettingsOption(
        id = TvLanguageSelectionSubOptions.FRENCH_LANGUAGE.id,
        title = getString(R.string.france_language),
        description = ""
    )

    /**
     * presenter.currentLanguage is read when the options are built, so the description shows the
     * language as of the last rebuild.
     */
    private fun getLanguageSelectionOption() = SettingsOption(
        id = TvSettingsOptions.LANGUAGE_SELECTION.id,
        title = getString(R.string.language_button),
        description = getCurrentLanguageString(presenter.currentLanguage),
        subOptions = listOf(
            getEnglishLanguageSubOption(),
            getFrenchLanguageSubOption()
        )
    )

    /**
     * Copies the list so the caller's list is left unchanged. For example,
     * notLoggedInNotSubscribedOptions gives Subscribe, Login and Language (three actions) without
     * the force flag, and only the first two when the flag is set.
     */
    private fun setOptions(options: List<SettingsOption>) {
        val optionsList = options.toMutableList()

        if (!isForceUserSubscribeOrLoginRequest) {
            optionsList.add(getLanguageSelectionOption())
        }

        val actions = optionsList.map { it.toGuidedAction(activity) }
        setActions(actions)
    }

    override fun initializeUI() {
        // If the view is not created yet, null is passed as the root view.
        progressBarManager.setRootView(view?.findViewById<FrameLayout>(R.id.guidedstep_background_view_root))
    }

    /**
     * Supplies title, description and breadcrumb text with no icon (the null fourth argument).
     */
    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
            getString(R.string.tv_settings_title),
            getString(R.string.tv_settings_description),
            getString(R.string.tv_settings_breadcrumb),
            null
        )
    }

    /**
     * Re-read from the host activity's intent on every access; a missing activity, missing extras
     * or missing key all give false.
     */
    override val isForceUserSubscribeOrLoginRequest get() =
        activity?.intent?.extras?.getBoolean(FORCE_USER_SUBSCRIBE_OR_LOGIN_KEY) ?: false

    /**
     * The safe cast means a host activity that does not implement UserSubscriptionBridge gets no
     * listener, and purchase events never reach the presenter.
     */
    override fun registerListeners() {
        (activity as? UserSubscriptionBridge)?.setSubscriptionListener(object :
            UserSubscriptionListener {
            override fun onUserNotSubscribed() {
                presenter.userNotSubscribed()
            }

            override fun onUserSubscribed() {
                presenter.userSubscribed()
            }

            override fun onUserSubscriptionPurchaseError() {
                presenter.onUserSubscriptionPurchaseError()
            }

            override fun onUserSubscriptionPurchaseSuccess(orderId: String) {
                presenter.onUserSubscriptionPurchaseSuccess(orderId)
            }

            override fun onUserSubscriptionQueryError(){
                presenter.onUserSubscriptionQueryError()
            }
        })
    }

    /**
     * Logged-in user with an in-app subscription: offer unsubscribe plus logout.
     */
    override fun loggedInInAppSubscribedOptions(username: String) {
        setOptions(
            listOf(
                getUnsubscribeInAppOption(),
                getLogoutOption(username)
            )
        )
    }

    /**
     * Logged-in user whose premium comes from the account rather than in-app purchase.
     */
    override fun loggedInOlAccountSubscribedOptions(username: String) {
        setOptions(
            listOf(
                getUnsubscribeOlAccountOption(),
                getLogoutOption(username)
            )
        )
    }

    /**
     * In-app subscription without login: offer unsubscribe plus login.
     */
    override fun notLoggedInInAppSubscribedOptions() {
        setOptions(
            listOf(
                getUnsubscribeInAppOption(),
                getLoginOption()
            )
        )
    }

    override fun loggedNotSubscribedOptions(username: String) {
        setOptions(
            listOf(
                getSubscribeInAppOption(),
                getLogoutOption(username)
            )
        )
    }

    override fun notLoggedInNotSubscribedOptions() {
        setOptions(
            listOf(
                getSubscribeInAppOption(),
                getLoginOption()
            )
        )
    }

    /**
     * A null action or an id outside TvSettingsOptions does nothing. LANGUAGE_SELECTION falls to
     * else because choosing a language goes through onSubGuidedActionClicked.
     */
    override fun onGuidedActionClicked(action: GuidedAction?) {
        action?.let { guidedAction ->

            // Retrieve the current settings option
            val settingsOption = TvSettingsOptions.values().find { it.id == guidedAction.id } ?: return

            when (settingsOption) {

                // User wants to unsubscribe from premium subscription
                TvSettingsOptions.UNSUBSCRIBE_IN_APP -> {
                    presenter.onUnsubscribeInAppClicked()
                }

                // User wants to unsubscribe from premium subscription
                TvSettingsOptions.UNSUBSCRIBE_OL_ACCOUNT -> {
                    presenter.onUnsubscribeOlAccountClicked()
                }

                // User wants to subscribe for premium subscription
                TvSettingsOptions.SUBSCRIBE_IN_APP -> {
                    presenter.onSubscribeInAppClicked()
                }

                // User wants to login
                TvSettingsOptions.LOGIN -> {
                    presenter.onLoginClicked()
                }

                // User wants to logout
                TvSettingsOptions.LOGOUT -> {
                    presenter.onLogoutClicked()
                }

                else -> {}
            }
        }
    }

    /**
     * Returns true in every case, including a null action or an unknown id, which tells Leanback
     * to collapse the sub-action list.
     */
    override fun onSubGuidedActionClicked(action: GuidedAction?): Boolean {
        action?.let {
            val settingsOption =
                TvLanguageSelectionSubOptions.values().find { it.id == action.id } ?: return true

            when (settingsOption) {
                TvLanguageSelectionSubOptions.FRENCH_LANGUAGE -> presenter.onLanguageSelected(
                    Language.FR
                )

                TvLanguageSelectionSubOptions.ENGLISH_LANGUAGE -> presenter.onLanguageSelected(
                    Language.EN
                )
            }
        }

        return true
    }

    override fun navigateToLogin() {
        // Passes the fragment itself, so the login result is delivered to this fragment's
        // onActivityResult.
        navigateToTvAuthenticationWebViewActivityForResult(this)
    }

    override fun navigateToSubscriptionConfirmation() {
        navigateToTvSubscriptionConfirmationWebViewActivity(this)
    }

    override fun navigateToInAppUnsubscription() {
        // Does nothing while the fragment is detached and has no context.
        context?.let {
            navigateToTvInAppUnsubscriptionActivity(it)
        }
    }

    override fun navigateToOlAccountUnsubscription() {
        context?.let {
            navigateToTvOlAccountUnsubscriptionActivity(it)
        }
    }

    /**
     * The purchase outcome comes back through the UserSubscriptionListener registered in
     * registerListeners.
     */
    override fun launchSubscriptionProcess() {
        (activity as? UserSubscriptionBridge)?.startPremiumSubscriptionBuyProcess()
    }

    override fun close() {
        activity?.finish()
    }

    /**
     * A throwaway WebView is created on the activity and destroyed before the activity is
     * recreated; both steps are skipped when there is no activity.
     */
    override fun restart() {
        activity?.let {
            WebView(it).destroy()
        }

        activity?.recreate()
    }

    /**
     * Asks the host to re-check the purchase; the answer reaches the presenter through the
     * listener callbacks, which then choose which option set to show.
     */
    override fun recreateOptions(){
        (activity as? UserSubscriptionBridge)?.checkIfPremiumSubscriptionHasBeenBought()
    }

    override fun showProgress() {
        progressBarManager.show()
    }

    override fun hideProgress() {
        progressBarManager.hide()
    }

    /**
     * Code 4 notifies the presenter only on RESULT_OK, so a cancelled login changes nothing. Code
     * 10 notifies it whatever the result code, and every other code goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {

            // Request code for redirection to login process
            4 -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onUserLoggedIn()
                }
            }

            // Request code for redirection to subscription process
            10 -> {
                presenter.onBackFromSubscriptionConfirmation()
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Both click handlers match GuidedAction ids against these values, so ids must stay unique
     * across this enum and TvLanguageSelectionSubOptions.
     */
    enum class TvSettingsOptions(val id: Long) {
        UNSUBSCRIBE_OL_ACCOUNT(id = 1),
        UNSUBSCRIBE_IN_APP(id = 2),
        SUBSCRIBE_IN_APP(id = 3),
        LOGIN(id = 4),
        LOGOUT(id = 5),
        LANGUAGE_SELECTION(id = 6)
    }

    enum class TvLanguageSelectionSubOptions(val id: Long) {
        ENGLISH_LANGUAGE(id = 7),
        FRENCH_LANGUAGE(id = 8)
    }

    companion object {
        /**
         * Key of the boolean intent extra read by isForceUserSubscribeOrLoginRequest; when it is
         * true, the language option is left out.
         */
        const val FORCE_USER_SUBSCRIBE_OR_LOGIN_KEY = "FORCE_USER_SUBSCRIBE_OR_LOGIN_KEY"
    }
}
