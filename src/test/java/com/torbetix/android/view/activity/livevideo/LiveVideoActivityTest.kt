package com.torbetix.android.view.activity.livevideo

import android.view.View
import android.widget.TextView
import com.torbetix.android.R
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.view.activity.awaitUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveVideoActivityTest {

    @Test
    fun theLiveProgramShowsButThePaidChannelIsRefusedToAGuest() {
        TestBackend.server
        val activity = Robolectric.buildActivity(LiveVideoActivity::class.java).setup().get()
        val liveProgram = activity.findViewById<View>(R.id.liveEpgProgram)!!
        assertTrue(awaitUntil { liveProgram.visibility == View.VISIBLE })
        val title = liveProgram.findViewById<TextView>(R.id.title)!!.text.toString()
        assertTrue(title, title in listOf("La nuit OL", "Le matin OL", "Les matchs de légende", "Le grand direct"))

        assertTrue(awaitUntil { activity.findViewById<View>(R.id.videoError)!!.visibility == View.VISIBLE })
        assertTrue(activity.player == null)
    }
}
