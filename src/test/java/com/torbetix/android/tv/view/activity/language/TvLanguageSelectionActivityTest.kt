/*
 * Robolectric tests of the TV language picker. On a German-locale TV, the French button stores
 * Language.FR, starts the home and finishes the picker. On a French-locale TV, the picker stores
 * French and starts the home without any click, and its buttons stay hidden.
 */
package com.torbetix.android.tv.view.activity.language

import android.view.View
import com.torbetix.android.R
import com.torbetix.android.domain.constants.Language
import com.torbetix.android.tv.TV
import com.torbetix.android.tv.TvScreens
import com.torbetix.android.tv.view.activity.home.TvHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class TvLanguageSelectionActivityTest {

    @Test
    @Config(qualifiers = "de-$TV")
    fun choosingFrenchStoresItAndOpensTheHome() {
        val activity = TvScreens.start(TvLanguageSelectionActivity::class.java)

        activity.findViewById<View>(R.id.frenchButton)!!.performClick()

        // nextStarted is read right after the click, with no wait, so the click handler must start
        // the home synchronously.
        assertEquals(TvHomeActivity::class.java.name, TvScreens.nextStarted().component!!.className)
        assertEquals(Language.FR, TvScreens.persistence.language)
        assertTrue(activity.isFinishing)
    }

    @Test
    @Config(qualifiers = "fr-$TV")
    fun aFrenchTvSkipsThePicker() {
        val activity = TvScreens.start(TvLanguageSelectionActivity::class.java)

        assertEquals(TvHomeActivity::class.java.name, TvScreens.nextStarted().component!!.className)
        assertEquals(Language.FR, TvScreens.persistence.language)
        // GONE rather than invisible: the buttons take no space on a picker that is skipped.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.languageButtonsContainer)!!.visibility)
    }
}
