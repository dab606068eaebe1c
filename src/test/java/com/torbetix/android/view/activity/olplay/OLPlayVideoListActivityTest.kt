/*
 * Robolectric test that the see-more list, opened with a title and a section codename, shows that
 * section's videos under the given title.
 */
package com.torbetix.android.view.activity.olplay

import android.content.Intent
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.view.activity.awaitUntil
import com.torbetix.android.view.activity.shownTexts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OLPlayVideoListActivityTest {

    @Test
    fun aSectionsSeeMoreListsItsVideos() {
        TestBackend.server
        // The extras use literal key strings, which must match the keys the activity reads.
        val intent = Intent(RuntimeEnvironment.getApplication(), OLPlayVideoListActivity::class.java)
            .putExtra("EXTRA_TITLE", "Résumés").putExtra("EXTRA_SECTION_CODENAME", "highlights")
        val activity = Robolectric.buildActivity(OLPlayVideoListActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        // Both highlight titles must be on screen together; containsAll ignores their order and
        // any other texts.
        assertTrue(shownTexts(root).toString(), awaitUntil { shownTexts(root).containsAll(listOf("Le résumé : OL - Nantes", "Le résumé : OL - Paris")) })
        assertTrue("Résumés" in shownTexts(root))
    }
}
