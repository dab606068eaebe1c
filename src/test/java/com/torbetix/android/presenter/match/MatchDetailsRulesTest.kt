/*
 * Drives MatchDetailsPresenter on one match through FakeStrapi on the calling thread and checks
 * the adapter items it produces for each status and tab. screen() builds the presenter,
 * initializes it and then clicks a tab on the single Tabs item, after which the view holds that
 * tab's items. The assertions read the head item first, then the tab's rows. One test instead
 * gives only an id and a failing repository, to see how a refresh behaves after the first load
 * failed.
 */
package com.torbetix.android.presenter.match

import com.google.firebase.provider.FirebaseInitProvider
import com.torbetix.android.R
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.domain.interactor.match.GetFootballDetailsUseCase
import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.domain.model.StrapiMatch.EventType.FOOTBALL_MATCH_CARD
import com.torbetix.android.domain.model.StrapiMatch.EventType.FOOTBALL_MATCH_GOAL
import com.torbetix.android.domain.model.StrapiMatch.EventType.FOOTBALL_MATCH_KICKOFF
import com.torbetix.android.domain.model.StrapiMatch.Status
import com.torbetix.android.domain.model.StrapiNews
import com.torbetix.android.domain.repository.StrapiRepository
import com.torbetix.android.interactor.matches.GetMatchContentUseCase
import com.torbetix.android.presenter.FakeStrapi
import com.torbetix.android.presenter.OL
import com.torbetix.android.presenter.PSG
import com.torbetix.android.presenter.QuietView
import com.torbetix.android.presenter.SameThread
import com.torbetix.android.presenter.event
import com.torbetix.android.presenter.match
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.custom.match.TabsView.TabItem
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Match center rules: the head per status, line-ups, timeline and statistics built from one match. */
@RunWith(RobolectricTestRunner::class)
class MatchDetailsRulesTest {

    private class View : QuietView(), MatchDetailsPresenter.View {
        /**
         * Keeps only the latest list; each update replaces the previous one.
         */
        var items = listOf<AdapterItem>()
        override fun updateItems(items: List<AdapterItem>) { this.items = items }
        override fun showLargeErrorView() {}
        override fun hideLargeErrorView() {}
        override fun openNewsDetails(news: StrapiNews) {}
        override fun openBrowser(url: String) {}
        override fun updateNavigationHeaderTitle(title: String) {}
        override fun openVODActivity(vodId: String) {}
    }

