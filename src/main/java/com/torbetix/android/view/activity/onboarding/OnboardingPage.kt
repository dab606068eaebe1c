/*
 * Describes one onboarding screen as Parcelable data: its kind, an optional drawable, its texts
 * with the description parts to highlight, the next-button label, and whether the next arrow and
 * previous control are shown.
 */
package com.torbetix.android.view.activity.onboarding

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class OnboardingPage(val type: Type,
                          @DrawableRes val image: Int?,
                          val title: String,
                          val description: String,
                          val descriptionHighlightedParts: List<String>,
                          val next: String,
                          val showNextArrow: Boolean,
                          val showPrevious: Boolean): Parcelable {
    enum class Type { TUTOTIRAL, FILTER }
}
