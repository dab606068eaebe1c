/*
 * Shared fixtures for the presenter tests: a scheduler pair that keeps work on the calling thread,
 * a do-nothing base view, an in-memory Strapi repository with request counters, two clubs, and
 * builders for matches and events. Tests fill FakeStrapi's public fields before starting a
 * presenter and read its counters afterwards. The match and event builders fill every constructor
 * slot the tests don't care about with null or a fixed value.
 */
package com.torbetix.android.presenter

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.model.DynamicContent
import com.torbetix.android.domain.model.GameHighlightTeam
import com.torbetix.android.domain.model.StrapiClub
import com.torbetix.android.domain.model.StrapiCompetition
import com.torbetix.android.domain.model.StrapiConfig
import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.domain.model.StrapiNews
import com.torbetix.android.domain.model.StrapiRanking
import com.torbetix.android.domain.model.StrapiSeason
import com.torbetix.android.domain.repository.StrapiRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.time.ZonedDateTime

/** Runs the use cases on the calling thread, so a presenter's callbacks have run when its call returns. */
object SameThread : Executor {
    /**
     * trampoline queues work on the current thread, so with it as both the background and the main
     * scheduler a chain finishes before subscribe returns.
     */
    override fun new() = Schedulers.trampoline()
    override fun main() = Schedulers.trampoline()
}

/** Base of the fake views: the presenters' shared view members do nothing. */
open class QuietView : Presenter.View {
    /**
     * Only text errors are recorded; errors given by resource id are ignored.
     */
    val errors = mutableListOf<String>()
    override fun showProgress() {}
    override fun hideProgress() {}
    override fun showError(errorId: Int) {}
    override fun showError(error: String) { errors += error }
    override fun showMessage(messageId: Int) {}
    override fun showMessage(message: String) {}
    override fun navigateToExternalUrl(url: String, useBrowser: Boolean) {}
    override fun clearUser() {}
}

/** The Strapi CMS of one screen: answers the match, competitions, games, rankings and news pages it is given. */
class FakeStrapi(
    var match: StrapiMatch? = null,
    var competitions: List<StrapiCompetition> = emptyList(),
    var games: List<StrapiMatch> = emptyList(),
    var rankings: List<StrapiRanking> = emptyList(),
    var newsPages: Map<Int, List<StrapiNews>> = emptyMap()
) : StrapiRepository {
    /**
     * Each counter grows when the returned Single is subscribed, since fromCallable runs only
     * then; a Single that is built but never subscribed counts nothing.
     */
    val newsPagesAsked = mutableListOf<Int>()
    var gameRequests = 0
    var rankingRequests = 0

    /**
     * match!! is read when the method is called, so the field must be set before a presenter asks
     * for the match.
     */
    override fun getFootballMatch(id: Int): Single<StrapiMatch> = Single.just(match!!)
    override fun getFootballCompetitions(footballTeamSlug: String?) = Single.just(competitions)
    override fun getFootballGamesForCalendarAndResults(
        competitionId: Int?, seasonId: Int?, footballTeamSlug: String?, status: List<String>, sort: String,
        dateGreaterThan: ZonedDateTime, dateLowerThan: ZonedDateTime
    ): Single<List<StrapiMatch>> = Single.fromCallable { gameRequests++; games }
    override fun getFootballRankings(footballTeamSlug: String?, competitionId: Int, seasonId: Int?) =
        Single.fromCallable { rankingRequests++; rankings }
    /**
     * Every screen sees season 7 as the current one.
     */
    override fun getConfig() = Single.just(StrapiConfig(StrapiSeason(7, "2024-25")))
    override fun getHomeNews(): Single<List<StrapiNews>> = TODO()
    /**
     * A page missing from newsPages answers an empty list, which is how a test ends paging after
     * the pages it provides.
     */
    override fun getNewsArticles(footballTeamFilter: String?, page: Int, pageSize: Int, footballMatchId: Int?, searchQuery: String?) =
        Single.fromCallable { newsPagesAsked += page; newsPages[page].orEmpty() }
    override fun getNewsArticle(id: Int): Single<StrapiNews> = TODO()
    override fun getHomeArticles(): Single<List<StrapiNews>> = TODO()
    override fun getGamesHighlightTeams(): Single<List<GameHighlightTeam>> = TODO()
    override fun getFootballGamesHighlight(slugs: List<String>): Single<List<StrapiMatch>> = TODO()
    override fun getSearchAlbums(page: Int, pageSize: Int, searchQuery: String): Single<List<DynamicContent.Gallery>> = TODO()
    override fun getFootballGamesLastResults(): Single<List<StrapiMatch>> = TODO()
}

/**
 * PSG carries a fourth value, which the line-up title shows as the away team name, while OL leaves
 * it null.
 */
val OL = StrapiClub("ol.png", "OL", "Olympique", null)
val PSG = StrapiClub("psg.png", "PSG", "Paris", "Paris SG")

/**
 * Builds a match from what the tests vary, defaulting to OL at home, PSG away and the current
 * time. Scores, penalties, statistics and players are given as home to away pairs. Each
 * broadcaster name, null included, is wrapped as it comes, and the round and venue get the fixed
 * "J1" and "Stade". The statistics pair goes into the constructor second half first, and the match
 * tests read the first half as the home side.
 */
fun match(
    status: StrapiMatch.Status,
    date: ZonedDateTime = ZonedDateTime.now(),
    id: Int = 1,
    home: StrapiClub? = OL,
    away: StrapiClub? = PSG,
    score: Pair<Int?, Int?> = null to null,
    penalties: Pair<Int?, Int?> = null to null,
    events: List<StrapiMatch.Event> = emptyList(),
    stats: Pair<StrapiMatch.TeamStats?, StrapiMatch.TeamStats?> = null to null,
    players: Pair<List<StrapiMatch.Player>, List<StrapiMatch.Player>> = emptyList<StrapiMatch.Player>() to emptyList(),
    replayId: String? = null,
    ticketingUrl: String? = null,
    broadcasters: List<String?> = emptyList()
) = StrapiMatch(
    id, date, status, home, away, score.first, score.second, penalties.first, penalties.second, null, events,
    broadcasters.map { com.torbetix.android.domain.model.StrapiBroadcaster(it) }, "J1", "Stade", ticketingUrl,
    replayId, stats.second, stats.first, players.first, players.second, null, null
)

/**
 * Builds a match event in which only the values a timeline rule looks at can be set and everything
 * else is null. An OL player name becomes a Player with only its first value set, while the
 * opponent's player stays a plain name.
 */
fun event(
    id: Int,
    type: StrapiMatch.EventType?,
    minutes: Int? = null,
    additional: Int? = null,
    club: StrapiClub? = null,
    olPlayer: String? = null,
    opponentPlayer: String? = null,
    score: Pair<Int?, Int?> = null to null,
    ownGoal: Boolean? = null,
    state: StrapiMatch.EventState? = null
) = StrapiMatch.Event(
    id, minutes, type, null, additional, opponentPlayer, club, null, null,
    olPlayer?.let { StrapiMatch.Player(it, null, null, null, null) }, null, null, null, null, null,
    score.first, score.second, null, ownGoal, state
)
