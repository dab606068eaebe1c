/*
 * Pairs a nullable locale with a nullable team slug for a competition query.
 */
package com.torbetix.android.data.model.strapi.request

class StrapiFootballCompetitionRequest(
    val locale: String?,
    val footballTeamSlug: String?,
)