    @Before
    fun firebase() {
        // Initialises Firebase before each test, ahead of any presenter.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    /** The items of [match]'s screen on [tab]. */
    private fun screen(match: StrapiMatch, tab: TabItem = TabItem.NEWS): List<AdapterItem> {
        val view = View()
        // The match goes both to the presenter and to FakeStrapi, so what is shown and what is
        // fetched are the same; the five other dependencies come from TestBackend.
        MatchDetailsPresenter(
            match, null, GetMatchContentUseCase(GetFootballDetailsUseCase(FakeStrapi(match), SameThread), SameThread),
            TestBackend.bound(), TestBackend.bound(), TestBackend.bound(), TestBackend.bound(), TestBackend.bound(), view
        ).initialize()
        // Exactly one Tabs item must exist, or single() throws; because everything runs on
        // SameThread, the view holds the clicked tab's items once the listener returns.
        view.items.filterIsInstance<AdapterItem.Tabs>().single().model.onTabClickListener(tab)
        return view.items
    }

    @Test
    fun theHeadFollowsTheStatusAndShowsPenaltiesOnlyWhenBothAreKnown() {
        // A 1-1 draw settled 4-3 on penalties, with a replay available.
        val finished = screen(match(Status.FINISHED, score = 1 to 1, penalties = 4 to 3, replayId = "r1"))
            .first() as AdapterItem.AfterGameSection
        // Both penalty counts are known, so the head shows "4-3 p".
        assertEquals("4-3 p", finished.model.penaltyScore)
        assertTrue(finished.model.shouldDisplayReplayButton)

        // Only the home penalty count is known, so no penalty score is shown.
        val ongoing = screen(match(Status.ONGOING, penalties = 4 to null,
            events = listOf(event(1, FOOTBALL_MATCH_GOAL, 70), event(2, FOOTBALL_MATCH_CARD, null), event(3, FOOTBALL_MATCH_CARD, 12))))
            .first() as AdapterItem.DuringGameSection
        assertNull(ongoing.model.penaltyScore)
        // Of the goal at minute 70, a card with no minute and a card at minute 12, the goal is
        // expected to be the last event.
        assertEquals(1, ongoing.model.lastEvent?.id)

        // A match postponed with no known date.
        val postponed = screen(match(Status.POSTPONED_UNKNOWN_DATE, ticketingUrl = "")).first() as AdapterItem.BeforeGameSection
        // Neither the ticketing button nor the stadium access button is shown.
        assertTrue(!postponed.model.shouldDisplayTicketingButton && !postponed.model.showStadiumAccessButton)
    }

    @Test
    fun lineUpsCountUnknownStartersAsStartersAndPadTheShorterSide() {
        // The starter flag goes in as the fifth value: true, unknown or false.
        fun player(name: String, starter: Boolean?) = StrapiMatch.Player(null, name, null, null, starter)
        // The home side has A (starter), B (unknown) and C (substitute); the away side has only X.
        val items = screen(match(Status.FINISHED, players = listOf(player("A", true), player("B", null), player("C", false)) to
            listOf(player("X", true))), TabItem.COMPOSITION)
        val rows = items.filterIsInstance<AdapterItem.CompositionPlayer>().map { it.model }
        // There is one row per player of the longer side, so three rows, with the away side padded
        // by nulls.
        assertEquals(listOf("A", "B", "C"), rows.map { it.homePlayerName })
        assertEquals(listOf("X", null, null), rows.map { it.awayPlayerName })
        // B's unknown flag counts as a starter, so only C is marked as a substitute.
        assertEquals(listOf(false, false, true), rows.map { it.isSubstitute })
        // The title uses PSG's fourth value, not its short name.
        assertEquals("Paris SG", items.filterIsInstance<AdapterItem.CompositionTitle>().first().model.awayTeamName)

        // With no players at all, the composition tab ends with an Error item.
        val empty = screen(match(Status.FINISHED), TabItem.COMPOSITION)
        assertEquals(R.string.match_center_empty_composition, (empty.last() as AdapterItem.Error).model.resourceId)
    }

    @Test
    fun theTimelineRunsBackwardsPlacesSidesAndDropsCancelledEvents() {
        // PSG plays at home and OL away.
        val items = screen(match(Status.FINISHED, home = PSG, away = OL, events = listOf(
            event(1, FOOTBALL_MATCH_KICKOFF),
            event(2, FOOTBALL_MATCH_GOAL, 45, additional = 2, olPlayer = "Lacazette", score = 0 to 1),
            event(3, FOOTBALL_MATCH_GOAL, 60, opponentPlayer = "Mbappe", ownGoal = true),
            event(4, FOOTBALL_MATCH_CARD, 70, opponentPlayer = "Hakimi", state = StrapiMatch.EventState.CANCELLED),
            event(5, null, 80)
        )), TabItem.TIMELINE)
        // The kickoff, the cancelled card and the event with no type give no rows, which leaves
        // the two goals.
        val rows = items.filterIsInstance<AdapterItem.TimelineEvent>().map { it.model }
        // Latest first: the own goal at minute 60, then the goal at 45 with 2 added minutes, shown
        // as 47'.
        assertEquals(listOf("60'", "47'"), rows.map { it.time })
        // A goal that carries a score shows it before the scorer's name, while the own goal shows
        // only the opponent's player.
        assertEquals(listOf("Mbappe", "0-1 Lacazette"), rows.map { it.firstValue })
        // OL plays away: its goal is on the left, the opponent's own goal too (it is OL's benefit)
        assertEquals(listOf(false, false), rows.map { it.isOLHome })
        val title = items.filterIsInstance<AdapterItem.TimelineTitle>().single().model
        // The single title is expected to draw a line to the next event.
        assertTrue(title.shouldShowLineToNextEvent)

        // The only event has no type and is dropped, so the timeline is empty and an Error item
        // says so.
        val none = screen(match(Status.FINISHED, events = listOf(event(1, null, 3))), TabItem.TIMELINE)
        assertEquals(R.string.match_center_empty_timeline, none.filterIsInstance<AdapterItem.Error>().single().model.resourceId)
    }

    @Test
    fun aTimelineEventWithoutAMinuteShowsNoTime() {
        // A card for Tolisso with no minute.
        val items = screen(match(Status.FINISHED, events = listOf(event(1, FOOTBALL_MATCH_CARD, olPlayer = "Tolisso"))), TabItem.TIMELINE)
        // The card is still listed, with an empty time instead of a minute.
        assertEquals(listOf(""), items.filterIsInstance<AdapterItem.TimelineEvent>().map { it.model.time })
    }

    @Test
    fun aRefreshAfterAFailedFirstLoadKeepsTheScreen() {
        // Delegates everything to an empty FakeStrapi except the match lookup, which fails.
        val strapi = object : StrapiRepository by FakeStrapi() {
            override fun getFootballMatch(id: Int) = Single.error<StrapiMatch>(IllegalStateException())
        }
        val view = View()
        // The presenter gets no match but the id 1, so it must fetch the match, and that fetch
        // fails.
        val presenter = MatchDetailsPresenter(
            null, 1, GetMatchContentUseCase(GetFootballDetailsUseCase(strapi, SameThread), SameThread),
            TestBackend.bound(), TestBackend.bound(), TestBackend.bound(), TestBackend.bound(), TestBackend.bound(), view
        )
        presenter.initialize()
        presenter.onRefresh()
        // Exactly one text error is expected over the failed first load and the refresh together.
        assertEquals(1, view.errors.size)
    }

    @Test
    fun statisticsRoundPossessionKeepOneSidedRowsAndShowAMessageWhenNoneIsKnown() {
        // Only possession and shots are set; every other statistic is null.
        fun stats(possession: Double?, shots: Int?) =
            StrapiMatch.TeamStats(possession, shots, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
        // Home has 54.6 possession and 7 shots; away has 45.4 possession and no shot count.
        val rows = screen(match(Status.FINISHED, stats = stats(54.6, 7) to stats(45.4, null)), TabItem.STATS)
            .filterIsInstance<AdapterItem.Stat>().map { it.model }
        // Only the two categories with a known value appear, with possession first.
        assertEquals(listOf(R.string.match_center_stats_possession, R.string.match_center_stats_shots), rows.map { it.category })
        // Possession is rounded, so 54.6 gives "55" and 45.4 gives "45"; the shots row is kept
        // even though only the home side is known.
        assertEquals(listOf("55" to "45", "7" to null), rows.map { it.homeScore to it.awayScore })

        // Home statistics are all null and there are no away statistics, so the stats tab ends
        // with an Error item.
        val none = screen(match(Status.FINISHED, stats = stats(null, null) to null), TabItem.STATS)
        assertEquals(R.string.match_center_empty_stats, (none.last() as AdapterItem.Error).model.resourceId)
    }
}
