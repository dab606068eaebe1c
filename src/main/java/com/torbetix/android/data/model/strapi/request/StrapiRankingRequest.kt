/*
 * Names the competition to rank, with optional locale, team slug and season.
 */
package com.torbetix.android.data.model.strapi.request

class StrapiRankingRequest(
    val locale: String?,
    val footballTeamSlug: String?,
    val competitionId: Int,
    val seasonId: Int?
) {
}
