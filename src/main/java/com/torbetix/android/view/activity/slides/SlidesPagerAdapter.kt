/*
 * Supplies the five fragments of the main ViewPager2, keeping their state through
 * FragmentStateAdapter bound to the activity. The TAB_ constants serve as pager indices and as the
 * values TabNavigation allows.
 */
package com.torbetix.android.view.activity.slides

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torbetix.android.view.fragment.RootFragment
import com.torbetix.android.view.fragment.home.HomeFragment
import com.torbetix.android.view.fragment.matches.MatchesFragment
import com.torbetix.android.view.fragment.news.NewsFragment
import com.torbetix.android.view.fragment.olplay.OLPlayFragment
import com.torbetix.android.view.fragment.settings.SettingsFragment

class SlidesPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    companion object {
        /**
         * Must match the number of TAB_ constants, because the pager only requests positions below
         * this count.
         */
        private const val COUNT = 5

        /**
         * These values fix the page order and must stay contiguous from 0.
         */
        const val TAB_HOME = 0
        const val TAB_NEWS = 1
        const val TAB_OL_PLAY = 2
        const val TAB_MATCHS = 3
        const val TAB_MENU = 4
    }

    override fun getItemCount(): Int = COUNT

    /**
     * Builds a new fragment on each call, typed as RootFragment. Any position outside the five
     * constants throws IllegalArgumentException.
     */
    override fun createFragment(position: Int): Fragment {
        val fragment: RootFragment<*> = when (position) {
            TAB_HOME -> HomeFragment.newInstance()
            TAB_NEWS -> NewsFragment.newInstance()
            TAB_OL_PLAY -> OLPlayFragment.newInstance()
            TAB_MATCHS -> MatchesFragment.newInstance()
            TAB_MENU -> SettingsFragment.newInstance()
            else -> throw  IllegalArgumentException("Wrong position")
        }

        return fragment
    }

}
