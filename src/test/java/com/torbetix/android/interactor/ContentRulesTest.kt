/*
 * Checks the rules that assemble home and OL Play content from several use cases. A local
 * StrapiRepository wrapper delegates to the back end's real repository. It replaces the highlight
 * and home calls with given lists or errors and records the arguments it is called with, so a test
 * checks both the result and which calls were made. The home helper wires GetHomeContentUseCase by
 * hand around such a wrapper. A test can then swap in a failing subscription check or live lookup,
 * while the other dependencies come bound from TestBackend.
 */
package com.torbetix.android.interactor

import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.data.model.FilterType
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.epg.GetLiveEpgProgramUseCase
import com.torbetix.android.domain.interactor.home.GetFootballGamesHighlightUseCase
import com.torbetix.android.domain.interactor.home.GetFootballGamesLastResultsUseCase
import com.torbetix.android.domain.interactor.home.GetGamesHighlightTeamsUseCase
import com.torbetix.android.domain.interactor.home.GetHomeArticlesUseCase
import com.torbetix.android.domain.interactor.home.GetHomeNewsUseCase
import com.torbetix.android.domain.interactor.olplay.GetVideoPageContentUseCase
import com.torbetix.android.domain.interactor.user.GetUserUseCase
import com.torbetix.android.domain.model.GameHighlightTeam
import com.torbetix.android.domain.model.StrapiCompetition
import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.domain.model.StrapiNews
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.domain.model.User
import com.torbetix.android.domain.repository.LiveVideoRepository
import com.torbetix.android.domain.repository.StrapiRepository
import com.torbetix.android.domain.repository.UserRepository
import com.torbetix.android.domain.util.Optional
import com.torbetix.android.extension.getStrapiId
import com.torbetix.android.interactor.home.GetHomeContentUseCase
import com.torbetix.android.interactor.matches.GetCompetitionsUseCase
import com.torbetix.android.interactor.olplay.GetOLPlayContentUseCase
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContentRulesTest {

    /**
     * Shared by every use case built here; lazy, so TestBackend is asked for it only when a test
     * first builds one.
     */
    private val executor by lazy { TestBackend.bound<Executor>() }

    /** The back end's Strapi content, with the highlight teams and matches the test gives, or failing where it says. */
    private inner class Strapi(
        val teams: List<GameHighlightTeam> = emptyList(),
        val highlighted: List<StrapiMatch> = emptyList(),
        val failing: Boolean = false,
        val real: StrapiRepository = TestBackend.bound()
    ) : StrapiRepository by real {
        /**
         * Holds the arguments of getFootballGamesHighlight and getFootballCompetitions in call
         * order: a list of slugs for the first, a team slug for the second. No other override
         * records anything.
         */
        val asked = mutableListOf<Any?>()
        /**
         * With failing set, every overridden call except getFootballCompetitions errors with
         * IllegalStateException.
         */
        private fun <T> answer(value: T) = if (failing) Single.error(IllegalStateException()) else Single.just(value)
        override fun getGamesHighlightTeams() = answer(teams)
        /**
         * The slugs are recorded when the Single is built, whether or not it is ever subscribed.
         */
        override fun getFootballGamesHighlight(slugs: List<String>) = answer(highlighted).also { asked.add(slugs) }
        override fun getFootballCompetitions(footballTeamSlug: String?): Single<List<StrapiCompetition>> =
            real.getFootballCompetitions(footballTeamSlug).also { asked.add(footballTeamSlug) }
        /**
         * Home news, articles and last results answer empty, or fail when failing is set.
         */
        override fun getHomeNews() = answer(emptyList<StrapiNews>())
        override fun getHomeArticles() = answer(emptyList<StrapiNews>())
        override fun getFootballGamesLastResults() = answer(emptyList<StrapiMatch>())
    }

    /**
     * Builds the home use case with the wrapper behind every Strapi use case, runs it once and
     * blocks for its content.
     */
    private fun home(strapi: StrapiRepository, subscribed: IsUserSubscribedUseCase = TestBackend.bound(),
                     live: GetLiveEpgProgramUseCase = TestBackend.bound()) = GetHomeContentUseCase(
        TestBackend.bound<GetVideoPageContentUseCase>(), subscribed, live,
        GetFootballGamesHighlightUseCase(strapi, executor), GetFootballGamesLastResultsUseCase(strapi, executor),
        GetHomeNewsUseCase(strapi, executor), GetHomeArticlesUseCase(strapi, executor),
        GetGamesHighlightTeamsUseCase(strapi, executor), executor
    ).buildSingle().blockingGet()

    @Test
    fun highlightedMatchesOfActiveTeamsComeInTheTeamsOrderThenByDate() {
        val real = TestBackend.bound<StrapiRepository>()
        // The first four real matches, destructured in order: three ol-men matches and then the
        // ol-women match.
        val (men1, men2, men3, women) = (1..4).map { real.getFootballMatch(it).blockingGet() }
        // Same match as men1, but with id 9 and the slug of the inactive academy team.
        val other = men1.copy(id = 9, slug = "academy")
        val strapi = Strapi(
            teams = listOf(GameHighlightTeam("ol-women", true), GameHighlightTeam("academy", false), GameHighlightTeam("ol-men", true)),
            highlighted = listOf(men3, women, men1, other, men2)
        )

        // The highlights were given shuffled, yet they come back as the academy copy first, then
        // the women's match, then the men's matches 1, 2 and 3.
        assertEquals(listOf(9, 4, 1, 2, 3), home(strapi).highlightedMatches.map { it.id })
        // Highlights are asked for once, with only the active teams' slugs in the teams' order;
        // academy is left out.
        assertEquals(listOf(listOf("ol-women", "ol-men")), strapi.asked)

        val noActiveTeam = Strapi(teams = listOf(GameHighlightTeam("ol-men", false)), highlighted = listOf(men1))
        // With no active team, the highlight source is never asked and the home has no highlighted
        // matches.
        assertEquals(emptyList<StrapiMatch>(), home(noActiveTeam).highlightedMatches)
        assertEquals(emptyList<Any?>(), noActiveTeam.asked)
    }

    @Test
    fun failingSourcesLeaveTheirPartEmptyAndAFailedSubscriptionCheckHidesTheBannerButLocksOLPlay() {
        // A token is stored first, so the check runs as for a signed-in user whose profile load
        // then fails.
        TestBackend.bound<Persistence>().oLToken = "token"
        val users = object : UserRepository by TestBackend.bound<UserRepository>() {
            // Every UserRepository call goes to the bound repository except getUser, which always
            // errors.
            override fun getUser(forceUpdate: Boolean) = Single.error<User>(IllegalStateException())
        }
        // The subscription check is built on that failing user load; its other dependencies come
        // bound from TestBackend.
        val failingCheck = IsUserSubscribedUseCase(GetUserUseCase(users, executor), TestBackend.bound(), TestBackend.bound(),
            TestBackend.bound(), TestBackend.bound(), executor)

        // Every Strapi call fails as well, so each part of the home has to fall back on its own.
        val content = home(Strapi(failing = true), failingCheck)
        // A failed subscription check hides the promotional banner.
        assertFalse(content.shouldShowPromotionalBanner)
        // Highlights, news and last results all come back empty instead of failing the whole home.
        assertTrue(content.highlightedMatches.isEmpty() && content.homeNews.isEmpty() && content.footballLastResultsMatches.isEmpty())

        val olPlay = GetOLPlayContentUseCase(TestBackend.bound(), TestBackend.bound(), failingCheck, executor)
            .buildSingle(GetOLPlayContentUseCase.Params("home-apps")).blockingGet()
        // In OL Play, the same failing check reads as Result(false), that is, not subscribed.
        assertEquals(IsUserSubscribedUseCase.Result(false), olPlay.isSubscribedResult)
    }

    @Test
    fun aFailedLiveLookupLeavesTheHomeAndOLPlayWithoutALive() {
        val lives = object : LiveVideoRepository by TestBackend.bound<LiveVideoRepository>() {
            // Only the live programme lookup fails; other live calls go to the bound repository.
            override fun getLiveEpgProgram() = Single.error<Optional<Tile.Program>>(IllegalStateException())
        }
        val noLive = GetLiveEpgProgramUseCase(lives, executor)

        // The home still builds, with a null live programme.
        assertNull(home(Strapi(), live = noLive).liveEpgProgram)
        val olPlay = GetOLPlayContentUseCase(TestBackend.bound(), noLive, TestBackend.bound(), executor)
            .buildSingle(GetOLPlayContentUseCase.Params("home-apps")).blockingGet()
        // OL Play, built with the same failing lookup, also ends up without a live programme.
        assertNull(olPlay.liveEpgProgram)
    }

    @Test
    fun competitionsAreAskedForTheTeamOfFootballAndEagleFiltersAndFutsalHasNone() {
        val strapi = Strapi()
        val competitions = listOf(FilterType.MAINPAGE, FilterType.U19, FilterType.MOLENBEEK, FilterType.FUTSAL).map { filter ->
            val id = filter.getStrapiId(RuntimeEnvironment.getApplication())
            GetCompetitionsUseCase(strapi, executor).buildSingle(GetCompetitionsUseCase.Params(filter, id)).blockingGet()
        }

        // Four filters give three recorded calls: null for the main page, then the u19 and
        // molenbeek slugs. Futsal never asks.
        assertEquals(listOf(null, "u19", "molenbeek"), strapi.asked)
        // Futsal gets an empty list without any request.
        assertEquals(emptyList<StrapiCompetition>(), competitions.last())
        // The main page, asked with a null slug, still gets competitions from the back end.
        assertTrue(competitions.first().isNotEmpty())
    }
}
