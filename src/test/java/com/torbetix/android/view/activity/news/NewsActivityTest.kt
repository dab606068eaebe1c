package com.torbetix.android.view.activity.news

import android.content.Intent
import com.google.firebase.provider.FirebaseInitProvider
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
class NewsActivityTest {

    @Test
    fun theArticleOfTheIdShowsItsTitleAndDescription() {
        TestBackend.server
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), NewsActivity::class.java).putExtra(NewsActivity.NEWS_ID, 1)
        val root = Robolectric.buildActivity(NewsActivity::class.java, intent).setup().get().window.decorView
        assertTrue(shownTexts(root).toString(), awaitUntil { "Victoire à domicile" in shownTexts(root) })
        assertTrue("Lyon bat Nantes 2-1." in shownTexts(root))
    }
}
