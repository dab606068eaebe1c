/*
 * Robolectric test that the article screen for news id 1 shows its title and description. It also
 * checks that setting the tags view's model again leaves one copy of each tag on screen.
 */
package com.torbetix.android.view.activity.news

import android.content.Intent
import com.google.firebase.provider.FirebaseInitProvider
import com.torbetix.android.R
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.view.activity.awaitUntil
import com.torbetix.android.view.activity.shownTexts
import com.torbetix.android.view.custom.article.TagsView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NewsActivityTest {

    @Test
    fun theArticleOfTheIdShowsItsTitleAndDescription() {
        TestBackend.server
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), NewsActivity::class.java).putExtra(NewsActivity.NEWS_ID, 1)
        val root = Robolectric.buildActivity(NewsActivity::class.java, intent).setup().get().window.decorView
        assertTrue(shownTexts(root).toString(), awaitUntil { "Victoire à domicile" in shownTexts(root) })
        // The description is checked with no wait once the title is there, so both must arrive in
        // the same load.
        assertTrue("Lyon bat Nantes 2-1." in shownTexts(root))

        // The tags shown again after a refresh replace the earlier ones
        val tags = root.findViewById<TagsView>(R.id.tagsView)!!
        // Reassigning the same model runs the setter once more; a second "Ligue 1" would show the
        // tags were appended.
        tags.model = tags.model
        assertEquals(1, shownTexts(root).count { it == "Ligue 1" })
    }
}
