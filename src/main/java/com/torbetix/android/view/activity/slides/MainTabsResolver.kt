/*
 * Converts in both directions between the pager positions defined in SlidesPagerAdapter and the
 * bottom navigation menu item ids. The two mappings are inverses, so a change to one needs the
 * matching change in the other.
 */
package com.torbetix.android.view.activity.slides

import android.view.MenuItem
import androidx.annotation.IdRes
import com.torbetix.android.R

class MainTabsResolver {

    /**
     * A position outside 0 to 4, such as 5, throws IndexOutOfBoundsException.
     */
    @IdRes
    fun getBottomNavigationItemId(@TabNavigation position: Int): Int =
        when (position) {
            SlidesPagerAdapter.TAB_HOME -> R.id.item_home
            SlidesPagerAdapter.TAB_NEWS -> R.id.item_news
            SlidesPagerAdapter.TAB_OL_PLAY -> R.id.item_ol_play
            SlidesPagerAdapter.TAB_MATCHS -> R.id.item_matchs
            SlidesPagerAdapter.TAB_MENU -> R.id.item_menu
            else -> throw IndexOutOfBoundsException()
        }

    /**
     * An item id not among the five mapped ids throws, so every new menu item must be added here.
     */
    @TabNavigation
    fun getTabPosition(item: MenuItem): Int =
        when (item.itemId) {
            R.id.item_home -> SlidesPagerAdapter.TAB_HOME
            R.id.item_news -> SlidesPagerAdapter.TAB_NEWS
            R.id.item_ol_play -> SlidesPagerAdapter.TAB_OL_PLAY
            R.id.item_matchs -> SlidesPagerAdapter.TAB_MATCHS
            R.id.item_menu -> SlidesPagerAdapter.TAB_MENU
            else -> throw IndexOutOfBoundsException()
        }

}
