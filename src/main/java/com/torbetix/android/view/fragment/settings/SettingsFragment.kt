/*
 * Settings menu screen that shows different menu items for logged-in and logged-out users and
 * passes every tap to a SettingsPresenter, which calls back through the View methods for progress,
 * errors, dialogs and navigation. A per-fragment Kodein module builds the presenter and gives it
 * this fragment as its view. The binding exists only between onCreateView and onDestroyView, so
 * every callback that updates widgets goes through the nullable binding and does nothing outside
 * that window. The notifications switch reports its change directly when POST_NOTIFICATIONS is
 * already granted; otherwise it asks for the permission and reports the user's answer.
 */
package com.torbetix.android.view.fragment.settings

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.google.android.material.snackbar.Snackbar
import com.torbetix.android.R
import com.torbetix.android.common.extension.safeLet
import com.torbetix.android.databinding.FragmentSettingsBinding
import com.torbetix.android.domain.constants.Language
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.navigator.navigateToApp
import com.torbetix.android.navigator.navigateToAuthenticationWebViewActivity
import com.torbetix.android.navigator.navigateToDetailWebViewActivity
import com.torbetix.android.navigator.navigateToLoginTv
import com.torbetix.android.navigator.navigateToPrivacySettingsActivity
import com.torbetix.android.presenter.settings.SettingsPresenter
import com.torbetix.android.view.fragment.RootFragment
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class SettingsFragment : RootFragment<SettingsPresenter.View>(), SettingsPresenter.View {

    override val fragmentModule = DI.Module("SettingsFragmentModule") {
        // Bound with provider, so every lookup builds a new presenter wired to this fragment as
        // its view.
        bind<SettingsPresenter>() with provider {
            SettingsPresenter(
                getUserUseCase = instance(),
                logoutUseCase = instance(),
                seasonStringGenerator = instance(),
                airshipAutopilot = instance(),
                errorHandler = instance(),
                persistence = instance(),
                olTracker = instance(),
                view = this@SettingsFragment
            )
        }
    }

    override val presenter: SettingsPresenter by instance()

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the old view
     * hierarchy while it has no view.
     */
    private var binding: FragmentSettingsBinding? = null

    /**
     * Registered in a property initializer so it exists before the fragment is created, as the
     * Activity Result API requires. The callback reports the grant result and then sets the switch
     * to match it, so a denied request moves the switch back to off without firing its listener.
     */
    private val notificationRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        presenter.onPushNotificationsClicked(isGranted)
        showDefaultPushNotificationValue(isGranted)
    }

    companion object {
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun registerListeners() {
        binding?.apply {
            menuLanguage.setOnClickListener {
                presenter.onLanguageClicked()
            }
            // This is the same listener object that showDefaultPushNotificationValue detaches and
            // reattaches.
            menuNotificationsSwitch.setOnCheckedChangeListener(checkedListener)
            // Login and register share one presenter call, told apart by the flag: false from
            // login, true from register.
            menuLogin.setOnClickListener { presenter.onLoginClicked(false) }
            menuRegister.setOnClickListener { presenter.onLoginClicked(true) }
            menuLoginByCode.setOnClickListener { presenter.onLoginTvClicked() }
            menuClient.setOnClickListener { presenter.onMyProfileClicked() }
            menuDataPrivacy.setOnClickListener { presenter.onPrivacySettingsClicked() }
            menuLogout.setOnClickListener { presenter.onLogoutClicked() }
            menuStore.setOnClickListener { presenter.onStoreClicked() }
            menuTickets.setOnClickListener { presenter.onTicketsClicked() }
            menuGroupamaStadium.setOnClickListener { presenter.navigateToGroupamaApp() }
            menuTermsAnsConditions.setOnClickListener { presenter.navigateToTermsAndConditions() }
        }
    }

    override fun initializeUI() {
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, so the screen view is tracked again each time the fragment becomes
        // visible, not only on first creation.
        presenter.trackScreen("Menu")
    }

    /**
     * With the permission granted, the new state goes straight to the presenter. Without it, the
     * toggle itself is not reported, and the notificationRequest callback decides both the
     * presenter value and the final switch state.
     */
    private val checkedListener = { _: CompoundButton, isChecked: Boolean ->
        if ((ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS)) == PackageManager.PERMISSION_GRANTED) {
            presenter.onPushNotificationsClicked(isChecked)

        } else {
            notificationRequest.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    override fun showProgress() {
        binding?.progress?.progress?.showMe()
    }

    override fun hideProgress() {
        binding?.progress?.progress?.hideMe()
    }

    override fun showLoggedView(username: String) {
        binding?.apply {
            loggedInView.showMe()
            menuUsername.text = username

            loggedOutView.hideMe()
            menuLogout.showMe()
            menuClient.showMe()
            informationCategory.showMe()
            striesView.showMe()
        }
    }

    /**
     * Also hides login-by-code, and showLoginTv can show it again only when isPremium is true.
     */
    override fun showNoLoggedView() {
        binding?.apply {
            loggedInView.hideMe()
            informationCategory.hideMe()
            menuClient.hideMe()
            striesView.hideMe()

            loggedOutView.showMe()
            menuLogout.hideMe()
            menuLoginByCode.hideMe()
        }
    }

    override fun showLoginTv(isPremium: Boolean) {
        // Non-premium users get GONE, so the item takes no space in the menu.
        binding?.menuLoginByCode?.visibility = if (isPremium) View.VISIBLE else View.GONE
    }

    override fun showDefaultPushNotificationValue(checked: Boolean) {
        binding?.apply {
            // Detaching first keeps the programmatic isChecked change from firing checkedListener.
            // Otherwise that change would be reported back to the presenter or would launch a
            // permission request.
            menuNotificationsSwitch.setOnCheckedChangeListener(null)
            menuNotificationsSwitch.isChecked = checked
            menuNotificationsSwitch.setOnCheckedChangeListener(checkedListener)
        }
    }

    override fun showCurrentLanguage(language: Language) {
        when (language) {
            Language.EN -> {
                binding?.menuCurrentLanguage?.text = getString(R.string.menu_english_language)
            }
            Language.FR -> {
                binding?.menuCurrentLanguage?.text = getString(R.string.menu_french_language)
            }
        }
    }

    override fun showError(error: String) {
        safeLet(activity, binding?.root) { it, viewGroup ->
            Snackbar.make(viewGroup, error, Snackbar.LENGTH_INDEFINITE).apply {
                setActionTextColor(ContextCompat.getColor(it, R.color.colorAccent))
                setAction(R.string.retry_button) {
                    presenter.onRetryClicked()
                }
            }.show()
        }
    }

    override fun showLogoutDialog() {
        context?.let {
            MaterialDialog(it).show {
                title(R.string.logout_dialog_title)
                message(R.string.logout_dialog_message)
                positiveButton(R.string.logout_dialog_accept) {
                    // The dialog closes before the logout request starts, so it is not left open
                    // while the presenter works.
                    dismiss()
                    presenter.onLogoutRequest()
                }
                negativeButton(R.string.logout_dialog_cancel) { dismiss() }
            }
        }
    }

    override fun showLanguageSelectionDialog(language: Language) {
        // These indices must follow the order of R.array.languages, with EN at 0 and FR at 1,
        // because the dialog preselects and reports items by position.
        val selectedIndex = when (language) {
            Language.EN -> 0
            Language.FR -> 1
        }

        context?.let { ctx ->
            MaterialDialog(ctx).show {
                title(R.string.select_language_dialog_title)
                listItemsSingleChoice(
                    res = R.array.languages,
                    initialSelection = selectedIndex
                ) { _, index, _ ->
                    val newLanguage = when (index) {
                        0 -> Language.EN
                        1 -> Language.FR
                        else -> Language.EN
                    }
                    presenter.onLanguageSelected(newLanguage)
                }
                positiveButton(R.string.select_language_dialog_accept)
                negativeButton(R.string.select_language_dialog_cancel)
                // With cancelable false, the user cannot close the dialog with back or an outside
                // tap, only with its buttons.
                cancelable(false)
            }
        }
    }

    override fun navigateToAuthentication() {
        context?.let { navigateToAuthenticationWebViewActivity(it) }
    }

    override fun navigateToAgenda(agendaUrl: String) {
        context?.let { navigateToDetailWebViewActivity(it, agendaUrl) }
    }

    override fun navigateToPrivacySettings() {
        // These screens are opened from the activity, not just a context, so they do nothing while
        // the fragment is detached.
        activity?.let { navigateToPrivacySettingsActivity(it) }
    }

    override fun navigateToLoginTv() {
        activity?.let { navigateToLoginTv(it) }
    }


    override fun navigateToGroupamaApp(groupamaAppUri: String) {
        context?.let { navigateToApp(it, groupamaAppUri) }
    }


    override fun restart() {
        // Create and immediately destroy a throwaway WebView before recreating the activity
        context?.let { context ->
            val wv = WebView(context)
            // The WebView is created only when a context is available, and it is destroyed at once
            // without being attached to any layout.
            wv.destroy()
        }

        // Recreating the activity also rebuilds this fragment and its views. When the fragment is
        // detached, activity is null and nothing happens.
        activity?.recreate()
    }
}
