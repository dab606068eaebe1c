/*
 * Shows the search screen in a single container layout and passes an optional
 * SearchPresenter.SubFilter from the launching intent's extras to a new SearchFragment.
 */
package com.torbetix.android.view.activity.search

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.torbetix.android.R
import com.torbetix.android.presenter.search.SearchPresenter
import com.torbetix.android.view.fragment.search.SearchFragment

class SearchActivity: FragmentActivity() {

    companion object {
        /**
         * Extras key under which a caller puts a serializable SubFilter to preselect it.
         */
        const val DEFAULT_SUB_FILTER = "DEFAULT_SUB_FILTER"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_fragment_container)

        // Stays null when the intent has no extras or no entry under the key, because the cast is
        // to a nullable type.
        var defaultSubFilter: SearchPresenter.SubFilter? = null
        intent.extras?.let { bundle ->
            defaultSubFilter = bundle.getSerializable(DEFAULT_SUB_FILTER) as SearchPresenter.SubFilter?
        }
        // On recreation the fragment manager restores the earlier fragment, so adding again would
        // stack a duplicate.
        if (savedInstanceState == null) supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, SearchFragment.newInstance(defaultSubFilter))
            .commit()
    }

}
