/*
 * Immutable snapshot of one match: teams, start time, page and video links, ticket and Opta flags,
 * and its current phase.
 */
package com.torbetix.android.domain.model

data class Match(
        val id: String,
        val header: String,
        val datetime: Long,
        val type: Type,
        val buyTicket: Boolean,
        val currentMinute: Int,
        val buyUrl: String,
        val summaryUrl: String,
        val agendaUrl: String,
        val agendaShowMoreUrl: String,
        val backgroundImageUrl: String,
        val reviewMatchVideoId: String,
        val homeTeam: MatchTeam,
        val awayTeam: MatchTeam,
        val olHome: Boolean,
        val optaAvailable: Boolean,
        val optaPageUrl: String
) {
    /**
     * Each match is in exactly one of three phases.
     */
    enum class Type {
        BEFORE, DURING, AFTER
    }
}
