package com.torbetix.android.view.activity.search

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.torbetix.android.R
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.view.activity.awaitUntil
import com.torbetix.android.view.activity.shownTexts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Test
    fun aQueryShowsTheMatchingNewsAndAlbumsFromTheBackEnd() {
        TestBackend.server
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val root = activity.window.decorView
        activity.findViewById<EditText>(R.id.search_query)!!.apply {
            setText("Nantes")
            onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        assertTrue(shownTexts(root).toString(), awaitUntil { "Victoire à domicile" in shownTexts(root) })

        activity.findViewById<android.view.View>(R.id.tab_albums)!!.performClick()
        assertTrue(shownTexts(root).toString(), awaitUntil(20) { "OL - Nantes en images" in shownTexts(root) })
    }
}
