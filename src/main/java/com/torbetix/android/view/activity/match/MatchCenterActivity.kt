/*
 * Shows one match in a collapsing header card above a tabbed pager, acting as the view that
 * MatchCenterPresenter drives. The activity's own DI module builds the presenter and hands it this
 * activity as its view. The presenter then calls showBefore, showDuring or showAfter to fill the
 * card. It calls showTabs to build the pager, which opens on a tab chosen from the launching
 * intent's link. Clicks on the card and the notification shortcut go back to the presenter, and
 * scrolling the app bar fades the card out.
 */
package com.torbetix.android.view.activity.match

import android.widget.ImageView
import com.google.android.material.appbar.AppBarLayout
import com.torbetix.android.R
import com.torbetix.android.applink.AppLinkManager.MatchCenterTab
import com.torbetix.android.domain.constants.Screen
import com.torbetix.android.domain.model.Match
import com.torbetix.android.navigator.navigateToApp
import com.torbetix.android.presenter.match.MatchCenterPresenter
import com.torbetix.android.view.activity.PremiumActivity
import com.torbetix.android.view.custom.toolbar.OLToolbarView
import com.torbetix.android.view.fragmentmanager.MatchCenterTabsAdapter
import kotlinx.android.synthetic.main.activity_match_center.*
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

/** Match Center activity. */
class MatchCenterActivity : PremiumActivity<MatchCenterPresenter.View>(), MatchCenterPresenter.View {

    override val presenter: MatchCenterPresenter by instance()

    override val layoutResourceId = R.layout.activity_match_center

    /**
     * The binding uses a provider, so each lookup of MatchCenterPresenter builds a new instance
     * wired to this activity.
     */
    override val activityModule =
      DI.Module("MatchCenterActivityModule") {
          bind<MatchCenterPresenter>() with
            provider {
                MatchCenterPresenter(
                  instance(),
                  instance(),
                  instance(),
                  instance(),
                  this@MatchCenterActivity
                )
            }
      }

    override val screen = Screen.MATCH_CENTER

    override fun initializeUI() {
        val title = getString(R.string.match_center)
        toolbarView.showToolbar(OLToolbarView.Type.BACK, title, true)
        matchCard.setSelectedLanguage(presenter.selectedLanguage)
    }

    override fun registerListeners() {
        // The non-null assertion throws if the toolbar layout has no view with the back id.
        toolbarView.findViewById<ImageView>(R.id.back)!!.setOnClickListener { onBackPressed() }
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val range = appBarLayout.totalScrollRange
            // The offset runs from 0 when fully expanded to minus the scroll range when collapsed.
            // For example, with a range of 200 and an offset of -50, the ratio is 0.25 and the
            // card alpha becomes 0.75.
            val ratio = Math.abs(verticalOffset).toFloat() / range.toFloat()
            matchCard.alpha = 1 - ratio
        })
        matchCard.setOnBuyTicketsClickListener { presenter.onBuyTicketsClicked() }
        matchCard.setOnGroupamaStadiumClickListener { presenter.onGroupamaStadiumClicked() }
        matchCard.setOnReviewTheMatchClickListener { presenter.onReviewTheMatchClicked() }
        pushNotificationsSwitchShortcut.setOnClickListener { presenter.onPushNotificationsButtonClicked() }
    }

    private fun setInitialTab(tabsAdapter: MatchCenterTabsAdapter) {
        // The default position stays in place when the intent has no data string or the link maps
        // to the DEFAULT tab.
        var position = tabsAdapter.getDefaultPosition()
        intent?.dataString?.let {
            when (appLinkManager.getMatchCenterTab(it)) {
                MatchCenterTab.NEWS -> position = tabsAdapter.getNewsPosition()
                MatchCenterTab.COMPOSITIONS -> position = tabsAdapter.getCompositionsPosition()
                MatchCenterTab.STATISTICS -> position = tabsAdapter.getStatsPosition()
                MatchCenterTab.ACTIONS -> position = tabsAdapter.getActionsPosition()
                MatchCenterTab.DEFAULT -> {
                }
            }
        }
        viewPager.currentItem = position
    }

    override fun showBefore(match: Match) = matchCard.showBefore(match)

    override fun showDuring(match: Match) = matchCard.showDuring(match)

    override fun showAfter(match: Match) = matchCard.showAfter(match)

    override fun showTabs(match: Match) {
        val tabsAdapter = MatchCenterTabsAdapter(match.type, match.optaAvailable, match.id, supportFragmentManager, this)
        // The adapter must be attached before setupWithViewPager, which builds the tabs from it.
        // setInitialTab runs last so the chosen position exists in the adapter.
        viewPager.adapter = tabsAdapter
        tabLayout.setupWithViewPager(viewPager)
        setInitialTab(tabsAdapter)
    }

    /**
     * This opens the separate app by its package name.
     */
    override fun navigateToGroupamaStadiumApp() = navigateToApp(this, "com.torbetix.android.parcol")

    override fun showProgress() {
        // Do nothing.
    }

    override fun showPushNotificationsView() {
        pushNotificationsSwitchShortcut.show()
    }

    override fun hidePushNotificationsView() {
        pushNotificationsSwitchShortcut.hide()
    }

    override fun hideProgress() {
        // Do nothing.
    }

}
