/*
 * Feeds a ViewPager2 one onboarding fragment per entry in the given page list, building each
 * fragment from the page at that position.
 */
package com.torbetix.android.view.activity.onboarding

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torbetix.android.view.fragment.onboarding.OnboardingFragment

class OnboardingPagerAdapter(fragmentActivity: FragmentActivity, private val pages: List<OnboardingPage>) :
    FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): OnboardingFragment =
        OnboardingFragment.newInstance(pages[position])
}
