/*
 * Describes the shape of one match record as it comes back from a Strapi backend, so that Gson can
 * map the JSON onto Kotlin objects. The top level holds an id and an Attributes block, and each
 * related record (club, player, logo, venue, broadcaster, team) repeats the same data then
 * attributes nesting. The `@SerializedName` annotations tie snake_case JSON keys to camelCase
 * properties. Almost every property is nullable, so a key missing from the JSON becomes null
 * rather than a default. The types only carry data and hold no logic.
 */
package com.torbetix.android.data.model.strapi

import com.google.gson.annotations.SerializedName
import com.torbetix.android.data.model.strapi.common.StrapiResponse

/**
 * The id is nullable, but attributes is not, so callers read match fields through attributes.
 */
data class StrapiMatchResponse(
    val id: Int?,
    val attributes: Attributes
) {
    /**
     * The competition field reuses the shared StrapiResponse wrapper, while clubs, venue and team
     * use the hand-written Data/Attributes classes below. Both shapes are parsed by the same Gson
     * mapping.
     */
    data class Attributes(
        @SerializedName("home_club") val homeClub: Club?,
        @SerializedName("away_club") val awayClub: Club?,
        @SerializedName("competition") val competition: StrapiResponse<StrapiCompetitionResponse>?,
        @SerializedName("home_score") val homeScore: Int?,
        @SerializedName("away_score") val awayScore: Int?,
        @SerializedName("home_penalty_shootout_score") val homePenaltyScore: Int?,
        @SerializedName("away_penalty_shootout_score") val awayPenaltyScore: Int?,
        @SerializedName("date") val date: String?,
        @SerializedName("status") val status: String?,
        @SerializedName("day") val day: String?,
        @SerializedName("ticketing_link") val ticketingLink: String?,
        @SerializedName("broadcasters") val broadcasters: Broadcasters?,
        @SerializedName("events") val events: List<Event>?,
        @SerializedName("home_team_stats") val homeTeamStats: TeamStats?,
        @SerializedName("away_team_stats") val awayTeamStats: TeamStats?,
        @SerializedName("venue") val venue: Venue?,
        @SerializedName("ol_formation") val olFootballFormation: OLFootballFormation?,
        @SerializedName("opponent_formation") val opponentFootballFormation: OpponentFootballFormation?,
        @SerializedName("football_team") val footballTeam: Team?
    )

    /**
     * A single flat class covers every event kind, and the JSON key `__component` supplies
     * eventType. Only the keys present in a given event's JSON are filled; the rest stay null.
     * Fields for two player sets (ol and asvel) sit side by side.
     */
    data class Event(
        val id: Int?,
        val minutes: Int?,
        @SerializedName("__component") val eventType: String?,
        val timestamp: String?,
        val additionals: Int?,
        @SerializedName("opponent_player") val opponentPlayer: String?,
        @SerializedName("opponent_player_in") val opponentPlayerIn: String?,
        @SerializedName("opponent_player_out") val opponentPlayerOut: String?,
        @SerializedName("home_score") val homeScore: Int?,
        @SerializedName("away_score") val awayScore: Int?,
        @SerializedName("own_goal") val ownGoal: Boolean?,
        @SerializedName("ol_player") val olPlayer: Player?,
        @SerializedName("ol_player_in") val olPlayerIn: Player?,
        @SerializedName("ol_player_out") val olPlayerOut: Player?,
        @SerializedName("asvel_player") val asvelPlayer: Player?,
        @SerializedName("asvel_player_in") val asvelPlayerIn: Player?,
        @SerializedName("asvel_player_out") val asvelPlayerOut: Player?,
        val club: Club?,
        val color: String?,
        @SerializedName("state") val state: String?
    )

    /**
     * Inside Club, the name Attributes refers to the nested class below and not to the match-level
     * Attributes, since Kotlin resolves the nearest nested name.
     */
    data class Club(
        val data: Data?
    ) {
            data class Data(
                val attributes: Attributes?
            ) {
                data class Attributes(
                    val logo: Logo?,
                    val initials: String?,
                    val name: String?,
                    @SerializedName("short_name") val shortName: String?
                )
            }
    }

    /**
     * Club and Broadcasters share this logo wrapper, so a change here affects both.
     */
    data class Logo(
        val data: Data?
    ) {
            data class Data(
                    val attributes: Attributes?
            ) {
                data class Attributes(
                        val url: String?
                )
            }
    }

    data class Player(
        val data: Data?
    ) {
        data class Data(
            val attributes: Attributes?
        ) {
            data class Attributes(
                val firstname: String?,
                val lastname: String?,
                val player: String?,
                @SerializedName("player_number") val playerNumber: Int?
            )
        }
    }

    data class OLFootballFormation(
        val layout: String?,
        val composition: List<Composition>?
    ) {
        /**
         * Here player is a nested Player record, whereas the opponent's Composition below holds
         * the player as a plain String.
         */
        data class Composition(
            val title: String?,
            val starter: Boolean?,
            val position: String?,
            @SerializedName("player_number") val playerNumber: Int?,
            val player: Player?
        )
    }

    data class OpponentFootballFormation(
        val layout: String?,
        val composition: List<Composition>?
    ) {
        /**
         * The fields match OLFootballFormation.Composition, except that player is a String and not
         * a Player object.
         */
        data class Composition(
            val title: String?,
            val starter: Boolean?,
            val position: String?,
            @SerializedName("player_number") val playerNumber: Int?,
            val player: String?
        )
    }

    /**
     * The fields mix football counts (passes, corners, offsides) with basketball counts
     * (two_point_made, free_throws, rebounds). One TeamStats type serves both home and away stats,
     * and keys absent for a sport stay null.
     */
    data class TeamStats(
        @SerializedName("possession_percentage") val possessionPercentage: Double?,
        val shots: Int?,
        val passes: Int?,
        val corners: Int?,
        val fouls: Int?,
        val offsides: Int?,
        @SerializedName("accurate_passes") val accuratePasses: Int?,
        @SerializedName("chances_created") val chancesCreated: Int?,
        val tackles: Int?,
        val interceptions: Int?,
        val blocks: Int?,
        val clears: Int?,
        @SerializedName("two_point_made")val twoPointMade: Int?,
        @SerializedName("three_point_made")val threePointMade: Int?,
        @SerializedName("free_throws") val freeThrows: Int?,
        val rebounds: Int?,
        val counter: Int?,
        @SerializedName("lost_ball") val lostBall: Int?,
    )

    /**
     * Unlike most wrappers here, data, attributes and logo are declared non-null.
     */
    data class Broadcasters(
        val data: List<Data>
    ) {
        data class Data(
            val attributes: Attributes
        ) {
            data class Attributes(
                val logo: Logo,
            )
        }
    }

    /**
     * Team and its nested types are plain classes rather than data classes, so they lack the
     * generated equals, hashCode, toString and copy.
     */
    class Team(
        @SerializedName("data") val data: TeamData
    ) {
        class TeamData(
            @SerializedName("attributes") val attributes: TeamSlug?
        ) {
            /**
             * This class reads only the slug key from the team's attributes, and any other team
             * attributes in the JSON are ignored.
             */
            class TeamSlug(
                @SerializedName("slug") val slug: String
            )
        }
    }

    data class Venue(
        val data: Data?
    ) {
        data class Data (
            val attributes: Attributes?
        ) {
            data class Attributes(
                val name: String?,
                @SerializedName("venue_access") val venueAccess: VenueAccess?
            ) {
                /**
                 * This is a third data/attributes pair nested inside the venue. Here `attributes`
                 * resolves to the innermost Attributes, which carries only a url.
                 */
                data class VenueAccess(
                    val data: Data?
                ) {
                    data class Data(
                        val attributes: Attributes
                    ) {
                        data class Attributes(
                            val url: String?
                        )
                    }
                }
            }
        }
    }
}
