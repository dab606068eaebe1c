/*
 * Shows one query's search results in three tabs: news, videos and photos. Each tab is a
 * SearchResultsFragment given the same query and a different SearchType name passed as a string.
 * The fragments are created once, at construction, and getItem returns them by position.
 */
package com.torbetix.android.view.fragmentmanager

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.torbetix.android.R
import com.torbetix.android.presenter.search.SearchResultsPresenter
import com.torbetix.android.view.fragment.search.SearchResultsFragment

class SearchTabsAdapter(searchQuery: String, fragmentManager: FragmentManager, context: Context
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * getItemId is not overridden, so the pager uses the position as the id. That works because
     * this list's order never changes.
     */
    private val fragments : List<Pair<Fragment, String>> = listOf(
            Pair(SearchResultsFragment.newInstance(searchQuery, SearchResultsPresenter.SearchType.NEWS.toString()), context.getString(R.string.news_tab_name)),
            Pair(SearchResultsFragment.newInstance(searchQuery, SearchResultsPresenter.SearchType.VIDEO.toString()), context.getString(R.string.videos)),
            Pair(SearchResultsFragment.newInstance(searchQuery, SearchResultsPresenter.SearchType.ALBUM.toString()), context.getString(R.string.photos))
    )

    override fun getItem(position: Int): Fragment {
        return fragments[position].first
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence = fragments[position].second
}
