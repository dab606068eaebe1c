/*
 * Builds the home screen data as one Single. It first loads the list of highlight teams, then runs
 * seven sources in parallel and zips them into a Result. The team list must arrive before the zip
 * starts, because the highlighted-matches source is built from it. Every source swaps an error for
 * a default value, so one failed request leaves only its own section empty. Each parallel source
 * is subscribed on executor.new().
 */
package com.torbetix.android.interactor.home

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.interactor.epg.GetLiveEpgProgramUseCase
import com.torbetix.android.domain.interactor.home.GetFootballGamesHighlightUseCase
import com.torbetix.android.domain.interactor.home.GetFootballGamesLastResultsUseCase
import com.torbetix.android.domain.interactor.home.GetGamesHighlightTeamsUseCase
import com.torbetix.android.domain.interactor.home.GetHomeArticlesUseCase
import com.torbetix.android.domain.interactor.home.GetHomeNewsUseCase
import com.torbetix.android.domain.interactor.olplay.GetVideoPageContentUseCase
import com.torbetix.android.domain.model.GameHighlightTeam
import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.domain.model.StrapiNews
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.domain.model.VideoPageContent
import com.torbetix.android.domain.util.Optional
import com.torbetix.android.interactor.IsUserSubscribedUseCase
import io.reactivex.Single
import io.reactivex.functions.Function7

class GetHomeContentUseCase(private val getVideoPageContentUseCase: GetVideoPageContentUseCase,
                            private val isUserSubscribedUseCase: IsUserSubscribedUseCase,
                            private val getLiveEpgProgramUseCase: GetLiveEpgProgramUseCase,
                            private val footballGamesHighlightUseCase: GetFootballGamesHighlightUseCase,
                            private val getFootballGamesLastResultsUseCase: GetFootballGamesLastResultsUseCase,
                            private val getHomeNewsUseCase: GetHomeNewsUseCase,
                            private val getHomeArticlesUseCase: GetHomeArticlesUseCase,
                            private val getGamesHighlightTeamsUseCase: GetGamesHighlightTeamsUseCase,
                            private val executor: Executor) :
        SingleInteractor<Unit, GetHomeContentUseCase.Result>(executor) {

    /**
     * Single.zip emits only after all seven sources emit. The sources' order must match the order
     * of the Function7 parameters, because values are matched by position and not by type.
     */
    override fun buildSingle(): Single<Result> {
        // If loading teams fails, the empty list leaves no active slugs, so the
        // highlighted-matches section resolves to an empty list without a request. The
        // subscription fallback of Result(true) makes shouldShowPromotionalBanner false, so the
        // banner is hidden when the check fails.
        return getGamesHighlightTeamsUseCase.buildSingle()
                .onErrorReturn { emptyList<GameHighlightTeam>() }
                .flatMap { teams ->
                    Single.zip(getLiveEpgProgramUseCase.buildSingle()
                            .onErrorReturn { Optional(null) }.subscribeOn(executor.new()),
                            getVideoPageContentUseCase.buildSingle(GetVideoPageContentUseCase.Params("home-apps"))
                                    .onErrorReturn { VideoPageContent(emptyList()) }.subscribeOn(executor.new()),
                            isUserSubscribedUseCase.buildSingle()
                                    .onErrorReturn { IsUserSubscribedUseCase.Result(true) }.subscribeOn(executor.new()),
                            getFootballGamesLastResultsUseCase.buildSingle()
                                    .onErrorReturn { emptyList() }.subscribeOn(executor.new()),
                            getHomeNewsUseCase.buildSingle()
                                    .onErrorReturn { emptyList<StrapiNews>() }.subscribeOn(executor.new()),
                            getHomeArticlesUseCase.buildSingle()
                                    .onErrorReturn { emptyList<StrapiNews>() }.subscribeOn(executor.new()),
                            getHighlightedMatches(teams),
                            Function7 { liveEpgProgramOptional: Optional<Tile.Program>,
                                        videoPageContent: VideoPageContent,
                                        isSubscribedResult: IsUserSubscribedUseCase.Result,
                                        footballLastResultsMatches: List<StrapiMatch>,
                                        homeNews: List<StrapiNews>,
                                        homeArticles: List<StrapiNews>,
                                        highlightedMatches: List<StrapiMatch> ->
                                // The promotional banner is shown only to users without a subscription
                                Result(liveEpgProgramOptional.value,
                                        videoPageContent,
                                        isSubscribedResult.isSubscribed.not(),
                                        footballLastResultsMatches,
                                        homeNews,
                                        homeArticles,
                                        highlightedMatches)
                            })
                }
    }

    /**
     * Fetches matches for the active teams and orders them by each team's position in the full
     * teams list, inactive teams included.
     */
    private fun getHighlightedMatches(teams: List<GameHighlightTeam>): Single<List<StrapiMatch>> {
        // Only active teams are requested, but the sort below still uses every team's slug for its
        // order.
        val activeTeams: List<String> = teams.filter { it.active }.map { it.slug }
        // With no active teams there is nothing to request, so a ready empty list stands in for
        // the call.
        val matchesSingle = if (activeTeams.isNotEmpty()) {
            footballGamesHighlightUseCase.buildSingle(activeTeams).onErrorReturn { emptyList<StrapiMatch>() }.subscribeOn(executor.new())
        } else {
            Single.just(emptyList<StrapiMatch>())
        }
        return matchesSingle.map { matches ->
            // Sort by the position of the team in the configured list, then by date
            val order = teams.map { it.slug }
            // For example, with team slugs [x, y], a y match dated 1 and an x match dated 2 sort
            // as x then y, because position wins over date. A match whose slug is not in the list
            // gets an indexOf of -1 and sorts before every listed team.
            matches.sortedWith(compareBy<StrapiMatch>({ order.indexOf(it.slug) }, { it.date }))
        }
    }

    /**
     * shouldShowPromotionalBanner is the negated subscription flag. liveEpgProgram is null at
     * least when the EPG request failed, since the error fallback wraps null.
     */
    data class Result(val liveEpgProgram: Tile.Program?,
                      val videoPageContent: VideoPageContent,
                      val shouldShowPromotionalBanner: Boolean,
                      val footballLastResultsMatches: List<StrapiMatch>,
                      val homeNews: List<StrapiNews>,
                      val homeArticles: List<StrapiNews>,
                      val highlightedMatches: List<StrapiMatch>)
}
