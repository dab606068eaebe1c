/*
 * Declares the callback a filter picker uses to report the chosen FilterType.
 */
package com.torbetix.android.view.fragment.olplay

import com.torbetix.android.data.model.FilterType

interface ChangeFilterListener {
    fun onFilterChange(filterType: FilterType)
}
