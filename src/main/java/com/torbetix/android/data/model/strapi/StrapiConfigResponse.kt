/*
 * Gson maps the Strapi config entry onto these classes: an id plus attributes holding an optional
 * current season and an optional games highlight, a list of teams each with an active flag and a
 * slug.
 */
package com.torbetix.android.data.model.strapi

import com.google.gson.annotations.SerializedName

data class StrapiConfigResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("attributes")
    val attributes: Attributes
) {
    data class Attributes(
        @SerializedName("current_season")
        val currentSeason: StrapiSeasonResponse?,
        @SerializedName("games_highlight")
        val gamesHighlight: GamesHighlight?
    )

    /**
     * Gson fills the untyped data field with generic maps, lists or primitives, so any caller must
     * cast it.
     */
    class Data(
        @SerializedName("data")
        val data: Any?
    )
    data class StrapiSeasonResponse(
        val data: Data
    ) {
        data class Data(
            val id: Int,
        )
    }

    class GamesHighlight(
        @SerializedName("teams")
        val teams: List<Team>
    )

    class Team(
        @SerializedName("active")
        val active: Boolean,
        @SerializedName("slug")
        val slug: String
    )

}
