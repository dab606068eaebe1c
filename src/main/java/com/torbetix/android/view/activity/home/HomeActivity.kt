/*
 * Runs the home screen as the passive view of a presenter: a Kodein module builds a HomePresenter
 * with this activity as its view, and taps, search input, refreshes and deep links are forwarded
 * to it. The presenter calls back into the View methods to switch between the match banner and the
 * shortcut buttons, fill the carousel and promotional banners, and open dialogs. Deep links arrive
 * through the launching intent, new intents and presenter-supplied internal URLs; all of them pass
 * through handleDeepLinkUri, which maps them to a screen and navigates. Two pieces of state, the
 * privacy dialog and a shared Timer for promotional dialogs, are held in fields so that onDestroy
 * can release them.
 */
package com.torbetix.android.view.activity.home

import android.app.Activity
import android.content.Intent
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.actions.negativeButton
import com.afollestad.materialdialogs.actions.positiveButton
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.torbetix.android.R
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.databinding.DialogPrivacySettingsBinding
import com.torbetix.android.domain.constants.Screen.ACADEMY
import com.torbetix.android.domain.constants.Screen.ARTICLE_DETAIL
import com.torbetix.android.domain.constants.Screen.E_SPORTS
import com.torbetix.android.domain.constants.Screen.FIRST_TEAM
import com.torbetix.android.domain.constants.Screen.HISTORY
import com.torbetix.android.domain.constants.Screen.HOME
import com.torbetix.android.domain.constants.Screen.MATCH_CENTER
import com.torbetix.android.domain.constants.Screen.VIDEO_PLAYER
import com.torbetix.android.domain.constants.Screen.WOMEN
import com.torbetix.android.domain.constants.Universe
import com.torbetix.android.domain.interactor.home.GetCarouselNewsUseCase
import com.torbetix.android.domain.interactor.home.GetCarouselVideosUseCase
import com.torbetix.android.domain.interactor.home.GetPromotionalContentUseCase
import com.torbetix.android.domain.interactor.match.GetMatchUseCase
import com.torbetix.android.domain.interactor.menu.GetDynamicMenuUseCase
import com.torbetix.android.domain.interactor.purchase.SendOrderIdUseCase
import com.torbetix.android.domain.interactor.user.GetUserUseCase
import com.torbetix.android.domain.interactor.user.IsAccessTokenValidUseCase
import com.torbetix.android.domain.model.Match
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.extension.enterReveal
import com.torbetix.android.extension.exitReveal
import com.torbetix.android.extension.hideKeyboard
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.load
import com.torbetix.android.extension.setAdsTrackersSDKsEnabled
import com.torbetix.android.extension.setBehavioralTrackersSDKsEnabled
import com.torbetix.android.extension.setCrashTrackersSDKsEnabled
import com.torbetix.android.extension.showKeyboard
import com.torbetix.android.extension.showMe
import com.torbetix.android.extension.toHtml
import com.torbetix.android.extension.toPx
import com.torbetix.android.extension.toast
import com.torbetix.android.model.CarouselItem
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.model.PromotionalContentView
import com.torbetix.android.navigator.navigateToMatchCenterActivity
import com.torbetix.android.navigator.navigateToNewsDetailWebViewActivity
import com.torbetix.android.navigator.navigateToNotificationsActivity
import com.torbetix.android.navigator.navigateToPrivacySettingsActivity
import com.torbetix.android.navigator.navigateToSearchActivity
import com.torbetix.android.navigator.navigateToUniverseActivity
import com.torbetix.android.notifications.NotificationManager
import com.torbetix.android.presenter.home.HomePresenter
import com.torbetix.android.season.SeasonStringGenerator
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.tracking.TrackingDefaultValues
import com.torbetix.android.view.activity.MenuActivity
import com.torbetix.android.view.adapter.home.PromotionalContentBannerAdapter
import com.torbetix.android.view.custom.toolbar.OLToolbarView.Type.MENU_SEARCH_NOTIFICATIONS

