/*
 * Models a match from the Strapi CMS as parcelable data classes, so a match with its events,
 * players and stats can be put whole into a Bundle or Intent. Raw Strapi strings become enums
 * through each enum's findById, which scans the constants and returns null for null or unknown
 * keys. Callers must therefore cope with a missing type, state, status or position. Player turns
 * its two name parts into a display name or a line-up name.
 */
package com.torbetix.android.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.time.ZonedDateTime

/**
 * A match as the Strapi CMS describes it. Players are given per side: homePlayers is the line-up
 * of the home club, awayPlayers the one of the away club.
 */
@Parcelize
data class StrapiMatch(
    val id: Int,
    val date: ZonedDateTime,
    val status: Status,
    val homeClub: StrapiClub?,
    val awayClub: StrapiClub?,
    val homeScore: Int?,
    val awayScore: Int?,
    val homePenaltyScore: Int?,
    val awayPenaltyScore: Int?,
    val competition: StrapiCompetition?,
    val events: List<Event>,
    val broadcasters: List<StrapiBroadcaster>,
    val dayOfTheMatch: String?,
    val stadium: String?,
    val ticketingUrl: String?,
    val replayId: String?,
    val awayTeamStats: TeamStats?,
    val homeTeamStats: TeamStats?,
    val homePlayers: List<Player>,
    val awayPlayers: List<Player>,
    val stadiumAccess: String?,
    val slug: String?
) : Parcelable {

    /**
     * Every field is nullable, so an event fills only what its kind needs. Players appear as
     * Player objects in the OLPlayer and asvelPlayer fields and as plain strings in the opponent
     * fields.
     */
    @Parcelize
    data class Event(
        val id: Int?,
        val minutes: Int?,
        val eventType: EventType?,
        val timestamp: ZonedDateTime?,
        val additional: Int?,
        val opponentPlayer: String?,
        val club: StrapiClub?,
        val opponentPlayerOut: String?,
        val opponentPlayerIn: String?,
        val OLPlayer: Player?,
        val OLPlayerIn: Player?,
        val OLPlayerOut: Player?,
        val asvelPlayer: Player?,
        val asvelPlayerIn: Player?,
        val asvelPlayerOut: Player?,
        val homeScore: Int?,
        val awayScore: Int?,
        val color: String?,
        val ownGoal: Boolean?,
        val state: EventState?
    ) : Parcelable

    /**
     * An opponent player has its whole name in name and no lastName.
     */
    @Parcelize
    data class Player(
        val name: String?,
        val lastName: String?,
        val position: Position?,
        val playerNumber: Int?,
        val isStarter: Boolean?
    ) : Parcelable {
        /**
         * Joins the non-null parts with one space and returns null when the result is blank. Name
         * "A" with lastName "B" gives "A B", name "A" alone gives "A", and name "" with lastName
         * "" gives " ", which is blank, so null.
         */
        val fullName: String?
            get() = listOfNotNull(name, lastName).joinToString(" ").takeIf { it.isNotBlank() }

        /**
         * Prefers lastName and falls back to name, so it is null only when both are null. An empty
         * lastName is returned as it is instead of falling back.
         */
        val compositionName: String?
            get() = lastName ?: name
    }

    /**
     * Every figure is nullable, so a stat the source leaves out stays null and can be told apart
     * from a real 0.
     */
    @Parcelize
    data class TeamStats(
        val possessionPercentage: Double?,
        val shots: Int?,
        val passes: Int?,
        val corners: Int?,
        val fouls: Int?,
        val offsides: Int?,
        val accuratePasses: Int?,
        val chancesCreated: Int?,
        val tackles: Int?,
        val interceptions: Int?,
        val blocks: Int?,
        val clears: Int?,
        val twoPointMade: Int?,
        val threePointMade: Int?,
        val freeThrows: Int?,
        val rebounds: Int?,
        val counter: Int?,
        val lostBall: Int?
    ) : Parcelable

    /**
     * The value is the Strapi component name of the event. Titles split the timeline into its
     * periods; the others are actions of a player.
     */
    enum class EventType(val value: String, private val title: Boolean) {
        FOOTBALL_MATCH_KICKOFF("football-match.kickoff", true),
        FOOTBALL_MATCH_HALFTIME("football-match.halftime", true),
        FOOTBALL_MATCH_SECOND_HALF("football-match.second-half", true),
        FOOTBALL_MATCH_EXTRA_TIME_FIRST_HALF("football-match.extra-time-first-half", true),
        FOOTBALL_MATCH_EXTRA_TIME_HALFTIME("football-match.extra-time-halftime", true),
        FOOTBALL_MATCH_EXTRA_TIME_SECOND_HALF("football-match.extra-time-second-half", true),
        FOOTBALL_MATCH_PENALTY_SHOOT_OUT("football-match.penalty-shoot-out", true),
        FOOTBALL_MATCH_MATCH_END("football-match.match-end", true),
        FOOTBALL_MATCH_GOAL("football-match.goal", false),
        FOOTBALL_MATCH_CARD("football-match.card", false),
        FOOTBALL_MATCH_CHANGE("football-match.change", false),
        FOOTBALL_MATCH_INJURY("football-match.injury", false);

        fun isTitle() = title

        companion object {
            /**
             * Matches value exactly and case-sensitively. "football-match.goal" gives
             * FOOTBALL_MATCH_GOAL, while "football-match.Goal", an unknown key or null gives null.
             */
            fun findById(id: String?) = values().firstOrNull { it.value == id }
        }
    }

    enum class EventState(val id: String) {
        /**
         * The only state. findById maps any other string, or null, to null, so an event whose
         * state is not "cancelled" carries a null state.
         */
        CANCELLED("cancelled");

        companion object {
            fun findById(id: String?) = values().firstOrNull { it.id == id }
        }
    }

    /**
     * The ids are the status keys of the Strapi requests.
     */
    enum class Status(val id: String) {
        SCHEDULED("scheduled"),
        ONGOING("ongoing"),
        FINISHED("finished"),
        POSTPONED_UNKNOWN_DATE("postponed_unknown_date"),
        POSTPONED_KNOWN_DATE("postponed_known_date"),
        VALIDATED("validated");

        companion object {
            /**
             * StrapiMatch.status is non-null, so a caller must handle the null this returns for an
             * unknown or missing key before building a match.
             */
            fun findById(id: String?) = values().firstOrNull { it.id == id }
        }
    }

    /**
     * Each id is the constant's name in lower case, so findById("striker") gives STRIKER but
     * findById("STRIKER") gives null.
     */
    enum class Position(val id: String) {
        GOALKEEPER("goalkeeper"),
        LEFT_WING_BACK("left_wing_back"),
        LEFT_BACK("left_back"),
        CENTER_BACK("center_back"),
        RIGHT_BACK("right_back"),
        RIGHT_WING_BACK("right_wing_back"),
        DEFENSIVE_MIDFIELDER("defensive_midfielder"),
        CENTRAL_MIDFIELDER("central_midfielder"),
        LEFT_MIDFIELDER("left_midfielder"),
        RIGHT_MIDFIELDER("right_midfielder"),
        RIGHT_ATTACKING_MIDFIELDER("right_attacking_midfielder"),
        LEFT_ATTACKING_MIDFIELDER("left_attacking_midfielder"),
        ATTACKING_MIDFIELDER("attacking_midfielder"),
        RIGHT_WING("right_wing"),
        LEFT_WING("left_wing"),
        CENTRAL_FORWARD("central_forward"),
        STRIKER("striker");

        companion object {
            /**
             * Same exact-match scan, so a position key in another case or spelling leaves the
             * player's position null.
             */
            fun findById(id: String?) = values().firstOrNull { it.id == id }
        }
    }
}
