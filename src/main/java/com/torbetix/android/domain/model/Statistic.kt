/*
 * Holds one labelled statistic row, with the home and away values kept as text.
 */
package com.torbetix.android.domain.model

data class Statistic(
    val homeValue: String,
    val label: String,
    val awayValue: String,
    val olHome: Boolean
)