import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_home.*

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class HomeActivity : MenuActivity<HomePresenter.View>(), HomePresenter.View {

    /**
     * The binding uses a provider, so a new HomePresenter is built each time one is requested; the
     * lazy presenter property below requests it once on first access. Passing this@HomeActivity
     * gives the presenter its View.
     */
    override val activityModule = DI.Module("HomeActivityModule") {
        bind<HomePresenter>() with provider {
            val notificationManager: NotificationManager = instance()
            val isAccessTokenValidUseCase: IsAccessTokenValidUseCase = instance()
            val getMatchUseCase: GetMatchUseCase = instance()
            val getCarouselNewsUseCase: GetCarouselNewsUseCase = instance()
            val getCarouselVideosUseCase: GetCarouselVideosUseCase = instance()
            val getPromotionalContentUseCase: GetPromotionalContentUseCase = instance()
            val getUserUseCase: GetUserUseCase = instance()
            val sendOrderIdUseCase: SendOrderIdUseCase = instance()
            val getDynamicMenuUseCase: GetDynamicMenuUseCase = instance()
            val seasonStringGenerator: SeasonStringGenerator = instance()
            val errorHandler: ErrorHandler = instance()
            val persistence: Persistence = instance()
            val tracker: OLTracker = instance()
            HomePresenter(
                notificationManager,
                isAccessTokenValidUseCase,
                getMatchUseCase,
                getCarouselNewsUseCase,
                getCarouselVideosUseCase,
                getPromotionalContentUseCase,
                getUserUseCase,
                sendOrderIdUseCase,
                getDynamicMenuUseCase,
                seasonStringGenerator,
                errorHandler,
                persistence,
                tracker,
                this@HomeActivity
            )
        }
    }

    override val layoutResourceId = R.layout.activity_home

    /**
     * These are lazy because the synthetic views exist only after the layout has been inflated,
     * which the base class does with layoutResourceId.
     */
    override val menu by lazy { navView }
    override val drawer by lazy { drawerLayout }
    override val toolbar by lazy { toolbarView }

    override val presenter: HomePresenter by instance()

    override val currentScreen = HOME

    override val screen get() = HOME

    private var privacySettingsDialog: BottomSheetDialog? = null

    private var promotionalDialogTimer: Timer? = null

    /**
     * Created with the activity; each banner click is handed to the presenter with the tapped
     * item, and addPromotionalContentBanner feeds it items one at a time.
     */
    private val promotionalContentBannerAdapter = PromotionalContentBannerAdapter { promotionalContent ->
        presenter.onPromotionalContentBannerClicked(promotionalContent)
    }

    /**
     * Runs after the views exist; the launching intent is checked for a deep link last, once the
     * toolbar, banner, list and carousel are set up.
     */
    override fun initializeUI() {

        val toolbarTitle = getString(R.string.ol_name)
        toolbarView.showToolbar(MENU_SEARCH_NOTIFICATIONS, toolbarTitle, true)

        matchBanner.setSelectedLanguage(presenter.getSelectedLanguage())

        promotionalBannerList.adapter = promotionalContentBannerAdapter
        promotionalBannerList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // With nested scrolling off, the list does not claim scroll gestures itself.
        promotionalBannerList.isNestedScrollingEnabled = false

        setCarouselHeight()

        intent?.let { checkFirebaseDeepLink(it) }
    }

    override fun registerListeners() {
        super.registerListeners()

        matchBanner.setOnBannerClickListener { presenter.onMatchBannerClicked() }

        // The first callback runs when search opens, the second when it closes, and the third
        // receives the submitted word; closeSearchUI runs before the presenter so the overlay and
        // keyboard are gone before any navigation.
        toolbarView.setOnSearchCallbacks(
            {
                showKeyboard()
                searchBackground.enterReveal(toolbarView)
            },
            {
                hideKeyboard()
                searchBackground.exitReveal(toolbarView)
            },
            { searchWord: String ->
                closeSearchUI()
                presenter.onSearchDone(searchWord)
            })

        toolbarView.setOnNotificationsClickCallback {
            navigateToNotificationsActivity(this)
        }

        swipeRefresh.setOnRefreshListener {
            presenter.onRefresh()
            // The spinner is cleared at once instead of waiting for the presenter; loading state
            // is shown separately through showProgress and hideProgress.
            swipeRefresh.isRefreshing = false
        }

        searchBackground.setOnClickListener { closeSearchUI() }

        firstTeamShortcut.setOnClickListener {
            presenter.onFirstTeamClicked()
        }

        womenShortcut.setOnClickListener {
            presenter.onWomenClicked()
        }

        academyShortcut.setOnClickListener {
            presenter.onAcademyClicked()
        }

        eSportsShortcut.setOnClickListener {
            presenter.onESportsClicked()
        }
    }

    /**
     * Covers intents delivered to an already running instance, which do not pass through
     * initializeUI again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { checkFirebaseDeepLink(it) }
    }

    override fun onResume() {
        super.onResume()

        // Every return to the screen scrolls back to the top.
        homeScrollView.fullScroll(ScrollView.FOCUS_UP)
    }

    override fun onDestroy() {
        // The timer is cancelled before super.onDestroy so no scheduled dismiss runs after the
        // activity is gone, and the stored dialog is dismissed so its window is not left attached.
        promotionalDialogTimer?.cancel()
        promotionalDialogTimer = null
        privacySettingsDialog?.dismiss()
        privacySettingsDialog = null
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 5: request code used when starting the privacy settings screen
        if (requestCode == 5) {
            // Only a RESULT_OK reply tells the presenter that settings were saved; a cancelled
            // result with this code is dropped and does not reach super.
            if (resultCode == Activity.RESULT_OK) presenter.onPrivacySettingsSavedInItsScreen()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // Back first closes an open search; only when search is closed does it reach the base
        // class.
        if (toolbarView.isSearchOpen()) closeSearchUI() else super.onBackPressed()
    }

    /**
     * Mirror of showMatchUIComponents: the banner and the menu's match center entry go away, the
     * shortcut buttons take their place and the toolbar gets the tabs background. The carousel
     * height is recomputed with the same formula either way.
     */
    override fun hideMatchUIComponents() {
        matchBanner.hideMe()
        menu.hideMatchCenterItem()
        toolbarContainer.setBackgroundResource(R.drawable.bg_app_bar_tabs)
        shortcutButtons.showMe()
        setCarouselHeight()
    }

    override fun hidePrivacySettingsDialog() {
        privacySettingsDialog?.dismiss()
    }

    override fun hideProgress() {
        progress.hideMe()
    }

    /**
     * Delegates to the parser that handleDeepLinkUri also uses, so the presenter and this activity
     * agree on which URLs stay in the app.
     */
    override fun isInternalUrl(url: String): Boolean = deepLinkParser().isDeepLinkUri(url)

    override fun navigateToArticleDetail(detailUrl: String) {
        navigateToNewsDetailWebViewActivity(this, detailUrl, true)
    }

    override fun navigateToPrivacySettings() {
        navigateToPrivacySettingsActivity(this)
    }

    override fun navigateToSearch(searchQuery: String) {
        navigateToSearchActivity(this, searchQuery)
    }

    override fun openInternalUrl(url: String) {
        handleDeepLinkUri(url)
    }

    /**
     * Each of the three tracker groups is switched independently, so any mix of flags is applied
     * as given.
     */
    override fun setTrackersSDKsEnabled(
        crashTrackersEnabled: Boolean,
        behavioralTrackersEnabled: Boolean,
        adsTrackersEnabled: Boolean
    ) {
        setCrashTrackersSDKsEnabled(crashTrackersEnabled)
        setBehavioralTrackersSDKsEnabled(behavioralTrackersEnabled)
        setAdsTrackersSDKsEnabled(adsTrackersEnabled)
    }

    /**
     * Finished match: shows both crests, the final goals and the match date and time.
     */
    override fun showAfter(match: Match) {
        matchBanner.showAfter(
            match.homeTeam.imageUrl,
            match.homeTeam.goals,
            match.awayTeam.goals,
            match.awayTeam.imageUrl,
            match.datetime
        )
    }

    /**
     * Upcoming match: no goals, only the crests and the kick-off date and time.
     */
    override fun showBefore(match: Match) {
        matchBanner.showBefore(match.homeTeam.imageUrl, match.datetime, match.awayTeam.imageUrl)
    }

    override fun showCarouselItems(carouselItemList: List<CarouselItem>) {
        carousel.setup(carouselItemList) { carouselItem -> presenter.onCarouselItemClicked(carouselItem) }
    }

    /**
     * Live match: goals plus the current minute instead of the date.
     */
    override fun showDuring(match: Match) {
        matchBanner.showDuring(
            match.homeTeam.imageUrl,
            match.homeTeam.goals,
            match.awayTeam.goals,
            match.awayTeam.imageUrl,
            match.currentMinute
        )
    }

    override fun showMatchUIComponents() {
        matchBanner.showMe()
        menu.showMatchCenterItem()
        toolbarContainer.setBackgroundResource(R.drawable.bg_app_bar_default)
        shortcutButtons.hideMe()
        setCarouselHeight()
    }

    /**
     * Each call builds a fresh sheet and overwrites privacySettingsDialog, which
     * hidePrivacySettingsDialog and onDestroy use to dismiss it.
     */
    override fun showPrivacySettingsDialog() {
        val bottomSheetDialog = BottomSheetDialog(this, R.style.RoundedCornersBottomSheetDialogTheme)

        val view = DialogPrivacySettingsBinding.inflate(layoutInflater).apply {
            managePreferences.setOnClickListener { presenter.onManagePrivacySettingsClick() }
            denyAll.setOnClickListener { presenter.onDenyAllTrackersClick() }
            acceptAll.setOnClickListener { presenter.onAcceptAllTrackersClick() }
            // On cancel, the three buttons lose their click listeners, so none of them reaches the
            // presenter afterwards.
            bottomSheetDialog.setOnCancelListener {
                managePreferences.setOnClickListener(null)
                denyAll.setOnClickListener(null)
                acceptAll.setOnClickListener(null)
            }
            // Makes links in the description text respond to taps.
            description.movementMethod = LinkMovementMethod.getInstance()
        }.root

        // Not cancelable, so back and outside touches do not close the sheet; it closes when the
        // presenter calls hidePrivacySettingsDialog.
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()
        this.privacySettingsDialog = bottomSheetDialog
    }

    override fun showProgress() {
        progress.showMe()
    }

    override fun showPromotionalBanners() {
        promotionalBannerListContainer.showMe()
    }

    /**
     * The dialog is shown first, then its auto-dismiss is scheduled. One Timer is created on first
     * use and reused by later dialogs, so several dismiss tasks can be pending on it. A duration
     * of 5 gives a delay of 5000 ms; the task runs on the timer's own thread.
     */
    override fun showPromotionalContentDialog(promotionalContent: PromotionalContentView) {
        val dialog = buildPromotionalContentDialog(promotionalContent)
        dialog.show()

        (promotionalDialogTimer ?: Timer().also { promotionalDialogTimer = it }).schedule(object : TimerTask() {
            override fun run() {
                dialog.dismiss()
            }
        }, TimeUnit.SECONDS.toMillis(promotionalContent.duration))
    }

    override fun showThereAreNotificationsUnreadUI() {
        toolbarView.showUnreadNotificationsBell()
    }

    override fun showThereAreNotNotificationsUnreadUI() {
        toolbarView.showNoUnreadNotificationsBell()
    }

    override fun stopCarousel() {
        carousel.stop()
    }

    override fun addPromotionalContentBanner(promotionalContent: PromotionalContentView) {
        promotionalContentBannerAdapter.add(promotionalContent)
    }

    private fun buildPromotionalContentDialog(promotionalContent: PromotionalContentView) = MaterialDialog(this)
        .customView(R.layout.dialog_promotional_content)
        .positiveButton(R.string.banner_show_more) {
            it.dismiss()
            presenter.onPromotionalContentDialogPositive(promotionalContent)
        }
        .negativeButton(R.string.close_banner) { it.dismiss() }
        .apply {
            // Without a non-blank target URL there is nothing to open, so the positive button is
            // disabled.
            getActionButton(WhichButton.POSITIVE).isEnabled = !promotionalContent.targetUrl.isBlank()
            getCustomView().apply {
                findViewById<ImageView>(R.id.promotionalContentDialogImage)
                    .load(promotionalContent.imageUrl)
                // A non-blank subtitle is rendered from HTML; otherwise the text view is hidden.
                if (!promotionalContent.subtitle.isBlank()) {
                    findViewById<TextView>(R.id.promotionalContentDialogText)
                        .text = promotionalContent.subtitle.toHtml()
                } else {
                    findViewById<TextView>(R.id.promotionalContentDialogText).hideMe()
                }
            }
        }

    /**
     * The raw intent data is the fallback. The lookup is resolved asynchronously with an
     * activity-scoped listener. When it succeeds with a result, its link replaces the raw string,
     * even when that link is null. A failed lookup handles nothing.
     */
    private fun checkFirebaseDeepLink(intent: Intent) {
        var deepLink = intent.dataString

        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    task.result?.let { deepLink = it.link?.toString() }
                    handleDeepLinkUri(deepLink)
                }
            }
    }

    /**
     * Shared by the back key, a tap on the overlay and a submitted search, so all three leave the
     * toolbar, keyboard and overlay in the same state.
     */
    private fun closeSearchUI() {
        toolbarView.hideSearchUI()
        hideKeyboard()
        searchBackground.exitReveal(toolbarView)
    }

    /**
     * Single entry point for all deep links; a null input returns without navigating.
     */
    private fun handleDeepLinkUri(uri: String?) {
        // Web links are mapped onto the app's own scheme before being parsed
        val olDeepLink = uri?.replaceFirst("https://www.club.example/links/", "ol://")

        if (olDeepLink == null) return

        val deepLinkUri = deepLinkParser().getDeepLinkScreen(olDeepLink)

        when (deepLinkUri) {
            FIRST_TEAM -> navigateToUniverseActivity(this, Universe.FIRST_TEAM, olDeepLink)
            WOMEN -> navigateToUniverseActivity(this, Universe.WOMEN, olDeepLink)
            ACADEMY -> navigateToUniverseActivity(this, Universe.ACADEMY, olDeepLink)
            E_SPORTS -> navigateToUniverseActivity(this, Universe.E_SPORTS, olDeepLink)
            // The match center opens only when the presenter reports an available match; otherwise
            // a toast explains why nothing opened.
            MATCH_CENTER -> if (presenter.isMatchAvailable()) {
                navigateToMatchCenterActivity(this, olDeepLink)
            } else {
                toast(R.string.no_match_available)
            }
            HISTORY -> navigateToHistory()
            // When the parser finds no article URL, the let block is skipped and nothing opens.
            ARTICLE_DETAIL -> deepLinkParser().getNewsDetailUrl(olDeepLink)?.let {
                navigateToNewsDetailWebViewActivity(this, it)
            }
            VIDEO_PLAYER -> deepLinkParser().getDailymotionId(olDeepLink)?.let {
                // The premium value is compared as lower-case text, so anything other than "false"
                // counts as premium: "False" gives false, "1" gives true.
                val isPremium = deepLinkParser().getPremium(olDeepLink).toString().toLowerCase(Locale.ROOT) != false.toString()
                val videoItemView = MediaItemView.VideoView(
                    "",
                    title = TrackingDefaultValues.defaultVideoTitle(it),
                    dailymotionId = it,
                    isPremium = isPremium
                )
                // The built item goes through the presenter, not straight to a player screen, the
                // same path a video tap takes.
                presenter.onVideoClicked(videoItemView)
            }
            else -> {} // do nothing
        }
    }

    /**
     * The carousel fills the screen height left below the toolbar and match banner. With a 1920 px
     * display, a 168 px toolbar and a 300 px banner, it gets 1920 - 168 - 300 = 1452 px.
     */
    private fun setCarouselHeight() {
        with(
            carousel.findViewById<RelativeLayout>(R.id.container).layoutParams
        ) {
            val toolbarHeight = toPx(R.dimen.toolbar_height)
            val matchBannerHeight = toPx(R.dimen.match_banner_height)

            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)

            height = metrics.heightPixels - toolbarHeight - matchBannerHeight

            // Assigning the params back, after setting height, makes the container lay out again
            // at the new height.
            carousel.findViewById<RelativeLayout>(R.id.container).layoutParams = this
        }
    }
}
