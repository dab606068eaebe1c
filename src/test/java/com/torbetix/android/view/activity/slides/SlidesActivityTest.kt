package com.torbetix.android.view.activity.slides

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.CompoundButton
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
import com.torbetix.android.view.app.App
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

    private val activity by lazy {
        TestBackend.server
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        Robolectric.buildActivity(SlidesActivity::class.java).setup().get()
    }
    private val root get() = activity.window.decorView

    private fun showTab(itemId: Int) {
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!.selectedItemId = itemId
    }

    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun homeShowsTheSelectedArticleAndATapOpensIt() {
        assertTrue(shownTexts(root).toString(), awaitUntil { "Victoire à domicile" in shownTexts(root) })
        tap(root, "Victoire à domicile")
        val started = nextStarted()
        assertEquals(NewsActivity::class.java.name, started.component!!.className)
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
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_DENIED)))
    }

    @Test
    fun refusingTheNotificationPermissionTurnsTheSwitchOffWithoutAskingAgain() {
        App.instance.di.direct.instance<Persistence>().isPushNotificationsEnabled = false
        showTab(R.id.item_menu)
        assertTrue(awaitUntil { activity.findViewById<CompoundButton>(R.id.menuNotificationsSwitch) != null })
        val switch = activity.findViewById<CompoundButton>(R.id.menuNotificationsSwitch)!!
        // The screen asks once as it starts.
        refuseNotificationPermission()

        switch.performClick()
        refuseNotificationPermission()
        assertFalse(switch.isChecked)
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())
    }
}
