/*
 * A plain class rather than a data class, so it gets no generated equals, hashCode or copy. Every
 * field is nullable and has no default, so callers must handle null for each one. It groups the
 * status, timing, two MatchTeamDto sides, several URLs and boolean flags.
 */
package com.torbetix.android.data.model.dto

class MatchResponseDto (
    val status: StatusDto?,
    val id: String?,
    val header: String?,
    val datetime: Long?,
    val type: String?,
    val buy_ticket: Boolean?,
    val current_minute: Int?,
    val buy_url: String?,
    val summary_url: String?,
    val agenda_url: String?,
    val agenda_show_more_url: String?,
    val background_image_url: String?,
    val review_match_video_id: String?,
    val home_team: MatchTeamDto?,
    val away_team: MatchTeamDto?,
    val ol_home: Boolean?,
    val opta_available: Boolean?,
    val opta_page_url: String?
)
