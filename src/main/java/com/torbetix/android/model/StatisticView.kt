/*
 * One statistic row: a label with home and away values, all kept as text.
 */
package com.torbetix.android.model

data class StatisticView(val homeValue: String, val label: String, val awayValue: String)
