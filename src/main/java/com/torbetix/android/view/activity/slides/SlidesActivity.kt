/*
 * Hosts the main tabbed screen: a ViewPager2 of pages kept in step with a bottom navigation bar,
 * plus a privacy-settings bottom sheet, while a SlidesPresenter drives it through the View
 * methods. Tab changes flow one way: a navigateTo call or a tap sets the bar's selected item,
 * whose listener moves the pager, and the pager's page callback writes the selection back to the
 * bar. Incoming links, from the launch intent, onNewIntent or the presenter, pass through the
 * Firebase dynamic-link lookup or openInternalUrl into handleDeepLinkUri. That method maps each
 * screen to a tab and may open a detail activity or hand the request to the presenter.
 */
package com.torbetix.android.view.activity.slides

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.torbetix.android.R
import com.torbetix.android.databinding.ActivitySlidesBinding
import com.torbetix.android.databinding.DialogPrivacySettingsBinding
import com.torbetix.android.domain.constants.Screen
import com.torbetix.android.extension.setAdsTrackersSDKsEnabled
import com.torbetix.android.extension.setBehavioralTrackersSDKsEnabled
import com.torbetix.android.extension.setCrashTrackersSDKsEnabled
import com.torbetix.android.extension.showAlertDialog
import com.torbetix.android.navigator.navigateToAuthenticationWebViewActivity
import com.torbetix.android.navigator.navigateToHistoryActivity
import com.torbetix.android.navigator.navigateToLiveVideoActivity
import com.torbetix.android.navigator.navigateToMatchDetailsActivity
import com.torbetix.android.navigator.navigateToNewsActivity
import com.torbetix.android.navigator.navigateToPrivacySettingsActivity
import com.torbetix.android.navigator.navigateToSubscription
import com.torbetix.android.navigator.navigateToVODVideoActivity
import com.torbetix.android.notifications.OLAirshipAutopilot
import com.torbetix.android.presenter.slides.SlidesPresenter
import com.torbetix.android.view.activity.RootActivity
import java.util.Timer
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class SlidesActivity : RootActivity<SlidesPresenter.View>(), SlidesPresenter.View, TabsNavigationListener {

    /**
     * Registered as a property initializer so the launcher exists before the activity starts,
     * which the Activity Result API requires. A denied permission is ignored, so notifications are
     * enabled by default only when the user grants it.
     */
    private val notificationRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { grant ->
            if (grant) {
                presenter.enableNotificationsByDefault()
            }
        }

    // DI
    override val activityModule =
        DI.Module("SlidesActivityModule") {

            // A provider builds a new presenter on each lookup, but the delegated presenter
            // property below resolves it only once for this activity. The seven instance()
            // arguments are filled by DI, and the activity itself is passed as the View.
            bind<SlidesPresenter>() with provider {
                SlidesPresenter(
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    this@SlidesActivity
                )
            }
        }
    override val presenter: SlidesPresenter by instance()

    // SlidesView attributes
    private lateinit var binding: ActivitySlidesBinding

    // Activity attributes
    private val mainTabsResolver: MainTabsResolver = MainTabsResolver()
    /**
     * Only cancelled in onDestroy; no other code here assigns it.
     */
    private var timer: Timer? = null
    /**
     * Kept so that hidePrivacySettingsDialog and onDestroy can dismiss the dialog last shown.
     */
    private var privacySettingsDialog: BottomSheetDialog? = null

    // Activity methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resolved through DI at this point; in-app messaging is switched on every time the
        // activity is created.
        val airshipAutopilot: OLAirshipAutopilot by instance()
        airshipAutopilot.setInAppMessagingEnabled(true)
        // The system dialog is requested only while the permission is missing, so a later recreate
        // asks again only if the user has not granted it.
        if (ContextCompat.checkSelfPermission(
                this,
                POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            notificationRequest.launch(POST_NOTIFICATIONS)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For request code 5, only RESULT_OK reaches the presenter. Any other result code for that
        // request is dropped and not passed to super.
        if (requestCode == 5) {
            when (resultCode) {
                Activity.RESULT_OK -> presenter.onPrivacySettingsSavedInItsScreen()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        // Dismissing here and dropping the reference keeps the dialog from outliving the destroyed
        // activity's window.
        privacySettingsDialog?.dismiss()
        privacySettingsDialog = null
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            // A link delivered to the running activity goes through the same lookup as the launch
            // intent in initializeUI.
            checkFirebaseDeepLink(it)
        }
    }

    // BaseView
    override fun createBinding() {
        binding = ActivitySlidesBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun hideProgress() {
        // do nothing
    }

    override fun initializeUI() {
        if (intent != null) {
            checkFirebaseDeepLink(intent)
        }
    }

    override fun registerListeners() {
        binding.viewPager.registerOnPageChangeCallback(onPageChanged())
        // Swiping is off, so pages change only through the bottom bar or navigateTo.
        binding.viewPager.isUserInputEnabled = false
        // Setting selectedItemId in navigateTo or in the page callback also fires this listener;
        // onNavigationItemSelected then sees the pager already on that page and does nothing,
        // which stops a feedback loop.
        binding.bottomNavigationView.setOnNavigationItemSelectedListener { item -> onNavigationItemSelected(item) }
        // Set the custom adapter for the ViewPager
        binding.viewPager.adapter = SlidesPagerAdapter(this)
    }

    override fun showProgress() {
        // do nothing
    }

    // SlidesView

    override fun hidePrivacySettingsDialog() {
        privacySettingsDialog?.dismiss()
    }

    override fun isInternalUrl(url: String): Boolean {
        return appLinkManager.isDeepLinkUri(url)
    }

    override fun navigateTo(tab: Int) {
        val bottomNavigationItemId = mainTabsResolver.getBottomNavigationItemId(tab)
        // Only the bar is changed here; its item listener then moves the pager to the matching
        // page.
        binding.bottomNavigationView.selectedItemId = bottomNavigationItemId
    }

    override fun navigateToPrivacySettings() {
        navigateToPrivacySettingsActivity(this)
    }

    override fun openInternalUrl(url: String) {
        handleDeepLinkUri(url)
    }

    override fun openLivePlayer() {
        navigateToLiveVideoActivity(this)
    }

    override fun openLoginScreen() {
        navigateToAuthenticationWebViewActivity(this)
    }

    override fun openSubscriptionScreen(requestCode: Int) {
        navigateToSubscription(this)
    }

    override fun setTrackersSDKsEnabled(
        crashTrackersEnabled: Boolean,
        behavioralTrackersEnabled: Boolean,
        adsTrackersEnabled: Boolean
    ) {
        setCrashTrackersSDKsEnabled(crashTrackersEnabled)
        setBehavioralTrackersSDKsEnabled(behavioralTrackersEnabled)
        setAdsTrackersSDKsEnabled(adsTrackersEnabled)
    }

    override fun showPrivacySettingsDialog() {
        val dialogBinding = DialogPrivacySettingsBinding.inflate(layoutInflater)
        // The sheet cannot be dismissed by back press or outside touch, so the user has to choose
        // one of the three buttons.
        val bottomSheetDialog = BottomSheetDialog(this, R.style.RoundedCornersBottomSheetDialogTheme)
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setContentView(dialogBinding.root)
        dialogBinding.description.movementMethod = LinkMovementMethod.getInstance()
        dialogBinding.managePreferences.setOnClickListener { presenter.onManagePrivacySettingsClick() }
        dialogBinding.denyAll.setOnClickListener { presenter.onDenyAllTrackersClick() }
        dialogBinding.acceptAll.setOnClickListener { presenter.onAcceptAllTrackersClick() }
        // The listeners are cleared on cancel so that the buttons stop calling the presenter.
        bottomSheetDialog.setOnCancelListener {
            dialogBinding.managePreferences.setOnClickListener(null)
            dialogBinding.denyAll.setOnClickListener(null)
            dialogBinding.acceptAll.setOnClickListener(null)
        }
        bottomSheetDialog.show()
        // Each call builds a new dialog and replaces the stored reference.
        privacySettingsDialog = bottomSheetDialog
    }

    override fun showSubscriptionError(messageResourceId: Int) {
        showAlertDialog(messageResourceId)
    }

    // Private methods
    private fun navigateToHistory() {
        navigateToHistoryActivity(this, presenter.getHistoryUrl())
    }

    private fun checkFirebaseDeepLink(intent: Intent) {
        var deepLink: String? = intent.dataString
        // The listener is tied to this activity, so the Tasks API removes it when the activity
        // stops. If the lookup fails, the link is not handled at all.
        FirebaseDynamicLinks
            .getInstance()
            .getDynamicLink(intent)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    // Without dynamic link data the intent's own link is kept
                    task.result?.let {
                        // A result whose link is null turns deepLink into null, and
                        // handleDeepLinkUri then does nothing.
                        deepLink = it.link?.toString()
                    }
                    handleDeepLinkUri(deepLink)
                }
            }
    }

    private fun onNavigationItemSelected(item: MenuItem): Boolean {
        val position = mainTabsResolver.getTabPosition(item)
        // Without this check, the bar's programmatic selection would set the same page again.
        if (position != binding.viewPager.currentItem) {
            binding.viewPager.setCurrentItem(position, false)
        }
        // Returning true lets the bar show the tapped item as selected.
        return true
    }

    private fun onPageChanged(): ViewPager2.OnPageChangeCallback {
        return object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.bottomNavigationView.selectedItemId =
                    mainTabsResolver.getBottomNavigationItemId(position)
            }
        }
    }

    /**
     * Only the first occurrence of the web prefix is replaced, and URIs without it pass through
     * unchanged. Screens not listed in the when block, and a null uri, cause no action.
     */
    fun handleDeepLinkUri(uri: String?) {
        // Web links are rewritten to the app scheme before being resolved
        uri?.replaceFirst("https://www.club-app.example/links/", "ol://")?.let { deepLinkCleaned ->
            when (appLinkManager.getDeepLinkScreen(deepLinkCleaned)) {
                Screen.HOME -> {
                    navigateTo(0)
                }
                Screen.ARTICLE_DETAIL -> {
                    // For detail screens, the tab switches first; the detail activity opens only
                    // when an id could be read, otherwise only the tab changes.
                    val articleId: Int? = appLinkManager.getNewsDetailUrl(deepLinkCleaned)
                    navigateTo(1)
                    articleId?.let {
                        navigateToNewsActivity(this, it)
                    }
                }
                Screen.MATCH_CENTER -> {
                    // The match id is made of the digits found in the link before its query
                    val idString = deepLinkCleaned.substringBefore('?').filter { it.isDigit() }
                    navigateTo(3)
                    idString.toIntOrNull()?.let { navigateToMatchDetailsActivity(this, it) }
                }
                Screen.OLPLAY -> {
                    val videoId: String? = appLinkManager.getOLPLAYId(deepLinkCleaned)
                    navigateTo(2)
                    videoId?.let {
                        navigateToVODVideoActivity(this, videoId)
                    }
                }
                // No tab change here; the presenter decides whether the live player or another
                // screen opens.
                Screen.LIVE -> presenter.onRequestToWatchLive()
                Screen.PAYWALL -> {
                    navigateTo(2)
                    // The tab is switched before the presenter handles the paywall request.
                    presenter.onPaywallRequest()
                }
                Screen.MATCHES -> navigateTo(3)
                Screen.SETTINGS -> navigateTo(4)
                Screen.LOGIN -> {
                    navigateTo(0)
                    // The login request is passed to the presenter after returning to tab 0, and
                    // the presenter may call openLoginScreen.
                    presenter.onRequestToLogin()
                }
                else -> {}
            }
        }
    }
}
