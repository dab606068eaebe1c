package com.torbetix.android.view.activity.onboarding

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torbetix.android.data.model.FilterType
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.view.activity.awaitUntil
import com.torbetix.android.view.activity.shownTexts
import com.torbetix.android.view.activity.slides.SlidesActivity
import com.torbetix.android.view.app.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A new user's first run: the welcome page, the team page, and the main tabs with the team kept. */
@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    private val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
    private val root get() = activity.window.decorView

    /** Waits for [text] to show, then taps it as a finger would: the nearest clickable parent. */
    private fun tap(text: String) {
        fun find(view: View): View? = when {
            !view.isShown -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        val shown = awaitUntil { find(root) != null }
        assertTrue("$text not in ${shownTexts(root)}", shown)
        var view = find(root)!!
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    @Test
    fun aNewUserPicksATeamAndLandsOnTheMainTabs() {
        tap("Next")
        tap("Men pro")
        tap("Let's go")
        assertEquals(SlidesActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        (activity.application as App).direct.instance<Persistence>().apply {
            assertEquals(FilterType.MASCULIN_PRO.id, oLPlayVideoFilter)
            assertTrue(onboardingVisited)
        }
    }
}
