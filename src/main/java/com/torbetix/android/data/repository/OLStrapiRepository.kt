/*
 * Fetches club content from a Strapi backend through StrapiDataSource and maps the response DTOs
 * to domain models, wrapped in RxJava Singles. Each method builds a request object, and every
 * request except getConfig passes the app language as a locale string. The locale is read from
 * Persistence on each call, so a language change affects the next request without rebuilding the
 * repository. Match queries turn ZonedDateTime bounds into UTC strings of the form HH:mm:ss.SSS
 * with a literal Z suffix. Where the match mapping can return null, those entries are dropped from
 * the list.
 */
package com.torbetix.android.data.repository

import com.torbetix.android.data.datasource.network.datasource.strapi.StrapiDataSource
import com.torbetix.android.data.mapper.dto.toGameHighlightTeams
import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.mapper.dto.toNewsModel
import com.torbetix.android.data.model.strapi.request.StrapiAlbumsRequest
import com.torbetix.android.data.model.strapi.request.StrapiFootballCompetitionRequest
import com.torbetix.android.data.model.strapi.request.StrapiMatchesRequest
import com.torbetix.android.data.model.strapi.request.StrapiNewsRequest
import com.torbetix.android.data.model.strapi.request.StrapiRankingRequest
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Language
import com.torbetix.android.domain.model.DynamicContent
import com.torbetix.android.domain.model.GameHighlightTeam
import com.torbetix.android.domain.model.StrapiCompetition
import com.torbetix.android.domain.model.StrapiConfig
import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.domain.model.StrapiNews
import com.torbetix.android.domain.model.StrapiRanking
import com.torbetix.android.domain.repository.StrapiRepository
import io.reactivex.Single
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

