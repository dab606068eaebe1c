/*
 * Builds the four tabs of a video section. Three content tabs are fixed, and the last tab is
 * chosen from two subscription flags, with the in-app flag winning when both are set. Each
 * candidate tab is wrapped in a lazy value, so only the four selected fragments are ever created.
 * The public position constants match the fixed order of the list, and getItemId hands the pager a
 * separate id for each variant of the last tab.
 */
package com.torbetix.android.view.fragmentmanager

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.torbetix.android.R
import com.torbetix.android.view.fragment.olplay.OlPlayLiveTvFragment
import com.torbetix.android.view.fragment.olplay.OlPlayNewOnOlPlayFragment
import com.torbetix.android.view.fragment.olplay.OlPlayOnDemandVideosFragment
import com.torbetix.android.view.fragment.olplay.OlPlaySubscriptionFragment
import com.torbetix.android.view.fragment.olplay.OlPlayUnsubscribeFragment

class OlPlayTabsAdapter(fragmentManager: FragmentManager, context: Context,
                        subscribedInApp: Boolean,
                        subscribedOlAccount: Boolean
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {
        /**
         * Positions follow the listOf order below. SUBSCRIPTION_POSITION is the last slot,
         * whichever of the three last tabs was chosen.
         */
        const val LIVE_POSITION = 0
        const val VOD_POSITION = 1
        const val NEW_ON_OLPLAY_POSITION = 2
        const val SUBSCRIPTION_POSITION = 3

        private const val LIVE_ID = 1L
        private const val VOD_ID = 2L
        private const val NEW_ON_OLPLAY_ID = 3L
        /**
         * The three last-tab variants share one title but have distinct ids. Because the pager
         * looks up stored fragments by item id, it does not return one variant's fragment in place
         * of another.
         */
        private const val INAPP_UNSUBSCRIBE_ID = 4L
        private const val OL_ACCOUNT_UNSUBSCRIBE_ID = 5L
        private const val SUBSCRIBE_ID = 6L
    }

    private val fragments : List<Triple<Fragment, String, Long>>

    init {
        val liveTabName = context.getString(R.string.live)
        val olVodVideosTab = context.getString(R.string.on_demand_videos)
        val olPlayTabName = context.getString(R.string.new_on_olplay_videos)
        val subscriptionTabName = context.getString(R.string.subscription_title)

        // A lazy initializer runs only on first read, so the two last tabs that are not picked
        // never call newInstance.
        val liveTab by lazy { Triple<Fragment, String, Long>(OlPlayLiveTvFragment.newInstance(), liveTabName, LIVE_ID) }
        val vodTab by lazy { Triple<Fragment, String, Long>(OlPlayOnDemandVideosFragment.newInstance(), olVodVideosTab, VOD_ID) }
        val newOnOlPlayTab by lazy { Triple<Fragment, String, Long>(OlPlayNewOnOlPlayFragment.newInstance(), olPlayTabName, NEW_ON_OLPLAY_ID) }
        val unsubscribeInAppTab by lazy { Triple<Fragment, String, Long>(OlPlayUnsubscribeFragment.newInstance(OlPlayUnsubscribeFragment.SubscriptionType.INAPP), subscriptionTabName, INAPP_UNSUBSCRIBE_ID) }
        val unsubscribeOlAccountTab by lazy { Triple<Fragment, String, Long>(OlPlayUnsubscribeFragment.newInstance(OlPlayUnsubscribeFragment.SubscriptionType.OL_ACCOUNT), subscriptionTabName, OL_ACCOUNT_UNSUBSCRIBE_ID) }
        val subscribeTab by lazy { Triple<Fragment, String, Long>(OlPlaySubscriptionFragment.newInstance(), subscriptionTabName, SUBSCRIBE_ID) }


        // Checked in order: subscribedInApp first, then subscribedOlAccount, and otherwise the
        // subscribe tab.
        fragments = if (subscribedInApp) listOf(liveTab,vodTab,newOnOlPlayTab,unsubscribeInAppTab)
        else if (subscribedOlAccount) listOf(liveTab,vodTab,newOnOlPlayTab,unsubscribeOlAccountTab)
        else listOf(liveTab,vodTab,newOnOlPlayTab,subscribeTab)
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position].first
    }

    override fun getItemId(position: Int): Long {
        val id = fragments[position].third
        return id
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence = fragments[position].second
}
