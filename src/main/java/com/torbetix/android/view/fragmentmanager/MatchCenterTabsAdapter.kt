/*
 * Builds the tab set of a match screen from the match type and a super-live flag. Every tab's
 * fragment is created once, when the adapter is constructed, and stored with its title and a
 * stable id. The pager then reads fragments, titles, the count and ids back by position from that
 * one list. The positions of the main tabs are resolved once, by searching the list for their ids,
 * so callers can jump to a tab without knowing which layout was chosen.
 */
package com.torbetix.android.view.fragmentmanager

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.torbetix.android.R
import com.torbetix.android.domain.model.Match
import com.torbetix.android.view.fragment.match.MatchActionsFragment
import com.torbetix.android.view.fragment.match.MatchCompositionsFragment
import com.torbetix.android.view.fragment.match.MatchNewsFragment
import com.torbetix.android.view.fragment.match.MatchStatisticsFragment
import com.torbetix.android.view.fragment.match.MatchSuperLiveFragment

/**
 * The context is only read during construction to fetch the tab titles. It is not kept as a
 * property.
 */
class MatchCenterTabsAdapter(
    matchType: Match.Type, showSuperLive: Boolean, matchId: String,
    fragmentManager: FragmentManager, context: Context
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {
        /**
         * Returned for a tab that is missing from the chosen layout. Position 0 holds the news tab
         * in every list built below.
         */
        private const val NO_POSITION = 0
        /**
         * Ids name a tab's kind, not its place. Compositions sits at index 1 before a match but at
         * 2 or 3 during one, and getItemId reports these ids so the pager matches fragments by
         * kind.
         */
        private const val NEWS_TAB_ID = 1L
        private const val COMPOSITIONS_TAB_ID = 2L
        private const val STATS_TAB_ID = 3L
        private const val ACTIONS_TAB_ID = 4L
        private const val SUPER_LIVE_TAB_ID = 5L
    }

    /**
     * Each Triple holds the fragment, its tab title and its tab id. The when covers every
     * Match.Type value without an else, so a list is always assigned.
     */
    private val fragments: List<Triple<Fragment, String, Long>> =
        when(matchType) {
            Match.Type.BEFORE -> listOf(
                Triple(MatchNewsFragment.newInstance(matchType, matchId),
                    context.getString(R.string.news_tab_name),
                    NEWS_TAB_ID),
                Triple(MatchCompositionsFragment.newInstance(matchType, matchId),
                    context.getString(R.string.compositions),
                    COMPOSITIONS_TAB_ID),
                Triple(MatchStatisticsFragment.newInstance(matchType, matchId),
                    context.getString(R.string.statistics),
                    STATS_TAB_ID)
            )

            Match.Type.DURING -> {
                // Super live is inserted after actions, which moves compositions to index 3 and
                // statistics to 4.
                if (showSuperLive) {
                    listOf(
                        Triple(MatchNewsFragment.newInstance(matchType, matchId),
                            context.getString(R.string.news_tab_name),
                            NEWS_TAB_ID),
                        Triple(MatchActionsFragment.newInstance(matchType, matchId),
                            context.getString(R.string.actions),
                            ACTIONS_TAB_ID),
                        Triple(MatchSuperLiveFragment.newInstance(matchType, matchId),
                            context.getString(R.string.super_live_tab_name),
                            SUPER_LIVE_TAB_ID),
                        Triple(MatchCompositionsFragment.newInstance(matchType, matchId),
                            context.getString(R.string.compositions),
                            COMPOSITIONS_TAB_ID),
                        Triple(MatchStatisticsFragment.newInstance(matchType, matchId),
                            context.getString(R.string.statistics),
                            STATS_TAB_ID)
                    )

                } else {
                    listOf(
                        Triple(MatchNewsFragment.newInstance(matchType, matchId),
                            context.getString(R.string.news_tab_name),
                            NEWS_TAB_ID),
                        Triple(MatchActionsFragment.newInstance(matchType, matchId),
                            context.getString(R.string.actions),
                            ACTIONS_TAB_ID),
                        Triple(MatchCompositionsFragment.newInstance(matchType, matchId),
                            context.getString(R.string.compositions),
                            COMPOSITIONS_TAB_ID),
                        Triple(MatchStatisticsFragment.newInstance(matchType, matchId),
                            context.getString(R.string.statistics),
                            STATS_TAB_ID)
                    )
                }
            }
            Match.Type.AFTER -> listOf(
                Triple(MatchNewsFragment.newInstance(matchType, matchId),
                    context.getString(R.string.news_tab_name),
                    NEWS_TAB_ID),
                Triple(MatchActionsFragment.newInstance(matchType, matchId),
                    context.getString(R.string.actions),
                    ACTIONS_TAB_ID),
                Triple(MatchCompositionsFragment.newInstance(matchType, matchId),
                    context.getString(R.string.compositions),
                    COMPOSITIONS_TAB_ID),
                Triple(MatchStatisticsFragment.newInstance(matchType, matchId),
                    context.getString(R.string.statistics),
                    STATS_TAB_ID)
            )
        }

    /**
     * These must stay below fragments. Kotlin runs property initializers in declaration order, and
     * findIndexOfFragment reads that list.
     */
    private val newsPosition: Int = findIndexOfFragment(NEWS_TAB_ID)
    private val compositionsPosition: Int = findIndexOfFragment(COMPOSITIONS_TAB_ID)
    private val statsPosition: Int = findIndexOfFragment(STATS_TAB_ID)
    /**
     * Before a match there is no actions tab, so this resolves to 0, the news tab.
     */
    private val actionsPosition: Int = findIndexOfFragment(ACTIONS_TAB_ID)

    /**
     * Reads the positions above, so it has to be declared after them. During a match, actions is
     * at index 1 with or without super live.
     */
    private val defaultPosition: Int =
        when(matchType) {
            Match.Type.BEFORE -> newsPosition
            Match.Type.DURING -> actionsPosition
            Match.Type.AFTER -> newsPosition
        }

    // Falls back to the first tab when the requested tab isn't shown
    private fun findIndexOfFragment(tabId: Long): Int {
        // Example: for DURING with super live, STATS_TAB_ID is found at 4. For BEFORE,
        // ACTIONS_TAB_ID gives -1, which becomes 0.
        val index = fragments.indexOfFirst { it.third == tabId }
        return if (index >= 0) index else NO_POSITION
    }

    override fun getItemId(position: Int): Long = fragments[position].third

    /**
     * Always returns the instance made at construction. FragmentPagerAdapter calls this only when
     * no fragment is stored under the item id.
     */
    override fun getItem(position: Int): Fragment = fragments[position].first

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = fragments[position].second

    fun getNewsPosition(): Int = newsPosition

    fun getCompositionsPosition(): Int = compositionsPosition

    fun getStatsPosition(): Int = statsPosition

    fun getActionsPosition(): Int = actionsPosition

    fun getDefaultPosition(): Int = defaultPosition

}
