/*
 * Robolectric test of the language setting. A click on the language row opens a MaterialDialog
 * list, whose item at index 1 the test expects to be French. That item is checked and confirmed,
 * and the stored language is read back from the app's Kodein container. The activity is then
 * recreated through the same controller, so the label must come from a fresh instance.
 */
package com.torbetix.android.view.activity.settings

import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.checkItem
import com.torbetix.android.R
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Language
import com.torbetix.android.view.app.App
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Test
    fun choosingFrenchStoresItAndTheRebuiltScreenShowsIt() {
        TestBackend.server
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        controller.get().findViewById<android.view.View>(R.id.language)!!.performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).apply {
            checkItem(1)
            getActionButton(WhichButton.POSITIVE).performClick()
        }
        assertEquals(Language.FR, App.instance.di.direct.instance<Persistence>().language)
        // recreate() destroys and rebuilds the activity, so the check covers what a new instance
        // reads, not the view that the dialog just changed.
        val rebuilt = controller.recreate().get()
        assertEquals(rebuilt.getString(R.string.french_language_label), rebuilt.findViewById<TextView>(R.id.currentLanguage)!!.text.toString())
    }
}
