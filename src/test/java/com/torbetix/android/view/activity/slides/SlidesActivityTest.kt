/*
 * Robolectric tests of the main tabbed screen. Each test builds one SlidesActivity on first use
 * and switches tabs through the bottom navigation's selected item. It polls the drawn texts until
 * the back end's data appears, taps a text and reads the intent the application recorded as
 * started. Other tests drive the notification switch against refused permission requests and pass
 * deep links straight to the activity. One test checks the list adapter's change notifications
 * alone, with no activity at all.
 */
package com.torbetix.android.view.activity.slides

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import com.torbetix.android.R
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.view.activity.awaitUntil
import com.torbetix.android.view.activity.match.MatchDetailsActivity
import com.torbetix.android.view.activity.news.NewsActivity
import com.torbetix.android.view.activity.shownTexts
import com.torbetix.android.view.activity.tap
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.adapter.MasterAdapter
import com.torbetix.android.view.app.App
import com.torbetix.android.view.custom.VerticalListItemView
import com.torbetix.android.view.custom.matches.MatchesSectionView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The main tabs, from the back-end stand-in's data: home, news and matches, and the screens they open. */
@RunWith(RobolectricTestRunner::class)
class SlidesActivityTest {

    /**
     * Lazy, so the adapter-only test builds no activity. Every other test builds one on first use,
     * after touching TestBackend.server and registering FirebaseInitProvider.
     */
    private val activity by lazy {
        TestBackend.server
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        Robolectric.buildActivity(SlidesActivity::class.java).setup().get()
    }
    /**
     * A getter, so each use reads the window of the lazily built activity.
     */
    private val root get() = activity.window.decorView

    private fun showTab(itemId: Int) {
        // Setting selectedItemId acts like a tap on that item, so the navigation's selection
        // listener runs and the tab's screen is shown.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!.selectedItemId = itemId
    }

    /**
     * Pops the next intent started through the application. Each call consumes one, so a later
     * call gives the following intent, or null when none is left.
     */
    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun homeShowsTheSelectedArticleAndATapOpensIt() {
        assertTrue(shownTexts(root).toString(), awaitUntil { "Victoire à domicile" in shownTexts(root) })
        tap(root, "Victoire à domicile")
        val started = nextStarted()
        assertEquals(NewsActivity::class.java.name, started.component!!.className)
        // 0 is the fallback, so a missing extra fails this check instead of matching by chance.
        assertEquals(1, started.getIntExtra(NewsActivity.NEWS_ID, 0))
    }

    @Test
    fun theNewsTabListsTheArticlesAndATapOpensOne() {
        showTab(R.id.item_news)
        assertTrue(shownTexts(root).toString(), awaitUntil { "Le calendrier de la saison" in shownTexts(root) })
        tap(root, "Le calendrier de la saison")
        assertEquals(3, nextStarted().getIntExtra(NewsActivity.NEWS_ID, 0))
    }

    @Test
    fun theMatchesTabShowsPlayedAndComingMatchesAndATapOpensTheMatch() {
        showTab(R.id.item_matchs)
        assertTrue(shownTexts(root).toString(), awaitUntil { "FCN" in shownTexts(root) && "PSG" in shownTexts(root) })
        tap(root, "FCN")
        assertEquals(MatchDetailsActivity::class.java.name, nextStarted().component!!.className)
    }

    /** Answers the oldest permission request still open with a refusal, as the system prompt does. */
    private fun refuseNotificationPermission() {
        val request = shadowOf(activity).nextStartedActivityForResult
        // The result code is OK even for a refusal; the denial sits in the results array, matched
        // by index to the names array.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_DENIED)))
    }

    @Test
    fun refusingTheNotificationPermissionTurnsTheSwitchOffWithoutAskingAgain() {
        // Starts from a stored off state, so the switch's first position is known.
        App.instance.di.direct.instance<Persistence>().isPushNotificationsEnabled = false
        showTab(R.id.item_menu)
        // The menu tab's views appear only after the tab switch is handled, so the switch is
        // polled for before it is looked up.
        assertTrue(awaitUntil { activity.findViewById<CompoundButton>(R.id.menuNotificationsSwitch) != null })
        val switch = activity.findViewById<CompoundButton>(R.id.menuNotificationsSwitch)!!
        // The screen asks once as it starts.
        refuseNotificationPermission()

        // Turning the switch on asks again. After this second refusal the switch must be off, and
        // no further request may be queued.
        switch.performClick()
        refuseNotificationPermission()
        assertFalse(switch.isChecked)
        // peek does not consume, so null here means nothing else was launched for a result after
        // the two requests answered above.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())
    }

    @Test
    fun aMatchCenterLinkOpensTheMatchOfItsPathAndOneWithoutAMatchStaysOnTheMatches() {
        // Drains every started intent and keeps the MATCH_ID extras of match screens, so each call
        // sees only what the deep link before it started. A missing extra shows as 0.
        fun openedMatches() = generateSequence { nextStarted() }
            .filter { it.component?.className == MatchDetailsActivity::class.java.name }.map { it.getIntExtra("MATCH_ID", 0) }.toList()
        // Only the 3 in the path picks the match; the tab and date query parameters must not open
        // anything more than that one screen.
        activity.handleDeepLinkUri("ol://match_center/3?tab=statistics&date=20250523")
        assertEquals(listOf(3), openedMatches())

        // With no id in the path, no match screen opens, but the bottom navigation must still move
        // to the matches tab.
        activity.handleDeepLinkUri("ol://match_center?tab=news")
        assertEquals(emptyList<Int>(), openedMatches())
        assertEquals(R.id.item_matchs, activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!.selectedItemId)
    }

    @Test
    fun rowsThatKeepTheirPlaceButChangeTheirDataAreRedrawn() {
        // The adapter is tested alone, and its diffing is seen only through the observer below.
        val adapter = MasterAdapter()
        val changed = mutableListOf<Int>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Only range changes are recorded; inserts, moves and removals arrive in other
            // callbacks. So rows that are removed and inserted again would not show up here.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                changed.addAll(positionStart until positionStart + itemCount)
            }
        })
        // One row of each of four kinds, at fixed positions 0 to 3, whose content depends only on
        // the arguments.
        fun rows(title: String, section: Int, margin: Int) = listOf(
            AdapterItem.VerticalListItem(VerticalListItemView.Model("1", "", "", title, null)) {},
            AdapterItem.MatchesSection(MatchesSectionView.Model(titleRes = section)),
            AdapterItem.SmallPromotionalBanner(margin, 0, 0, 0) {},
            AdapterItem.Spacing("end", margin)
        )
        adapter.update(rows("Victoire", R.string.matches_calendar_previous_games, 0))
        // The first update fills the adapter, which this observer does not see as a range change.
        // An identical second update must report nothing.
        adapter.update(rows("Victoire", R.string.matches_calendar_previous_games, 0))
        assertEquals(emptyList<Int>(), changed)

        // Every row keeps its kind and place but changes one value: the title, the section string
        // or the margin. So positions 0, 1, 2 and 3 must each be reported as changed.
        adapter.update(rows("Défaite", R.string.matches_calendar_future_games, 10))
        assertEquals(listOf(0, 1, 2, 3), changed)
    }
}
