/*
 * Base class for onboarding pages. The factory picks the subclass from the page type and stores
 * the page in the fragment arguments, and onCreate reads it back. After the view exists, the
 * setupViews and setupViewListeners hooks run in that order.
 */
package com.torbetix.android.view.fragment.onboarding

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.torbetix.android.view.activity.onboarding.OnboardingPage
import com.torbetix.android.view.activity.onboarding.OnboardingPageListener

open class OnboardingFragment : Fragment() {
    companion object {
        const val ARG_ONBOARDING_PAGE = "ARG_ONBOARDING_PAGE"

        fun newInstance(page: OnboardingPage): OnboardingFragment {
            // The when has no else branch, so a new page type must be mapped here.
            val fragment = when (page.type) {
                OnboardingPage.Type.TUTOTIRAL -> OnboardingTutorialFragment()
                OnboardingPage.Type.FILTER -> OnboardingFilterFragment()
            }
            Bundle().let { bundle ->
                bundle.putParcelable(ARG_ONBOARDING_PAGE, page)
                fragment.arguments = bundle
            }
            return fragment
        }
    }

    /**
     * Stays null until onCreate runs, or if the arguments carry no page.
     */
    var page: OnboardingPage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        page = arguments?.getParcelable(ARG_ONBOARDING_PAGE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupViewListeners()
    }

    /**
     * Null when the fragment is detached or the activity does not implement the listener.
     */
    val pageListener: OnboardingPageListener?
        get() = (activity as? OnboardingPageListener)

    open fun setupViews() {
        return
    }

    open fun setupViewListeners() {
        return
    }
}
