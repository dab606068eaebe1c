/*
 * Robolectric tests of the privacy settings screen and of when the stored answer expires. Turning
 * the behavioural trackers switch off and saving sets RESULT_OK, stores the refusal and marks the
 * answer as fresh. After that, a screen tracked through OLTracker leaves Airship's current screen
 * null. The second test puts the last answer date just outside and just inside
 * Persistence.SIX_MONTHS_MILLIS.
 */
package com.torbetix.android.view.activity.privacy

import android.app.Activity
import android.widget.CompoundButton
import com.torbetix.android.R
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.view.app.App
import com.urbanairship.UAirship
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivacySettingsActivityTest {

    @Test
    fun refusingBehaviouralTrackersIsStoredAndStopsTheScreensReachingAirship() {
        TestBackend.server
        val persistence: Persistence = App.instance.di.direct.instance()
        // A fresh app has no answer yet, which must count as expired; saving is what changes this.
        assertTrue(persistence.hasLastPrivacySettingsAnswerExpired())
        val activity = Robolectric.buildActivity(PrivacySettingsActivity::class.java).setup().get()
        activity.findViewById<CompoundButton>(R.id.behavioralTrackersSwitch)!!.isChecked = false
        activity.findViewById<android.view.View>(R.id.save)!!.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertFalse(persistence.behavioralTrackersEnabled)
        assertFalse(persistence.hasLastPrivacySettingsAnswerExpired())
        App.instance.di.direct.instance<OLTracker>().trackScreen("Home")
        // The screen is tracked through OLTracker after saving, so a null current screen shows the
        // refusal now blocks Airship screen tracking.
        assertNull(UAirship.shared().analytics.currentScreen)
    }

    @Test
    fun anAnswerOlderThanSixMonthsHasExpired() {
        val persistence: Persistence = App.instance.di.direct.instance()
        // 1000 ms past the limit counts as expired, and 60_000 ms short of it does not; the wide
        // margin keeps the clock's movement during the test from crossing the edge.
        persistence.setLastPrivacySettingsAnswerDate(System.currentTimeMillis() - Persistence.SIX_MONTHS_MILLIS - 1000)
        assertTrue(persistence.hasLastPrivacySettingsAnswerExpired())
        persistence.setLastPrivacySettingsAnswerDate(System.currentTimeMillis() - Persistence.SIX_MONTHS_MILLIS + 60_000)
        assertFalse(persistence.hasLastPrivacySettingsAnswerExpired())
    }
}
