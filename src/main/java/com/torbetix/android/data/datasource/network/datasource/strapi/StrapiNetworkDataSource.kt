/*
 * Implements the Strapi data source by unpacking each request object into the positional arguments
 * of StrapiApiService and returning the service's Single unchanged. No mapping, caching or error
 * handling happens here, so failures from the service reach callers as they are. The two
 * match-list overloads share one path: the single-request form turns its optional team slug into a
 * slug list and delegates to the list form. Config, article and home calls forward their arguments
 * directly.
 */
package com.torbetix.android.data.datasource.network.datasource.strapi

import com.torbetix.android.data.datasource.network.api.StrapiApiService
import com.torbetix.android.data.model.strapi.StrapiAlbumsResponse
import com.torbetix.android.data.model.strapi.StrapiCompetitionResponse
import com.torbetix.android.data.model.strapi.StrapiConfigResponse
import com.torbetix.android.data.model.strapi.StrapiHomeResponse
import com.torbetix.android.data.model.strapi.StrapiMatchResponse
import com.torbetix.android.data.model.strapi.StrapiNewsResponse
import com.torbetix.android.data.model.strapi.StrapiRankingResponse
import com.torbetix.android.data.model.strapi.common.StrapiResponse
import com.torbetix.android.data.model.strapi.request.StrapiAlbumsRequest
import com.torbetix.android.data.model.strapi.request.StrapiFootballCompetitionRequest
import com.torbetix.android.data.model.strapi.request.StrapiMatchesRequest
import com.torbetix.android.data.model.strapi.request.StrapiMatchesRequest.Status
import com.torbetix.android.data.model.strapi.request.StrapiNewsRequest
import com.torbetix.android.data.model.strapi.request.StrapiRankingRequest

import io.reactivex.Single

class StrapiNetworkDataSource(private val api: StrapiApiService) : StrapiDataSource {
    override fun getFootballMatches(request: StrapiMatchesRequest): Single<StrapiResponse<List<StrapiMatchResponse>>> {
        // Wraps a single team slug in a one-element list. When the request has no slug, it passes
        // null, so no team filter is sent.
        return getFootballMatches(request, if (request.footballTeamSlug != null) listOf(request.footballTeamSlug) else null)
    }

    /**
     * Turns the request's status list into one nullable argument per known status before calling
     * the service.
     */
    override fun getFootballMatches(request: StrapiMatchesRequest, slugs: List<String>?): Single<StrapiResponse<List<StrapiMatchResponse>>> {
        val locale = request.locale
        val competitionId = request.competitionId
        val fromDate = request.dateLowerThanOrEqual
        val toDate = request.dateGreaterThanOrEqual
        // Each status filter is sent only when the request asks for it
        val scheduled = request.statusIn?.firstOrNull { it == Status.SCHEDULED.key }
        // firstOrNull gives back the matching key string itself or null. For example, statusIn =
        // [SCHEDULED.key, FINISHED.key] sets scheduled and finished to their keys and leaves the
        // other four null. A null statusIn leaves all six null.
        val validated = request.statusIn?.firstOrNull { it == Status.VALIDATED.key }
        val ongoing = request.statusIn?.firstOrNull { it == Status.ONGOING.key }
        val finished = request.statusIn?.firstOrNull { it == Status.FINISHED.key }
        val postponedKnownDate = request.statusIn?.firstOrNull { it == Status.POSTPONED_KNOWN_DATE.key }
        val postponedUnknownDate = request.statusIn?.firstOrNull { it == Status.POSTPONED_UNKNOWN_DATE.key }
        val sort = request.sort
        // Arguments are positional, so this order must match the StrapiApiService signature
        // exactly. The postponed filters come before finished and ongoing here, which is not the
        // order in which they are extracted above.
        return api.getFootballMatches(locale, slugs, competitionId, fromDate, toDate, scheduled, validated, postponedKnownDate, postponedUnknownDate, finished, ongoing, request.seasonId, sort)
    }
    /**
     * Forwards paging, locale, sort and the free-text query to the album endpoint unchanged.
     */
    override fun getAlbums(request: StrapiAlbumsRequest): Single<StrapiResponse<List<StrapiAlbumsResponse>>> {
        val pageNumber = request.page
        val pageSize = request.pageSize
        val locale = request.locale
        val sort = request.sort
        val query = request.query

        return api.getAlbums(pageNumber, pageSize, locale, sort, query)
    }

    override fun getArticle(id: Int, locale: String): Single<StrapiResponse<StrapiNewsResponse>> {
        return api.getArticle(id, locale)
    }

    override fun getArticles(request: StrapiNewsRequest): Single<StrapiResponse<List<StrapiNewsResponse>>> {
        val locale = request.locale
        val appDisplay = request.appDisplay
        val pageNumber = request.page
        val pageSize = request.pageSize
        val sort = request.sort
        // The request's footballTeamFilter is sent in the team-slug position of the article query.
        val footballTeamSlug = request.footballTeamFilter
        val footballMatchId = request.footballMatchId
        val query = request.query
        return api.getArticles(locale, appDisplay, pageNumber, pageSize, sort, footballTeamSlug, footballMatchId, query)
    }
    override fun getConfig(): Single<StrapiResponse<StrapiConfigResponse>> {
        return api.getConfig()
    }

    override fun getFootballCompetitions(request: StrapiFootballCompetitionRequest): Single<StrapiResponse<List<StrapiCompetitionResponse>>> {
        val locale = request.locale
        val footballTeamSlug = request.footballTeamSlug
        return api.getFootballCompetitions(locale, footballTeamSlug)
    }

    override fun getFootballMatch(request: StrapiMatchesRequest): Single<StrapiResponse<StrapiMatchResponse>> {
        // A request with no id falls back to match id 0 instead of failing before the call.
        val matchId = request.id?.toInt() ?: 0
        return api.getFootballMatch(matchId, request.locale)
    }

    override fun getFootballRankings(request: StrapiRankingRequest): Single<StrapiResponse<List<StrapiRankingResponse>>> {
        val locale = request.locale
        val footballTeamSlug = request.footballTeamSlug
        val competitionId = request.competitionId
        val seasonId = request.seasonId
        return api.getFootballRankings(locale, footballTeamSlug, competitionId, seasonId)
    }

    /**
     * Passes a null locale through, leaving the choice of locale to the service.
     */
    override fun getGamesHighlightConfig(locale: String?): Single<StrapiResponse<StrapiConfigResponse>> {
        return api.getGamesHighlightConfig(locale)
    }

    override fun getHomeContent(locale: String): Single<StrapiResponse<StrapiHomeResponse>> {
        return api.getHomeContent(locale)
    }
}