class OLStrapiRepository(
    private val network: StrapiDataSource,
    private val persistence: Persistence,
) : StrapiRepository {
    /**
     * A getter with no stored value, so each request reads the current persistence.language rather
     * than the value at construction.
     */
    private val locale: String get() = when (persistence.language) {
        Language.FR -> "fr"
        Language.EN -> "en"
    }

    override fun getConfig(): Single<StrapiConfig> {
        // Unlike the other calls, the config request carries no locale.
        return network.getConfig().map { it.data.toModel() }
    }

    override fun getFootballCompetitions(footballTeamSlug: String?): Single<List<StrapiCompetition>> {
        return network.getFootballCompetitions(
            StrapiFootballCompetitionRequest(
                locale = locale,
                footballTeamSlug = footballTeamSlug
            )
        ).map { response ->
            response.data.map { it.toModel() }
        }
    }

    /**
     * Both bounds are inclusive on the server side. Each one is moved to UTC, stripped of its
     * zone, and printed with a literal Z, so 14:30:05 at +02:00 becomes 12:30:05.000Z. Because the
     * Z is a literal, skipping the UTC conversion would send local time labelled as UTC.
     */
    override fun getFootballGamesForCalendarAndResults(
        competitionId: Int?,
        seasonId: Int?,
        footballTeamSlug: String?,
        status: List<String>,
        sort: String,
        dateGreaterThan: ZonedDateTime,
        dateLowerThan: ZonedDateTime
    ): Single<List<StrapiMatch>> {
        return network.getFootballMatches(
            StrapiMatchesRequest(
                statusIn = status,
                sort = sort,
                locale = locale,
                seasonId = seasonId,
                competitionId = competitionId,
                footballTeamSlug = footballTeamSlug,
                dateGreaterThanOrEqual = dateGreaterThan
                    .withZoneSameInstant(ZoneId.of("UTC"))
                    .toLocalDateTime()
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")),
                dateLowerThanOrEqual = dateLowerThan
                    .withZoneSameInstant(ZoneId.of("UTC"))
                    .toLocalDateTime()
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")),
            )
        ).map { response ->
            response.data.mapNotNull { it.toModel() }
        }
    }

    /**
     * Returns ongoing, scheduled and validated matches for the given slugs, in ascending date
     * order, within a window from 24 hours before now to 12 hours after now.
     */
    override fun getFootballGamesHighlight(
        slugs: List<String>,
    ): Single<List<StrapiMatch>> {
        // Both bounds are taken from this single now, so the window is exactly 36 hours long.
        val now = ZonedDateTime.now()

        return network.getFootballMatches(
            request = StrapiMatchesRequest(
                statusIn = listOf(
                    StrapiMatchesRequest.Status.ONGOING.key,
                    StrapiMatchesRequest.Status.SCHEDULED.key,
                    StrapiMatchesRequest.Status.VALIDATED.key,
                ),
                sort = StrapiMatchesRequest.Date.ASCENDING.key,
                locale = locale,
                dateGreaterThanOrEqual = now.minusHours(24L)
                    .truncatedTo(ChronoUnit.SECONDS).withSecond(now.second / 10 * 10) // Round the seconds down to a multiple of ten
                    .withZoneSameInstant(ZoneId.of("UTC")).toLocalDateTime()
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")),
                dateLowerThanOrEqual = now.plusHours(12L)
                    .truncatedTo(ChronoUnit.SECONDS).withSecond(now.second / 10 * 10) // Round the seconds down to a multiple of ten
                    .withZoneSameInstant(ZoneId.of("UTC")).toLocalDateTime()
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")),
            ),
            slugs = slugs,
        ).map { response ->
            response.data.mapNotNull { it.toModel() }
        }
    }

    /**
     * Finished matches, newest first, with no upper date bound.
     */
    override fun getFootballGamesLastResults(): Single<List<StrapiMatch>> {
        return network.getFootballMatches(
            StrapiMatchesRequest(
                statusIn = listOf(StrapiMatchesRequest.Status.FINISHED.key),
                sort = StrapiMatchesRequest.Date.DESCENDING.key,
                locale = locale,
                dateGreaterThanOrEqual = ZonedDateTime.now().minusWeeks(1).format(
                    DateTimeFormatter.ofPattern("yyyy-MM-dd")
                ).toString(),
            )
        ).map { response ->
            response.data.mapNotNull { it.toModel() }
        }
    }

    override fun getFootballMatch(id: Int): Single<StrapiMatch> {
        // A single match looked up by id through the same request type, using only id and locale.
        return network.getFootballMatch(StrapiMatchesRequest(id = id, locale = locale))
            .map { it.data.toModel() }
    }

    override fun getFootballRankings(
        footballTeamSlug: String?,
        competitionId: Int,
        seasonId: Int?,
    ): Single<List<StrapiRanking>> {
        // StrapiRankingRequest is built positionally, so the argument order must match its
        // constructor.
        return network.getFootballRankings(
            StrapiRankingRequest(locale, footballTeamSlug, competitionId, seasonId)
        ).map { response ->
            response.data.firstOrNull()?.toModel() ?: emptyList()
        }
    }

    override fun getGamesHighlightTeams(): Single<List<GameHighlightTeam>> {
        return network.getGamesHighlightConfig(locale)
            .map { it.data.toGameHighlightTeams() }
    }

    /**
     * The three most recent articles, newest first.
     */
    override fun getHomeArticles(): Single<List<StrapiNews>> {
        return network.getArticles(
            StrapiNewsRequest(
                sort = StrapiNewsRequest.Date.DESCENDING.key,
                locale = locale,
                pageSize = 3,
            )
        ).map { it.data.toNewsModel() }
    }

    override fun getHomeNews(): Single<List<StrapiNews>> {
        return network.getHomeContent(locale).map {
            it.data.toModel()
        }
    }

    override fun getNewsArticle(id: Int): Single<StrapiNews> {
        return network.getArticle(id, locale).map { it.data.toNewsModel() }
    }

    /**
     * Page-based listing, newest first. Any of the team filter, match id or search query may be
     * null and is passed on as is.
     */
    override fun getNewsArticles(
        footballTeamFilter: String?,
        page: Int,
        pageSize: Int,
        footballMatchId: Int?,
        searchQuery: String?
    ): Single<List<StrapiNews>> {
        return network.getArticles(
            StrapiNewsRequest(
                sort = StrapiNewsRequest.Date.DESCENDING.key,
                footballTeamFilter = footballTeamFilter,
                page = page,
                pageSize = pageSize,
                locale = locale,
                footballMatchId = footballMatchId,
                query = searchQuery
            )
        ).map { it.data.toNewsModel() }
    }

    override fun getSearchAlbums(
        page: Int,
        pageSize: Int,
        searchQuery: String
    ): Single<List<DynamicContent.Gallery>> {
        return network.getAlbums(
            StrapiAlbumsRequest(
                locale = locale,
                page = page,
                pageSize = pageSize,
                query = searchQuery,
                sort = StrapiNewsRequest.Date.DESCENDING.key,
            )
        ).map { it.data.map { albumResponse -> albumResponse.toModel() } }
    }
}
