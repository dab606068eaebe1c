/*
 * Holds a team's line-up, substitutes and coach; arguments left out default to empty strings or
 * lists, but null is still allowed.
 */
package com.torbetix.android.data.model.dto

class CompositionDto(
    val team_name: String? = "",
    val team_badge_url: String? = "",
    val coach_name: String? = "",
    val line_up: List<PlayerDto>? = emptyList(),
    val substitutes: List<PlayerDto>? = emptyList()
)
