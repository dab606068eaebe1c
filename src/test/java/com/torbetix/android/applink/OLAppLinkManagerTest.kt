package com.torbetix.android.applink

import android.content.Intent
import android.net.Uri
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.domain.constants.Screen
import com.torbetix.android.view.activity.awaitUntil
import com.torbetix.android.view.activity.news.NewsActivity
import com.torbetix.android.view.activity.slides.SlidesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OLAppLinkManagerTest {

    private val manager = OLAppLinkManager()

    @Test
    fun aWebLinkToAnArticleOpensTheArticleOverTheNewsTab() {
        // Touching server starts the local back-end and points the base URL setting at it before
        // any activity is built.
        TestBackend.server
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.club-app.example/links/news/1"), app, SlidesActivity::class.java)
        val slides = Robolectric.buildActivity(SlidesActivity::class.java, intent).setup().get()
        var next: Intent? = null
        // Each poll stores the started intent in next, and the wait ends once an intent targets
        // NewsActivity.
        assertTrue(awaitUntil { shadowOf(slides).nextStartedActivity?.also { next = it }?.component?.className == NewsActivity::class.java.name })
        // The id 1 matches the last path segment of /links/news/1.
        assertEquals(1, next!!.getIntExtra("NEWS_ID", 0))
    }

    @Test
    fun linksAreResolvedByTheirPrefixAndTheirTabParameter() {
        assertEquals(Screen.ARTICLE_DETAIL, manager.getDeepLinkScreen("ol://news/12"))
        assertEquals(Screen.MATCH_CENTER, manager.getDeepLinkScreen("ol://match_center/3?tab=statistics"))
        // An unknown prefix falls back to HOME, and a news link with no id gives a null id.
        assertEquals(Screen.HOME, manager.getDeepLinkScreen("ol://unknown"))
        // The news id comes back as a number, the video id as the raw segment text.
        assertEquals(12, manager.getNewsDetailUrl("ol://news/12"))
        assertNull(manager.getNewsDetailUrl("ol://news"))
        assertEquals("vod-1001", manager.getOLPLAYId("ol://videos/vod-1001"))

        // On a match_center link, statistics gives the STATISTICS tab; an academy link's tab is
        // read as a universe tab, here photos.
        assertEquals(AppLinkManager.MatchCenterTab.STATISTICS, manager.getMatchCenterTab("ol://match_center/3?tab=statistics"))
        // A tab of another screen's link is not read
        assertEquals(AppLinkManager.MatchCenterTab.DEFAULT, manager.getMatchCenterTab("ol://academy?tab=statistics"))
        assertEquals(AppLinkManager.UniverseTab.PHOTOS, manager.getUniverseTab("ol://academy?tab=photos"))
        assertEquals(AppLinkManager.Universe.ACADEMY, manager.getUniverse("ol://academy"))

        // paywall counts as a deep link and close_webview does not.
        assertTrue(manager.isDeepLinkUri("ol://paywall"))
        assertFalse(manager.isDeepLinkUri("ol://close_webview"))
    }
}
