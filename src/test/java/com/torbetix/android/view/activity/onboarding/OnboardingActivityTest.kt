/*
 * Robolectric test that walks through onboarding with tap, which clicks the nearest clickable
 * parent of a shown text. It then checks which activity starts next and what Persistence kept.
 */
package com.torbetix.android.view.activity.onboarding

import com.torbetix.android.data.model.FilterType
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.view.activity.awaitUntil
import com.torbetix.android.view.activity.shownTexts
import com.torbetix.android.view.activity.slides.SlidesActivity
import com.torbetix.android.view.activity.tap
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

    /**
     * Built in a property initialiser, so JUnit's new instance per test gets a freshly set-up
     * activity before the test method runs.
     */
    private val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
    private val root get() = activity.window.decorView

    @Test
    fun aNewUserPicksATeamAndLandsOnTheMainTabs() {
        tap(root, "Next")
        // The team page only appears after Next on the welcome page, so its text is awaited before
        // it is tapped.
        assertTrue(shownTexts(root).toString(), awaitUntil { "Men pro" in shownTexts(root) })
        tap(root, "Men pro")
        tap(root, "Let's go")
        assertEquals(SlidesActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        (activity.application as App).direct.instance<Persistence>().apply {
            // The "Men pro" choice is stored as the id of FilterType.MASCULIN_PRO.
            assertEquals(FilterType.MASCULIN_PRO.id, oLPlayVideoFilter)
            assertTrue(onboardingVisited)
        }
    }
}
