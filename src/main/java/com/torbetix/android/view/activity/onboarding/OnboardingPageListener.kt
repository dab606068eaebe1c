/*
 * Declares the callbacks onboarding pages use to move between pages and to read or choose a
 * filter.
 */
package com.torbetix.android.view.activity.onboarding

import com.torbetix.android.data.model.FilterType

interface OnboardingPageListener {

    fun onboardingNextPage()
    fun onboardingPreviousPage()

    fun onboardingFilterSelected(filter: FilterType)
    fun getCurrentFilter(): FilterType?
}
