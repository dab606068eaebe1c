/*
 * Robolectric test that the programme guide shows the programme TestBackend reports as on air,
 * along with a "Today" tab.
 */
package com.torbetix.android.view.activity.epg

import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.view.activity.awaitUntil
import com.torbetix.android.view.activity.shownTexts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EpgActivityTest {

    @Test
    fun todaysTabListsTheDaysProgramsFromTheOneOnAir() {
        // Read only for the getter's effect, and placed before the activity is built.
        TestBackend.server
        val activity = Robolectric.buildActivity(EpgActivity::class.java).setup().get()
        val root = activity.window.decorView
        val onAir = TestBackend.onAirTitle()
        assertTrue(awaitUntil { onAir in shownTexts(root) })
        assertTrue(shownTexts(root).toString(), "Today" in shownTexts(root))
    }
}
