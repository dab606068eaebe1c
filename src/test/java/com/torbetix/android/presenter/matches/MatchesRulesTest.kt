/*
 * Drives MatchesPresenter with FakeStrapi and checks the match list's sections, its paging loaders
 * and the ranking tab. start() builds the presenter from use cases that all read the same
 * FakeStrapi, initializes it and waits until the view has received at least two item lists. If
 * awaitUntil reports that this never happened, the test fails. Tests set the fake's games,
 * competitions and rankings before calling start() and read its request counters afterwards.
 */
package com.torbetix.android.presenter.matches

import com.google.firebase.provider.FirebaseInitProvider
import com.torbetix.android.R
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.domain.model.StrapiCompetition
import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.domain.model.StrapiMatch.Status
import com.torbetix.android.domain.model.StrapiRanking
import com.torbetix.android.interactor.matches.GetCompetitionsUseCase
import com.torbetix.android.interactor.matches.GetCurrentSeasonIdUseCase
import com.torbetix.android.interactor.matches.GetMatchesForCalendarAndResultsUseCase
import com.torbetix.android.interactor.matches.GetRankingUseCase
import com.torbetix.android.presenter.FakeStrapi
import com.torbetix.android.presenter.QuietView
import com.torbetix.android.presenter.SameThread
import com.torbetix.android.presenter.match
import com.torbetix.android.view.activity.awaitUntil
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.custom.CompetitionsListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.ZonedDateTime

/** Matches list rules: past and future sections, finished rows, paging ends and rankings. */
@RunWith(RobolectricTestRunner::class)
class MatchesRulesTest {

    private class View : QuietView(), MatchesPresenter.View {
        var items = listOf<AdapterItem>()
        /**
         * Counts every updateItems call; the waits compare it with a value read earlier.
         */
        var updates = 0
        var competitions: CompetitionsListView.Model? = null
        var rankingHeader = false
        override fun updateCompetitions(model: CompetitionsListView.Model?) { competitions = model }
        override fun updateItems(items: List<AdapterItem>) { this.items = items; updates++ }
        override fun updateNavigationHeader() {}
        override fun updateSelectedSubFilter(subFilter: MatchesPresenter.SubFilter) {}
        override fun updateSubFilters(subFilters: List<MatchesPresenter.SubFilter>) {}
        override fun displayRankingHeader() { rankingHeader = true }
        override fun hideRankingHeader() {}
        override fun openMatchDetailsScreen(match: StrapiMatch) {}
        override fun openVideoDetailsScreen(tileId: String) {}
        override fun scrollToPosition(position: Int, smooth: Boolean, centered: Boolean) {}
    }

    /**
     * JUnit makes a new instance for each test, so the fake, the view and now are fresh every
     * time.
     */
    private val strapi = FakeStrapi()
    private val view = View()
    /**
     * Fixed once per test, so match dates built from it fall clearly in the past or in the future.
     */
    private val now = ZonedDateTime.now()

    @Before
    fun firebase() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    /** Starts the screen and waits for its first list of matches. */
    private fun start() = MatchesPresenter(
        GetCurrentSeasonIdUseCase(strapi, SameThread), GetCompetitionsUseCase(strapi, SameThread),
        GetMatchesForCalendarAndResultsUseCase(strapi, SameThread), GetRankingUseCase(strapi, SameThread),
        TestBackend.bound(), TestBackend.bound(), TestBackend.bound(), view
    ).also { it.initialize(); assertTrue(awaitUntil { view.updates >= 2 }) }

