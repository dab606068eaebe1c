/*
 * Robolectric test that choosing English on the phone language screen stores Language.EN in the
 * Persistence from the app's Kodein container, finishes the screen and starts SlidesActivity.
 */
package com.torbetix.android.view.activity.language

import com.torbetix.android.R
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Language
import com.torbetix.android.view.activity.awaitUntil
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

@RunWith(RobolectricTestRunner::class)
class LanguageSelectionActivityTest {

    @Test
    fun choosingEnglishStoresItAndOpensTheMainTabs() {
        TestBackend.server
        val activity = Robolectric.buildActivity(LanguageSelectionActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.english)!!.performClick()
        // The wait runs the main looper until the screen finishes, and only then is the next
        // started activity read, since it need not exist right after the click.
        assertTrue(awaitUntil { activity.isFinishing })
        assertEquals(SlidesActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(Language.EN, App.instance.di.direct.instance<Persistence>().language)
    }
}
