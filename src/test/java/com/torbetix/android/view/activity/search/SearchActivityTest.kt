/*
 * Robolectric test of the search screen. It types a query into the search field and submits it
 * with the keyboard's done action. It then polls the drawn view tree until a matching news title
 * shows with no loading row left in the list. Finally it switches to the albums tab and polls for
 * an album title. Each assertion's message is the list of shown texts, so a failure reports what
 * was on screen.
 */
package com.torbetix.android.view.activity.search

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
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
        // Read only for its side effect, before the activity is built.
        TestBackend.server
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val root = activity.window.decorView
        activity.findViewById<EditText>(R.id.search_query)!!.apply {
            setText("Nantes")
            // The query is sent through the editor action, as a keyboard would send it, not
            // through any button.
            onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        val list = activity.findViewById<RecyclerView>(R.id.list)!!
        // The news list's loading row asks for the next page; its answer redraws the news, so wait for it.
        assertTrue(shownTexts(root).toString(), awaitUntil {
            "Victoire à domicile" in shownTexts(root) && list.children.none { it is ProgressBar }
        })

        activity.findViewById<android.view.View>(R.id.tab_albums)!!.performClick()
        assertTrue(shownTexts(root).toString(), awaitUntil(20) { "OL - Nantes en images" in shownTexts(root) })
    }
}
