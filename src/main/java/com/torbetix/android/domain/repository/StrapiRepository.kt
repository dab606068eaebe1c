/*
 * Reads editorial news, football fixtures, rankings and configuration as one-shot Single results,
 * each delivering either a whole list or a single record.
 */
package com.torbetix.android.domain.repository

import com.torbetix.android.domain.model.DynamicContent
import com.torbetix.android.domain.model.GameHighlightTeam
import com.torbetix.android.domain.model.StrapiCompetition
import com.torbetix.android.domain.model.StrapiConfig
import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.domain.model.StrapiNews
import com.torbetix.android.domain.model.StrapiRanking
import io.reactivex.Single
import java.time.ZonedDateTime

interface StrapiRepository {
    fun getHomeNews(): Single<List<StrapiNews>>
    /**
     * footballTeamFilter has a default but sits before required parameters, so callers must use
     * named arguments for the later ones to omit it; the nullable match id and query still have to
     * be passed.
     */
    fun getNewsArticles(footballTeamFilter: String? = null, page: Int, pageSize: Int, footballMatchId: Int?, searchQuery: String?): Single<List<StrapiNews>>
    fun getNewsArticle(id: Int): Single<StrapiNews>
    fun getHomeArticles(): Single<List<StrapiNews>>
    fun getGamesHighlightTeams(): Single<List<GameHighlightTeam>>
    fun getFootballCompetitions(footballTeamSlug: String? = null): Single<List<StrapiCompetition>>
    fun getFootballMatch(id: Int): Single<StrapiMatch>
    /**
     * Both date bounds, the status list and the sort value are required, while competition, season
     * and team slug may be null.
     */
    fun getFootballGamesForCalendarAndResults(competitionId: Int?, seasonId: Int?, footballTeamSlug: String?, status: List<String>, sort: String, dateGreaterThan: ZonedDateTime, dateLowerThan: ZonedDateTime): Single<List<StrapiMatch>>
    fun getFootballGamesHighlight(slugs: List<String>): Single<List<StrapiMatch>>

    /**
     * Needs a competition id, while the season may be null.
     */
    fun getFootballRankings(footballTeamSlug: String? = null, competitionId: Int, seasonId: Int?): Single<List<StrapiRanking>>
    fun getConfig(): Single<StrapiConfig>

    fun getSearchAlbums(
        page: Int,
        pageSize: Int,
        searchQuery: String
    ): Single<List<DynamicContent.Gallery>>

    fun getFootballGamesLastResults(): Single<List<StrapiMatch>>
}
