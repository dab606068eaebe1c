/*
 * Builds the news, videos, photos and agenda tabs for one Universe, leaving out agenda for
 * E_SPORTS. Every fragment is created at construction with the universe and paired with its title.
 */
package com.torbetix.android.view.fragmentmanager

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.torbetix.android.R
import com.torbetix.android.domain.constants.Universe
import com.torbetix.android.view.fragment.universe.UniverseAgendaFragment
import com.torbetix.android.view.fragment.universe.UniverseAlbumsFragment
import com.torbetix.android.view.fragment.universe.UniverseNewsFragment
import com.torbetix.android.view.fragment.universe.UniverseVideosFragment

class UniverseTabsAdapter(universe: Universe, fragmentManager: FragmentManager, context: Context
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments : List<Pair<Fragment, String>>

    /**
     * These positions match the order of both lists below. AGENDA_POSITION is a valid index only
     * when the universe is not E_SPORTS: that list has three entries, so index 3 would be out of
     * bounds in getItem.
     */
    companion object {
        const val NEWS_POSITION = 0
        const val VIDEO_POSITION = 1
        const val PHOTO_POSITION = 2
        const val AGENDA_POSITION = 3
    }

    init {
        // Every universe other than E_SPORTS takes the else branch and gets four tabs.
        fragments = when(universe) {
            Universe.E_SPORTS ->
                listOf(
                    Pair(UniverseNewsFragment.newInstance(universe), context.getString(R.string.news_tab_name)),
                    Pair(UniverseVideosFragment.newInstance(universe), context.getString(R.string.videos)),
                    Pair(UniverseAlbumsFragment.newInstance(universe), context.getString(R.string.photos)))
            else ->
                listOf(
                    Pair(UniverseNewsFragment.newInstance(universe), context.getString(R.string.news_tab_name)),
                    Pair(UniverseVideosFragment.newInstance(universe), context.getString(R.string.videos)),
                    Pair(UniverseAlbumsFragment.newInstance(universe), context.getString(R.string.photos)),
                    Pair(UniverseAgendaFragment.newInstance(universe), context.getString(R.string.agenda)))
        }

    }

    /**
     * getItemId is not overridden, so pager ids are positions. The first three tabs keep the same
     * positions in both layouts.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position].first
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence = fragments[position].second
}
