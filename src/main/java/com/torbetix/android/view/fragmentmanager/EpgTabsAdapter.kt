/*
 * Feeds a view pager one EpgListFragment per date in days and titles each tab Today, Tomorrow or
 * the full weekday name. Replacing days refreshes the pager, and since every page reports
 * POSITION_NONE, all pages are rebuilt against the new list.
 */
package com.torbetix.android.view.fragmentmanager

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.torbetix.android.R
import com.torbetix.android.common.extension.isToday
import com.torbetix.android.common.extension.isTomorrow
import com.torbetix.android.view.fragment.epg.EpgListFragment
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/**
 * Adapter of tabs showing EPGs
 */
class EpgTabsAdapter(
    fragmentManager: FragmentManager,
    private val applicationContext: Context,
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * List of days which should appear in the EPGs
     */
    var days: List<LocalDate> = listOf()
        set(value) {
            field = value
            // Runs after the assignment so the pager reads the new size and items when it
            // refreshes.
            this.notifyDataSetChanged()
        }

    override fun getCount() = days.size

    override fun getItem(position: Int): Fragment = EpgListFragment.newInstance(days[position])

    /**
     * The epoch day keys the fragment, e.g. 1970-01-02 gives 1, so a date keeps the same key even
     * when its position in days moves.
     */
    override fun getItemId(position: Int): Long = days[position].toEpochDay()

    /**
     * Forces the fragments to be recreated whenever the data set changes.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    override fun getPageTitle(position: Int): CharSequence? {
        val date = days[position]
        return when {
            // Today is checked first, then tomorrow; any other date falls through to its weekday
            // name in the device locale.
            date.isToday() -> applicationContext.getString(R.string.common_today)
            date.isTomorrow() -> applicationContext.getString(R.string.common_tomorrow)
            else -> date.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())
        }
    }
}
