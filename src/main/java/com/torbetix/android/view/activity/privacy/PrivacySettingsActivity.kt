/*
 * Shows the privacy settings screen: three tracker switches, a collapsible third-party companies
 * section and an optional contact link, all driven by a presenter. The activity builds its
 * binding, wires clicks and sets up the toolbar in its createBinding, registerListeners and
 * initializeUI overrides. It then serves as the presenter's View: it reads and writes the
 * switches, opens and closes the section, shows progress and applies tracker choices to the SDKs.
 * A save ends the screen with RESULT_OK, and the contact link opens a prefilled email about the
 * user.
 */
package com.torbetix.android.view.activity.privacy

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import com.torbetix.android.R
import com.torbetix.android.databinding.ActivityPrivacySettingsBinding
import com.torbetix.android.databinding.ViewToolbarBinding
import com.torbetix.android.domain.model.User
import com.torbetix.android.extension.handleUrlClicks
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.setAdsTrackersSDKsEnabled
import com.torbetix.android.extension.setBehavioralTrackersSDKsEnabled
import com.torbetix.android.extension.setCrashTrackersSDKsEnabled
import com.torbetix.android.extension.showMe
import com.torbetix.android.extension.toast
import com.torbetix.android.presenter.privacy.PrivacySettingsPresenter
import com.torbetix.android.view.activity.RootActivity
import com.torbetix.android.view.custom.toolbar.OLToolbarView
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class PrivacySettingsActivity : RootActivity<PrivacySettingsPresenter.View>(), PrivacySettingsPresenter.View {

    companion object {
        const val PRIVACY_SETTINGS_REQUEST_CODE = 5
    }

    /**
     * Set in createBinding; reading it before that hook runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityPrivacySettingsBinding

    /**
     * Resolved lazily from the DI container, so the binding in activityModule decides how it is
     * built.
     */
    override val presenter: PrivacySettingsPresenter by instance()

    override val activityModule = DI.Module("PrivacySettingsActivityModule") {
        // A provider binding builds a fresh presenter on each lookup, from four injected
        // dependencies plus this activity as its View.
        bind<PrivacySettingsPresenter>() with provider {
            PrivacySettingsPresenter(
                instance(),
                instance(),
                instance(),
                instance(),
                this@PrivacySettingsActivity
            )
        }
    }

    override fun createBinding() {
        binding = ActivityPrivacySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun registerListeners() {
        // The toolbar's back arrow delegates to onBackPressed, so it behaves like the system back
        // action.
        ViewToolbarBinding.bind(binding.toolbar.root).back.setOnClickListener { onBackPressed() }
        binding.thirdPartyCompaniesTitle.setOnClickListener {
            // Passes whether the section is shown right now, so the presenter learns its present
            // state from the view itself.
            presenter.onThirdPartyCompaniesTitleClick(binding.thirdPartyCompaniesContainer.visibility == View.VISIBLE)
        }
        binding.save.setOnClickListener { presenter.onSaveClick() }
    }

    override fun initializeUI() {
        val title = getString(R.string.privacy_settings_title)
        ViewToolbarBinding.bind(binding.toolbar.root).root.showToolbar(OLToolbarView.Type.BACK, title)
        // Without LinkMovementMethod, links in the description text would show but not respond to
        // taps.
        binding.description.movementMethod = LinkMovementMethod.getInstance()
    }

    // region View
    override fun setThirdPartyCompaniesVisibility(visible: Boolean) {
        // The arrow points up while the section is open and down while it is closed; getDrawable
        // may return null, hence the safe call on the tint.
        val ic = ContextCompat.getDrawable(
            this,
            if (visible) R.drawable.ic_arrow_up_white else R.drawable.ic_arrow_down_white
        )
        ic?.setTint(
            ContextCompat.getColor(
                this,
                R.color.privacy_settings_third_party_companies_title_text_color
            )
        )
        // Puts the arrow on the right side and clears any left, top or bottom drawable.
        binding.thirdPartyCompaniesTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, ic, null)
        // GONE rather than INVISIBLE, so a closed section takes no space in the layout.
        binding.thirdPartyCompaniesContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setTrackersSDKsEnabled(
        crashTrackersEnabled: Boolean,
        behavioralTrackersEnabled: Boolean,
        adsTrackersEnabled: Boolean
    ) {
        // Applies the choices to the SDKs in the order crash, behavioral, ads; the on-screen
        // switches are left unchanged.
        setCrashTrackersSDKsEnabled(crashTrackersEnabled)
        setBehavioralTrackersSDKsEnabled(behavioralTrackersEnabled)
        setAdsTrackersSDKsEnabled(adsTrackersEnabled)
    }

    /**
     * Each getter reads its switch directly, so it reports what the user has toggled, even if it
     * is not yet saved.
     */
    override fun areCrashTrackersEnabled(): Boolean = binding.crashTrackersSwitch.isChecked
    override fun setCrashTrackersEnabled(crashTrackersEnabled: Boolean) {
        binding.crashTrackersSwitch.isChecked = crashTrackersEnabled
    }

    override fun areBehavioralTrackersEnabled(): Boolean = binding.behavioralTrackersSwitch.isChecked
    override fun setBehavioralTrackersEnabled(behavioralTrackersEnabled: Boolean) {
        binding.behavioralTrackersSwitch.isChecked = behavioralTrackersEnabled
    }

    override fun areAdsTrackersEnabled(): Boolean = binding.adsTrackersSwitch.isChecked
    override fun setAdsTrackersEnabled(adsTrackersEnabled: Boolean) {
        binding.adsTrackersSwitch.isChecked = adsTrackersEnabled
    }

    override fun showProgress() = binding.progress.progress.showMe()
    override fun hideProgress() = binding.progress.progress.hideMe()

    override fun finishWithOkResult() {
        // The result must be set before finish for the caller to receive RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showContactUs(user: User) {
        binding.contactUs.showMe()
        // A tap on a link in the contact text opens the email composer instead of following the
        // link.
        binding.contactUs.handleUrlClicks { openContactUsDialog(user) }
    }

    private fun openContactUsDialog(user: User) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.type = "message/rfc822"
        // Subject and body are query parameters, each passed through Uri.encode so that spaces,
        // newlines or ampersands in the localized strings can't break the URI. The body holds two
        // intro paragraphs, then the user's last name, first name and email, each as "label :
        // value".
        intent.data = Uri.parse(
            "mailto:" + "" +
                    "?subject=${Uri.encode(getString(R.string.contact_us_email_subject))}" +
                    "&to=dpo@club.example" +
                    "&body=" + Uri.encode(getString(R.string.contact_us_email_content_1) +
                    "\n\n\n${getString(R.string.contact_us_email_content_2)}" +
                    "\n\n${getString(R.string.contact_us_email_lastname)} : ${user.lastName}" +
                    "\n${getString(R.string.contact_us_email_firstname)} : ${user.firstName}" +
                    "\n${getString(R.string.contact_us_email_user_email)} : ${user.email}")
        )
        // If no app can handle the intent, a toast replaces the crash that
        // ActivityNotFoundException would cause.
        try {
            startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            toast(R.string.contact_us_email_mail_app_not_installed)
        }
    }
    // endregion View
}
