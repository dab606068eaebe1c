/*
 * Robolectric test that the notifications inbox, with nothing stored, shows its empty-state view
 * with the no-result message.
 */
package com.torbetix.android.view.activity.notifications

import android.widget.TextView
import com.torbetix.android.R
import com.torbetix.android.data.datasource.network.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationsActivityTest {

    @Test
    fun theInboxWithNothingKeptShowsItsEmptyState() {
        TestBackend.server
        val activity = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        // Checked right after setup with no wait, so the empty state must be in place by the time
        // the activity has been created.
        assertTrue(activity.findViewById<android.view.View>(R.id.noDataUI)!!.isShown)
        assertEquals(activity.getString(R.string.notification_no_result_error), activity.findViewById<TextView>(R.id.noDataText)!!.text.toString())
    }
}
