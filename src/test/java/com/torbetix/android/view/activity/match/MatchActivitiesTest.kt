/*
 * Robolectric tests of the match screens against TestBackend. Match details for id 1 shows that
 * match's news headline, and the match centre shows "Paris". Before each test, the shared setup
 * reads TestBackend.server and sets up FirebaseInitProvider, so Firebase is initialised as it
 * would be at app start.
 */
package com.torbetix.android.view.activity.match

import android.content.Intent
import com.google.firebase.provider.FirebaseInitProvider
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.view.activity.awaitUntil
import com.torbetix.android.view.activity.shownTexts
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MatchActivitiesTest {

    @Before
    fun backend() {
        TestBackend.server
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    @Test
    fun matchDetailsOfAnIdShowTheNewsOfThatMatch() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MatchDetailsActivity::class.java)
            .putExtra(MatchDetailsActivity.MATCH_ID, 1)
        val root = Robolectric.buildActivity(MatchDetailsActivity::class.java, intent).setup().get().window.decorView
        // The shown texts are passed as the assertion message, so a timeout reports what the
        // screen did show.
        assertTrue(shownTexts(root).toString(), awaitUntil { "Victoire à domicile" in shownTexts(root) })
    }

    @Test
    fun matchCenterShowsTheMatchOfTheMoment() {
        val root = Robolectric.buildActivity(MatchCenterActivity::class.java).setup().get().window.decorView
        assertTrue(shownTexts(root).toString(), awaitUntil { "Paris" in shownTexts(root) })
    }
}
