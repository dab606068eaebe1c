/*
 * Gson model for a ranking record: an id plus attributes whose entries list holds per-team
 * standings, each with optional stats, club and recent results.
 */
package com.torbetix.android.data.model.strapi

import com.google.gson.annotations.SerializedName

data class StrapiRankingResponse(
    val id: Int,
    val attributes: Attributes
) {
    data class Attributes(
        @SerializedName("entries")
        val entries: List<RankingEntry>?
    )

    data class RankingEntry(
        val title: String,
        val id: Int,
        val points: Int?,
        val matches: Int?,
        val wins: Int?,
        val losses: Int?,
        val ties: Int?,
        val diff: Int?,
        @SerializedName("victory_percentage")
        val victoryPercentage: Double?,
        val club: StrapiMatchResponse.Club?,
        @SerializedName("last_results")
        val lastResults: List<LastResult>?
    )

    /**
     * Wraps one recent match outcome; the annotation maps the JSON key match_result onto
     * matchResult.
     */
    data class LastResult(
        @SerializedName("match_result")
        val matchResult: String
    )
}
