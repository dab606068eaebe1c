/*
 * Robolectric test, in the English TV locale, that the leanback search fragment inside
 * TvSearchActivity lists the matching videos for a query. For a query with no match, it must say
 * so and drop the earlier results.
 */
package com.torbetix.android.tv.view.activity.search

import com.torbetix.android.R
import com.torbetix.android.tv.TV
import com.torbetix.android.tv.TvScreens
import com.torbetix.android.tv.view.fragment.search.TvSearchFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-$TV")
class TvSearchActivityTest {

    @Test
    fun aSearchShowsTheMatchingVideosOrSaysThereAreNone() {
        val activity = TvScreens.start(TvSearchActivity::class.java)
        val search = activity.supportFragmentManager.findFragmentById(R.id.search_fragment) as TvSearchFragment

        // The second argument submits the query rather than only typing it, and submitting is what
        // triggers the lookup.
        search.setSearchQuery("vestiaire", true)
        TvScreens.waitUntil("the results") {
            TvScreens.texts(activity).containsAll(listOf("Results for “vestiaire”", "Dans le vestiaire"))
        }

        search.setSearchQuery("zzz", true)
        // Checking that "Dans le vestiaire" is gone proves the empty result replaced the earlier
        // rows rather than being added beside them.
        TvScreens.waitUntil("no results") {
            TvScreens.texts(activity).contains("No results for “zzz”") && !TvScreens.texts(activity).contains("Dans le vestiaire")
        }
    }
}
