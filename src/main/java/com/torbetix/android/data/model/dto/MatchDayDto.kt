/*
 * One match day: its id, title, date and begin and end strings, all non-null and without defaults.
 */
package com.torbetix.android.data.model.dto

data class MatchDayDto(
    val id: String,
    val title: String,
    val date: String,
    val match_day_begin: String,
    val match_day_end: String
)
