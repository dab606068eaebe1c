/*
 * Robolectric test of the OLPlay fragment, hosted alone in a plain FragmentActivity. It works out
 * which program is on air from the current UTC hour. It then polls until that title, a video title
 * and the summaries heading are all drawn. Last, it clicks the list's first row and expects the
 * subscription screen to start.
 */
package com.torbetix.android.view.fragment.olplay

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.R
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.view.activity.awaitUntil
import com.torbetix.android.view.activity.shownTexts
import com.torbetix.android.view.activity.subscription.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.ZoneOffset
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class OLPlayFragmentTest {

    @Test
    fun theSectionsFollowTheLiveProgramAndThePaidLiveOpensTheSubscriptionScreen() {
        TestBackend.server
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its views exist before the checks
        // below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, OLPlayFragment.newInstance()).commitNow()
        val root = activity.window.decorView
        // The back end's schedule: four paid programs of six hours a day
        val onAir = listOf("La nuit OL", "Le matin OL", "Les matchs de légende", "Le grand direct")[ZonedDateTime.now(ZoneOffset.UTC).hour / 6]
        assertTrue(awaitUntil { shownTexts(root).containsAll(listOf(onAir, "Le résumé : OL - Nantes", "Résumés")) })

        val list = activity.findViewById<RecyclerView>(R.id.olplayList)!!
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        assertTrue(awaitUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