    @Test
    fun pastMatchesComeFirstAndOnlyFinishedOnesShowAScore() {
        // Two past finished matches, one past match still scheduled and one future match, given
        // out of date order.
        strapi.games = listOf(
            match(Status.SCHEDULED, now.plusDays(2), id = 4, broadcasters = listOf("a", null, "b", "c")),
            match(Status.FINISHED, now.minusDays(2), id = 2, penalties = 4 to null),
            match(Status.SCHEDULED, now.minusDays(1), id = 3),
            match(Status.FINISHED, now.minusDays(3), id = 1, score = 2 to null, penalties = 4 to 3, replayId = "r")
        )
        start()
        // Loading items are left out here and checked at the end.
        val rows = view.items.filter { it !is AdapterItem.Loading }
        // The past section comes first with matches 1, 2 and 3 in date order, then the future
        // section with match 4: the order follows dates, not ids or input order.
        assertEquals(listOf(R.string.matches_calendar_previous_games, "1", "2", "3", R.string.matches_calendar_future_games, "4"), rows.map {
            // Sections become their title resource and matches their id; any other item stays as
            // it is and would fail the comparison.
            when (it) {
                is AdapterItem.MatchesSection -> it.model.titleRes
                is AdapterItem.FinishedMatch -> it.model.id
                is AdapterItem.ScheduledMatch -> it.model.id
                else -> it
            }
        })
        // These are the two finished rows, match 1 then match 2; match 3 is past but still
        // scheduled, so it shows as a scheduled row without a score.
        val (first, second) = rows.filterIsInstance<AdapterItem.FinishedMatch>().map { it.model }
        // A missing away score shows as "0", both penalty counts give "4-3 p", and the replay id
        // turns on the replay button.
        assertEquals(listOf("2", "0", "4-3 p", true), listOf(first.homeScore, first.awayScore, first.penalties, first.shouldDisplayReplayButton))
        // Match 2 knows only one penalty count, so it shows none, and it has no replay.
        assertEquals(listOf(null, false), listOf(second.penalties, second.shouldDisplayReplayButton))
        // The null broadcaster is dropped, and only "a" and "b" of the three names remain.
        assertEquals(listOf("a", "b"), (rows.last() as AdapterItem.ScheduledMatch).model.broadcastersLogoUrl)
        // one loader above the past section and one below the future one
        assertTrue(view.items.first() is AdapterItem.Loading && view.items.last() is AdapterItem.Loading)
    }

    @Test
    fun sixEmptyMonthsForwardEndTheForwardPagingOnly() {
        // With no games at all, every load comes back empty.
        start()
        // Keeps loading forward from the last loader while both loaders remain, waiting each time
        // for the next update.
        while (view.items.count { it is AdapterItem.Loading } == 2) {
            val before = view.updates
            (view.items.last() as AdapterItem.Loading).onLoadMore()
            assertTrue(awaitUntil { view.updates > before })
        }
        // Six game requests in all, counting the first load.
        assertEquals(6, strapi.gameRequests)
        // Only the backward loader remains, so the forward paging has stopped.
        assertEquals(listOf(true), view.items.map { it is AdapterItem.Loading })
    }

    @Test
    fun rankingsAreAskedOnlyForAChampionshipAndNumberedFromOne() {
        // A cup ordered 2, a championship ordered 1 and a championship with no order.
        strapi.competitions = listOf(
            StrapiCompetition(20, "Cup", null, null, StrapiCompetition.Type.CUP, 2),
            StrapiCompetition(10, "League", null, null, StrapiCompetition.Type.CHAMPIONSHIP, 1),
            StrapiCompetition(30, "Friendly", null, null, StrapiCompetition.Type.CHAMPIONSHIP, null)
        )
        // Two rows named OL and PSG; their other values are not checked.
        strapi.rankings = listOf("OL", "PSG").map { StrapiRanking(null, it, null, 60, 30, 18, 6, 6, 20, 60) }
        val presenter = start()
        presenter.onSubFilterChanged(MatchesPresenter.SubFilter.RANKING)
        // With the competition selected at start, the ranking tab shows a not-a-championship error
        // instead of a table.
        assertEquals(R.string.matches_ranking_is_not_championship, (view.items.last() as AdapterItem.Error).model.resourceId)
        // That error comes without any ranking request being made.
        assertEquals(0, strapi.rankingRequests)

        val competitions = view.competitions!!.competitions
        // Competitions are sorted by their order value, and the unordered one is left out.
        assertEquals(listOf("10", "20"), competitions.map { it.id })
        // Selecting the championship loads its ranking.
        competitions.first().onClick()
        assertTrue(awaitUntil { view.items.isNotEmpty() })
        // Every item is a ranking row, numbered from 1 in the order Strapi returned them.
        assertEquals(listOf(1 to "OL", 2 to "PSG"), view.items.map { (it as AdapterItem.RankingItem).model.let { m -> m.index to m.strapiRanking.title } })
        // The ranking header is shown along with the table.
        assertTrue(view.rankingHeader)
    }
}
