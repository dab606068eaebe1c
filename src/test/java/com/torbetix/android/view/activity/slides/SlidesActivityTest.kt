package com.torbetix.android.view.activity.slides

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import com.torbetix.android.R
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.view.activity.awaitUntil
import com.torbetix.android.view.activity.match.MatchDetailsActivity
import com.torbetix.android.view.activity.news.NewsActivity
import com.torbetix.android.view.activity.shownTexts
import com.torbetix.android.view.activity.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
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
}
