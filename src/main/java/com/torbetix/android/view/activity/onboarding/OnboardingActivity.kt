/*
 * Runs the onboarding flow. A Kodein module builds an OnboardingPresenter with this activity as
 * its view, and the activity shows the pages the presenter sends in a pager. Page callbacks move
 * the pager back and forward, and filter choices are passed to the presenter. When the presenter
 * asks for home, the activity opens the slides screen and finishes.
 */
package com.torbetix.android.view.activity.onboarding

import com.torbetix.android.data.model.FilterType
import com.torbetix.android.databinding.ActivityOnboardingBinding
import com.torbetix.android.navigator.navigateToSlidesActivity
import com.torbetix.android.presenter.onboarding.OnboardingPresenter
import com.torbetix.android.view.activity.RootActivity
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class OnboardingActivity : RootActivity<OnboardingPresenter.View>(), OnboardingPresenter.View, OnboardingPageListener {

    override val activityModule = DI.Module(name = "OnboardingActivityModule") {
        // The provider binding creates a presenter per retrieval, each holding this activity as
        // its view.
        bind<OnboardingPresenter>() with provider {
            OnboardingPresenter(
                errorHandler = instance(),
                persistence = instance(),
                olTracker = instance(),
                view = this@OnboardingActivity)
        }
    }

    override val presenter: OnboardingPresenter by instance()
    private lateinit var binding: ActivityOnboardingBinding

    // OnboardingPageListener

    override fun onboardingPreviousPage() {
        // Steps back one page with animation and does nothing on the first page.
        if (binding.onboardingPager.currentItem > 0 ) binding.onboardingPager.setCurrentItem(binding.onboardingPager.currentItem - 1, true)
    }

    override fun onboardingNextPage() {
        // Advances only while a next page exists. With no adapter the count reads as 0, so the
        // pager does not move.
        if ((binding.onboardingPager.currentItem + 1) < (binding.onboardingPager.adapter?.itemCount ?: 0)) binding.onboardingPager.setCurrentItem(binding.onboardingPager.currentItem + 1, true)
    }

    override fun onboardingFilterSelected(filter: FilterType) { presenter.filterSelected(filter) }

    // OnboardingPresenter.View

    override fun showProgress() { }

    override fun hideProgress() { }

    override fun showOnboardingPages(pages: List<OnboardingPage>) {
        binding.onboardingPager.adapter = OnboardingPagerAdapter(this, pages)
    }

    override fun navigateToHome() {
        navigateToSlidesActivity(this)
        // Finishing takes onboarding off the back stack, so Back from the slides screen does not
        // return here.
        finish()
    }

    /**
     * Pages read the filter state that the presenter owns.
     */
    override fun getCurrentFilter() = presenter.currentFilter

    // RootActivity

    override fun createBinding() {
        // binding is lateinit, so the page callbacks and showOnboardingPages depend on this having
        // run first.
        binding = ActivityOnboardingBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }

    override fun registerListeners() { }

    override fun initializeUI() { }
}
