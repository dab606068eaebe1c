/*
 * Drives a matches screen with three sub filters: a paged match list for calendar and results, and
 * a ranking table. Starting up or changing the filter type loads the competitions first, and their
 * callbacks then call loadCurrentSubFilter, which resets the paging state and starts the first
 * fetch. Match pages grow month by month in both directions through loader items placed at the top
 * and bottom of the list. Every page is added to currentMatches, and the whole list is rebuilt
 * from it. Each new request first clears all pending ones, so only the latest response reaches the
 * view.
 */
package com.torbetix.android.presenter.matches

import com.torbetix.android.R
import com.torbetix.android.common.extension.formatToDayNameDayAndMonth
import com.torbetix.android.data.model.FilterType
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.model.StrapiCompetition
import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.domain.model.StrapiRanking
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.extension.capitalizeWords
import com.torbetix.android.extension.getStrapiId
import com.torbetix.android.interactor.matches.GetCompetitionsUseCase
import com.torbetix.android.interactor.matches.GetCurrentSeasonIdUseCase
import com.torbetix.android.interactor.matches.GetMatchesForCalendarAndResultsUseCase
import com.torbetix.android.interactor.matches.GetRankingUseCase
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.app.App
import com.torbetix.android.view.custom.CompetitionsListView
import com.torbetix.android.view.custom.ErrorView
import com.torbetix.android.view.custom.match.RankingItemView
import com.torbetix.android.view.custom.matches.FinishedMatchView
import com.torbetix.android.view.custom.matches.MatchesSectionView
import com.torbetix.android.view.custom.matches.ScheduledMatchView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

class MatchesPresenter(
        private val getCurrentSeasonIdUseCase: GetCurrentSeasonIdUseCase,
        private val getCompetitionsUseCase: GetCompetitionsUseCase,
        private val getMatchesForCalendarAndResultsUseCase: GetMatchesForCalendarAndResultsUseCase,
        private val getRankingUseCase: GetRankingUseCase,
        errorHandler: ErrorHandler,
        persistence: Persistence,
        olTracker: OLTracker,
        view: View
) : Presenter<MatchesPresenter.View>(errorHandler, persistence, olTracker, view) {

    companion object {
        const val SCROLL_BUTTON_ITEM_COUNT = 3
    }

    /**
     * Cached only when the season use case returns a non-zero id. onRefresh resets it to null, so
     * the next fetch asks again.
     */
    private var currentSeasonId: Int? = null
    /**
     * True while a competitions request is in flight. onSubFilterChanged skips loading during that
     * time because both competitions callbacks call loadCurrentSubFilter with whatever sub filter
     * is current.
     */
    private var isFetchingCompetitions = false

    /**
     * Read from persistence when the presenter is built. resume compares it with the stored value
     * again to pick up changes made while the screen was away.
     */
    var currentFilterType: FilterType =
        FilterType.fromId(persistence.oLPlayVideoFilter)
    private var currentSubFilter = SubFilter.RESULTS
    /**
     * Null means no competition is selected, which is the "all" entry. Match queries then span
     * every competition, and rankings show the not-a-championship message.
     */
    private var selectedCompetition: StrapiCompetition? = null

    /**
     * Backward and forward month cursors. They start one month apart, and createGetMatchesDates
     * treats that exact pair as the first, combined window.
     */
    private var previousCurrentMonth: YearMonth = YearMonth.now().minusMonths(1)
    private var nextCurrentMonth: YearMonth = YearMonth.now()

    /**
     * Each direction counts its empty and failed responses since the last reset. The counts are
     * never lowered by non-empty pages, so six in total, not six in a row, end that direction.
     */
    private var nextEmptyResponsesCount = 0
    private var nextEndReached = false
    private var previousEmptyResponsesCount = 0
    private var previousEndReached = false

    private var competitions: List<StrapiCompetition> = listOf()
    /**
     * Matches from every page since the last reset, in arrival order. displayMatches sorts them on
     * each render, and only resetMatchesValues clears them.
     */
    private val currentMatches: ArrayList<StrapiMatch> = ArrayList()
    /**
     * Holds the single pending match or ranking request so it can be dropped when a newer one
     * starts or the presenter is destroyed.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * List index of the last section header while both the past and upcoming sections are shown,
     * otherwise null. resetMatchesValues sets it to null before any fetch, so the first forward
     * render always takes the scroll branch.
     */
    var origin: Int? = -1
        private set

    /**
     * Turns the date pair into the query window. A null season id means no season restriction, and
     * the filter type is also passed as its own id resolved through the application context.
     */
    private fun createGetMatchesParams(
                    currentSeasonId: Int?,
                    fetchNext: Boolean
            ) = createGetMatchesDates(fetchNext).let { (dateGreaterThan, dateLowerThan) -> GetMatchesForCalendarAndResultsUseCase.Params(
        currentSubFilter,
        selectedCompetition,
        currentSeasonId,
        currentFilterType,
        currentFilterType.getStrapiId(App.instance.applicationContext),
        dateGreaterThan,
        dateLowerThan
    ) }

    /**
     * Returns a (start, end) pair of zoned times. In the fetchNext branch, a forward cursor still
     * on the current month starts at the present moment, so only upcoming matches of this month
     * are asked for. Otherwise the whole month is requested from midnight UTC on the 1st to
     * midnight UTC on the 1st of the following month.
     */
    private fun createGetMatchesDates(fetchNext: Boolean) =
        run {
            // While neither month cursor has moved from its start (previous one month behind, next
            // on the current month), every fetch uses one window covering both months. For
            // example, with the current month May, that window runs from 1 April to midnight at
            // the start of 1 June, in the device zone. resetMatchesValues must restore exactly
            // this pair, or the combined first load never happens.
            val currentMonth = YearMonth.now()
            (if (nextCurrentMonth == currentMonth && currentMonth.minusMonths(1) == previousCurrentMonth
            ) {
                previousCurrentMonth.atDay(1).atStartOfDay(ZoneId.systemDefault())
                    .to(nextCurrentMonth.plusMonths(1).atDay(1).atStartOfDay(ZoneId.systemDefault()))
            } else if (fetchNext) {
                (if (nextCurrentMonth == currentMonth) {
                    ZonedDateTime.now()
                } else {
                    nextCurrentMonth.atDay(1).atStartOfDay(ZoneId.of("UTC"))
                }).to(
                        nextCurrentMonth.plusMonths(1).atDay(1).atStartOfDay(ZoneId.of("UTC"))
                )
            } else {
                previousCurrentMonth.atDay(1).atStartOfDay(ZoneId.of("UTC")).to(
                        if (previousCurrentMonth == currentMonth) {
                            // This is done in order to get results of the current day as well
                            ZonedDateTime.now()
                        } else {
                            // Set the end date to the end of the last day of the month
                            previousCurrentMonth.plusMonths(1).atDay(1).atStartOfDay(ZoneId.of("UTC"))
                        }
                )
            })
            .let { (fetchStartDate, fetchEndDate) ->
                // Results drop the seconds, the other sub filters round them down to ten seconds
                fetchStartDate.truncatedTo(ChronoUnit.SECONDS)
                    .withSecond(if (currentSubFilter == SubFilter.RESULTS) 0 else (fetchStartDate.second / 10) * 10) to
                        fetchEndDate.truncatedTo(ChronoUnit.SECONDS)
                            .withSecond(
                                            if (currentSubFilter == SubFilter.RESULTS) 0
                                            else (fetchEndDate.second / 10) * 10
                            )
            }
        }

    /**
     * The id joins the ranking title with its 1-based position, so a title X at position 3 gives
     * the id X3.
     */
    private fun createRankingItem(rankingPosition: Int, ranking: StrapiRanking) = AdapterItem.RankingItem(
            RankingItemView.Model(
                    id = ranking.title + rankingPosition,
                    strapiRanking = ranking,
                    index = rankingPosition
            )
    )

    /**
     * Rebuilds the whole list from currentMatches. It adds a past section and an upcoming section
     * split on the current moment, a top loader and a bottom loader unless that direction has
     * ended, and an empty message when nothing remains. Then it decides where to scroll. isError
     * and fetchNext describe the response that triggered this render.
     */
    private fun displayMatches(isError: Boolean, fetchNext: Boolean, goToUpdate: Boolean, isEmptyResult: Boolean) {
        val matchesGroupedByDate = currentMatches.groupBy {
            it.date.isBefore(
                            ZonedDateTime.now()
            )
        }
        // Keys are Booleans, and sorting them descending puts true, the past group, above the
        // upcoming group. Inside each group, matches run from earliest to latest.
        val items: ArrayList<AdapterItem> = matchesGroupedByDate
            .entries
            .sortedByDescending { it.key }
            .fold(ArrayList<AdapterItem>(), { list, matchesGroupedByDateEntry ->
                val matches = matchesGroupedByDateEntry.value.sortedBy { it.date }
                if (matches.isNotEmpty()) {
                    list.apply {
                        val isOldMatches = matchesGroupedByDateEntry.key
                        add(
                            AdapterItem.MatchesSection(
                                    MatchesSectionView.Model(
                                            titleRes = when (isOldMatches) {
                                                true -> R.string.matches_calendar_previous_games
                                                else -> R.string.matches_calendar_future_games
                                            }
                                    )
                            )
                        )
                        addAll(
                            matches.map { strapiMatch ->
                                when {
                                    // A past match gets the finished layout only when its status
                                    // is FINISHED. A past match with any other status keeps the
                                    // scheduled layout in the past section.
                                    isOldMatches && strapiMatch.status == StrapiMatch.Status.FINISHED -> {
                                        AdapterItem.FinishedMatch(
                                                FinishedMatchView.Model(
                                                        id = strapiMatch.id.toString(),
                                                        homeClub = FinishedMatchView.Model.Club(
                                                                logoUrl = strapiMatch.homeClub?.logoUrl,
                                                                name = strapiMatch.homeClub?.initials
                                                        ),
                                                        awayClub = FinishedMatchView.Model.Club(
                                                                logoUrl = strapiMatch.awayClub?.logoUrl,
                                                                name = strapiMatch.awayClub?.initials
                                                        ),
                                                        competitionName = strapiMatch.competition?.name,
                                                        dateTime =
                                                        strapiMatch.date
                                                            .format(
                                                                DateTimeFormatter.ofPattern(
                                                                        "E dd MMM HH'h'mm"
                                                                )
                                                            )
                                                            .capitalizeWords(),
                                                        date = strapiMatch.date,
                                                        homeScore = strapiMatch.homeScore?.toString()
                                                                ?: "0",
                                                        awayScore = strapiMatch.awayScore?.toString()
                                                                ?: "0",
                                                        penalties = (strapiMatch.homePenaltyScore to
                                                                strapiMatch.awayPenaltyScore).takeIf { (homePenaltyScore, awayPenaltyScore) ->
                                                                            homePenaltyScore != null && awayPenaltyScore != null
                                                                            }?.let { (homePenaltyScore, awayPenaltyScore) -> "$homePenaltyScore-$awayPenaltyScore p" },
                                                        shouldDisplayReplayButton = strapiMatch.replayId != null,
                                                        onReplayButtonClick = {
                                                            strapiMatch.replayId?.let {
                                                                // The replay id is what gets passed to the video
                                                                // details screen, and the button is shown only when
                                                                // one exists.
                                                                view.openVideoDetailsScreen(it)
                                                            }
                                                        }
                                                ),
                                                onClick = { view.openMatchDetailsScreen(strapiMatch) }
                                        )
                                    }
                                    else -> AdapterItem.ScheduledMatch(
                                            ScheduledMatchView.Model(
                                                    id = strapiMatch.id.toString(),
                                                    homeClub = ScheduledMatchView.Model.Club(
                                                            logoUrl = strapiMatch.homeClub?.logoUrl,
                                                            name = strapiMatch.homeClub?.initials
                                                    ),
                                                    awayClub = ScheduledMatchView.Model.Club(
                                                            logoUrl = strapiMatch.awayClub?.logoUrl,
                                                            name = strapiMatch.awayClub?.initials
                                                    ),
                                                    competitionName = strapiMatch.competition?.name,
                                                    date = strapiMatch.date.formatToDayNameDayAndMonth()
                                                        .capitalizeWords(),
                                                    time = strapiMatch.date
                                                        .format(
                                                                DateTimeFormatter.ofPattern("HH'h'mm")
                                                        ),
                                                    status = strapiMatch.status,
                                                    broadcastersLogoUrl = strapiMatch.broadcasters
                                                        .mapNotNull { it.logoUrl }
                                                        .take(2),
                                                    fullDate = strapiMatch.date
                                            ),
                                            onClick = { view.openMatchDetailsScreen(strapiMatch) }
                                    )
                                }
                            }
                        )
                    }
                }
                list
            })
        if (!nextEndReached) {
            // The end is only decided by a forward response. Once true it stays true until
            // resetMatchesValues, so the bottom loader never comes back.
            nextEndReached = nextEmptyResponsesCount >= 6 && fetchNext
            if (!nextEndReached) {
                items.add(
                    AdapterItem.Loading(
                        currentMatches.isNotEmpty()
                    ) {
                        // After a failed response the cursor is not moved, so the loader asks for
                        // the same month again. A spinner is requested only when no match has been
                        // loaded yet.
                        if (!isError && !nextEndReached) {
                            nextCurrentMonth = nextCurrentMonth.plusMonths(1)
                        }
                        fetchMatches(currentMatches.isEmpty(), true)
                    }
                )
            }
        }
        if (!previousEndReached) {
            // Same rule as the bottom loader, but only backward responses can end this direction.
            previousEndReached = previousEmptyResponsesCount >= 6 && !fetchNext
            if (!previousEndReached) {
                // Inserted at index 0, above every section. All indexes computed below already
                // include this shift.
                items.add(
                    0,
                    AdapterItem.Loading(
                                            currentMatches.isNotEmpty()
                    ) {
                        // On retry after an error the backward cursor stays where it is, so the
                        // same month is fetched again.
                        if (!isError && !previousEndReached) {
                            previousCurrentMonth = previousCurrentMonth.minusMonths(1)
                        }
                        fetchMatches(currentMatches.isEmpty(), false)
                    }
                )
            }
        }
        // Origin from before this render. A null value marks the first forward render after a
        // reset.
        val originCurrent = origin
        val lastSectionIndex = items.indexOfLast { item -> item is AdapterItem.MatchesSection }
        // The past section is always placed first, so when the last header is the past one there
        // is no upcoming section. With no header, getOrNull(-1) yields null and this is false.
        val isFirstOrigin = (items.getOrNull(lastSectionIndex) as? AdapterItem.MatchesSection)
            ?.model?.titleRes == R.string.matches_calendar_previous_games
        // The origin is only kept when both previous and future sections are displayed
        origin = if (items.count { item -> item is AdapterItem.MatchesSection } != 2)
            null else lastSectionIndex
        // Upcoming items are scrolled to on the first forward render, or whenever goToUpdate is
        // set while both sections are shown. The target is the last future scheduled match in the
        // month before the forward cursor, which is the end of what was shown before the newest
        // page. Only the month of year is compared.
        if (!isEmptyResult && ((goToUpdate && origin != null) || (fetchNext && originCurrent == null))) {
            val month = nextCurrentMonth.minusMonths(1)
            val targetOrigin =
                items.indexOfLast { item -> item is AdapterItem.ScheduledMatch && item.model.fullDate.month == month.month && item.model.fullDate.isAfter(ZonedDateTime.now()) }
            if (targetOrigin >= 0) {
                view.scrollToPosition(targetOrigin, false, false)
            } else view.scrollToPosition(
                             origin ?: if (isFirstOrigin) items.size - 1 else 0,
                false, origin != null)
        } else if (!fetchNext) {
            // Scroll to the first result of the month following the loaded one
            val month = previousCurrentMonth.plusMonths(1)
            val positionOfFirstMonthMatch =
                items.indexOfFirst { item -> item is AdapterItem.FinishedMatch && item.model.date.month == month.month }
            // A non-empty page with no finished match in that month falls back to the last item.
            // An empty page passes the search result on unchanged.
            view.scrollToPosition(if (positionOfFirstMonthMatch < 0 && !isEmptyResult) items.lastIndex else positionOfFirstMonthMatch, false, false)
        }
        // Items can only be empty when there are no matches and both loaders were left out,
        // meaning both directions have ended. Results and any other sub filter share the results
        // message.
        if (items.isEmpty()) {
            if (currentSubFilter == SubFilter.CALENDAR) {
                items.add(AdapterItem.Spacing("noCalendarSpacing", 10))
                items.add(AdapterItem.Error(ErrorView.Model("noCalendarError", R.string.matches_empty_calendar, R.color.primary_2)))
            } else {
                items.add(AdapterItem.Spacing("noResultsSpacing", 10))
                items.add(AdapterItem.Error(ErrorView.Model("noResultsError", R.string.matches_empty_result, R.color.primary_2)))
            }
        }
        view.updateItems(items)

    }

    /**
     * Builds the ranking list on its own. It never reads currentMatches or the paging state.
     */
    private fun displayRankings(rankings: List<StrapiRanking>) {
        val items: ArrayList<AdapterItem> = arrayListOf()
        if (rankings.isNotEmpty()) {
            // The header is shown only when there is at least one ranking row. fetchMatches and
            // loadCurrentSubFilter hide it again.
            view.displayRankingHeader()
        }
        items.addAll(
                rankings.mapIndexed { index, ranking ->
                    createRankingItem(
                            rankingPosition = index + 1,
                            ranking = ranking
                    )
        })
        // Any competition that is not a championship, including no selection, shows this message
        // even if rankings were passed. A championship with no rows gets the empty message.
        if (selectedCompetition?.type != StrapiCompetition.Type.CHAMPIONSHIP) {
            items.add(AdapterItem.Spacing("nonChampionshipRankingsSpacing", 10))
            items.add(AdapterItem.Error(ErrorView.Model("nonChampionshipRankingsError", R.string.matches_ranking_is_not_championship, R.color.primary_2))) }
        else if (items.isEmpty()) {
            items.add(AdapterItem.Spacing("noRankingsSpacing", 10))
            items.add(AdapterItem.Error(ErrorView.Model("noRankingsError", R.string.matches_empty_ranking, R.color.primary_2))) }
        view.updateItems(items)
    }

    /**
     * Clears the selected competition and any pending competitions request before asking for the
     * list for the current filter type. Success and failure both end by calling
     * loadCurrentSubFilter(true), so content loads even when the competitions fail.
     */
    private fun fetchCompetitions() {
            view.showProgress()
        getCompetitionsUseCase.clear()
        isFetchingCompetitions = true
        selectedCompetition = null
        getCompetitionsUseCase.execute(
                GetCompetitionsUseCase.Params(
                    currentFilterType,
                    currentFilterType.getStrapiId(App.instance.applicationContext)
                ),
            {
                isFetchingCompetitions = false
                // Competitions without an app order are dropped, and the rest are ordered by it.
                // The strip is rebuilt with its scroll position reset.
                competitions =
                        it
                            .filter { competition -> competition.appOrder != null }
                            .sortedBy { competition -> competition.appOrder }
                updateCompetitions(true)
                view.hideProgress()
                loadCurrentSubFilter(true)
            },
            errorCallback {
                isFetchingCompetitions = false
                view.hideProgress()
                view.showError(it)
                // The competitions list is left as it was. onFilterChanged has already emptied it,
                // so after a filter change the strip stays hidden.
                loadCurrentSubFilter(true)
            }
        )
    }

    /**
     * Chains the season id lookup into the match query on the io scheduler and delivers on the
     * main thread. Every pending match, ranking and season request is dropped first, so a late
     * page from an earlier filter or direction can never be added to currentMatches.
     */
    private fun fetchMatches(showProgress: Boolean, fetchNext: Boolean) {
        if (showProgress) {
            view.showProgress()
        }
        view.hideRankingHeader()
        compositeDisposable.clear()
        getCurrentSeasonIdUseCase.clear()
        getRankingUseCase.clear()
        getMatchesForCalendarAndResultsUseCase.clear()
            compositeDisposable.add(
                getCurrentSeasonIdSingle()
                    .flatMap { currentSeasonId ->
                        getMatchesForCalendarAndResultsUseCase
                            .buildSingle(
                                createGetMatchesParams(
                                        currentSeasonId.takeIf { it > 0 },
                                        fetchNext
                                )
                            )
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(
                                object : DisposableSingleObserver<List<StrapiMatch>>() {
                                    override fun onSuccess(t: List<StrapiMatch>) {
                                        if (t.isEmpty()) {
                                            // An empty page counts toward the end of the direction
                                            // it was fetched in.
                                            if (fetchNext) nextEmptyResponsesCount += 1 else previousEmptyResponsesCount += 1
                                        }
                                        currentMatches.addAll(t)
                                        val goToUpdate =
                                                if (!showProgress && origin != null) false else true
                                        displayMatches(false, fetchNext, goToUpdate, t.isEmpty())
                                        // While nothing has loaded and neither direction is
                                        // exhausted, the spinner stays up until a later page
                                        // brings matches or both ends are reached.
                                        if ((nextEmptyResponsesCount >= 6 && previousEmptyResponsesCount >= 6) || currentMatches.isNotEmpty()) {
                                            view.hideProgress()
                                        }
                                    }
                                    override fun onError(e: Throwable) {
                                        // A failure counts like an empty page and is rendered with
                                        // isError set, so the loaders retry the same month instead
                                        // of moving on.
                                        handleError(e) {
                                            if (fetchNext) nextEmptyResponsesCount += 1 else previousEmptyResponsesCount += 1
                                            displayMatches(true, fetchNext, false, true)
                                            view.hideProgress()
                                            // The error itself is shown only after both directions
                                            // have ended.
                                            if (previousEndReached && nextEndReached) {
                                                view.showError(it)
                                            }
                                        }
                                    }
                                }
                    )
            )
    }

    /**
     * Only a championship selection queries rankings. Any other selection renders the
     * not-a-championship message straight away without a request.
     */
    private fun fetchRankings(showProgress: Boolean) {
        if (showProgress) {
            view.showProgress()
        }
        getRankingUseCase.clear()
        getMatchesForCalendarAndResultsUseCase.clear()
        compositeDisposable.clear()
        getCurrentSeasonIdUseCase.clear()
        if (selectedCompetition?.type == StrapiCompetition.Type.CHAMPIONSHIP) {
            compositeDisposable.add(
                getCurrentSeasonIdSingle()
                    .flatMap {
                        getRankingUseCase.buildSingle(
                            GetRankingUseCase.Params(
                                currentFilterType,
                                        if (currentFilterType != FilterType.MAINPAGE) currentFilterType.getStrapiId(App.instance.applicationContext) else null,
                                        selectedCompetition?.id ?: 0,
                                        if (it > 0) it else null
                            )
                        )
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(
                                object : DisposableSingleObserver<List<StrapiRanking>>() {
                                    override fun onSuccess(t: List<StrapiRanking>) {
                                        displayRankings(t)
                                        view.hideProgress()
                                    }
                                    // On failure the ranking area is rebuilt from an empty list,
                                    // so the user still sees the empty message.
                                    override fun onError(e: Throwable) {
                                        handleError(e) {
                                            displayRankings(listOf())
                                            view.hideProgress()
                                            view.showError(it)
                                        }
                                    }
                                }
                            )
            )
        } else {
            displayRankings(listOf())
            view.hideProgress()
        }
    }

    /**
     * Uses the cached id when one exists. Otherwise it asks the use case, caching only non-zero
     * ids. A failure becomes 0 so the match or ranking query still runs, and the id is looked up
     * again next time.
     */
    private fun getCurrentSeasonIdSingle(): Single<Int> {
        return currentSeasonId?.let { Single.just(it) }
                ?: getCurrentSeasonIdUseCase.buildSingle()
                        .doOnSuccess {
                            if (it != 0) currentSeasonId = it
                        }
                        .onErrorReturn { 0 }
    }

    /**
     * Cancels pending work on every use case and the shared disposable, so no callback reaches the
     * view after destroy.
     */
    override fun destroy() {
        super.destroy()
        compositeDisposable.clear()
        getCurrentSeasonIdUseCase.clear()
        getMatchesForCalendarAndResultsUseCase.clear()
        getCompetitionsUseCase.clear()
        getRankingUseCase.clear()
    }

    /**
     * Sets up the header and sub filter tabs first. Content loads only after fetchCompetitions
     * calls back.
     */
    override fun initialize() {
        super.initialize()
        view.updateNavigationHeader()
        updateSubFilters()
        updateSelectedSubFilter()
        fetchCompetitions()
    }

    /**
     * Resets paging, clears the list and hides the ranking header before starting the fetch.
     * Calendar and results both start forward, and the first forward window spans the previous and
     * current month.
     */
    private fun loadCurrentSubFilter(showProgress: Boolean) {
        resetMatchesValues()
        view.hideRankingHeader()
        view.updateItems(listOf())
        when (currentSubFilter) {
            SubFilter.CALENDAR -> fetchMatches(showProgress, true)
            SubFilter.RESULTS -> fetchMatches(showProgress, true)
            SubFilter.RANKING -> fetchRankings(showProgress)
        }
    }

    /**
     * Brings back the initial state: both cursors, both end flags, both counters, a null origin
     * and no matches. Every new sub filter, competition or refresh goes through here before
     * fetching.
     */
    private fun resetMatchesValues() {
        previousCurrentMonth = YearMonth.now().minusMonths(1)
        nextCurrentMonth = YearMonth.now()
        previousEndReached = false
        nextEndReached = false
        origin = null
        currentMatches.clear()
        previousEmptyResponsesCount = 0
        nextEmptyResponsesCount = 0
    }

    /**
     * Sends null when there are no competitions, which hides the strip. Click handlers capture
     * each competition and call back into this method with false, so the strip keeps its scroll
     * position when the selection changes.
     */
    private fun updateCompetitions(shouldResetScrollState: Boolean) {
        view.updateCompetitions(
                if (competitions.isEmpty()) {
                    null
                } else {
                    CompetitionsListView.Model(
                            competitions =
                            competitions
                                .map { competition ->
                                    CompetitionsListView.Model.Competition(
                                        id = competition.id.toString(),
                                        logoUrl = competition.logoMonoUrl,
                                        onClick = {
                                            if (selectedCompetition != competition) {
                                                selectedCompetition = competition
                                                updateCompetitions(false)
                                                loadCurrentSubFilter(true)
                                            }
                                        }
                                    )
                                },
                        selectedCompetitionId = selectedCompetition?.id?.toString(),
                        shouldResetScrollState = shouldResetScrollState,
                        onAllClick = {
                            if (selectedCompetition != null) {
                                selectedCompetition = null
                                updateCompetitions(false)
                                loadCurrentSubFilter(true)
                            }
                        }
                )
                }
        )
    }

    private fun updateSelectedSubFilter() {
        view.updateSelectedSubFilter(currentSubFilter)
    }

    private fun updateSubFilters() {
        // Every filter type currently gets the same three tabs in the same order.
        view.updateSubFilters(
                when (currentFilterType) {
                    FilterType.MAINPAGE -> listOf(
                            SubFilter.CALENDAR,
                            SubFilter.RESULTS,
                            SubFilter.RANKING
                    )
                    else -> listOf(SubFilter.CALENDAR, SubFilter.RESULTS, SubFilter.RANKING)
                }
        )
    }

    /**
     * Saves the new type so resume does not fire again. It falls back to results, whose own load
     * is replaced by the one that fetchCompetitions starts. The competitions are emptied before
     * refetching, so the old strip is not reused.
     */
    fun onFilterChanged(filterType: FilterType) {
        if (currentFilterType == filterType) return
        currentFilterType = filterType
        persistence.oLPlayVideoFilter = filterType.id
        onSubFilterChanged(SubFilter.RESULTS)
        view.updateNavigationHeader()
        updateSubFilters()
        updateSelectedSubFilter()
        competitions = emptyList()
        fetchCompetitions()
    }

    /**
     * Drops the cached season id and reloads without a spinner. With no progress shown, the reload
     * can skip the auto-scroll once both sections exist.
     */
    fun onRefresh() {
        currentSeasonId = null
        loadCurrentSubFilter(false)
    }

    /**
     * Redraws the competition strip with a scroll reset and tracks the screen. Calendar and
     * results report the same screen name.
     */
    fun onSubFilterChanged(subFilter: SubFilter) {
        if (currentSubFilter == subFilter) return
        currentSubFilter = subFilter
        updateCompetitions(true)
        when (currentSubFilter) {
            SubFilter.CALENDAR -> tracker.trackScreenChange("MatchesCalendar")
            SubFilter.RESULTS -> tracker.trackScreenChange("MatchesCalendar")
            SubFilter.RANKING -> tracker.trackScreenChange("MatchesRanking")
        }
        // During a competitions request the load is left to that request's callback, so two loads
        // do not compete.
        if (!isFetchingCompetitions) {
            loadCurrentSubFilter(true)
        }
    }

    /**
     * CALENDAR and RESULTS take the same month paging path. They differ only in the sub filter
     * sent to the match query and in how seconds are rounded. RANKING goes through fetchRankings.
     */
    enum class SubFilter {
        CALENDAR,
        RESULTS,
        RANKING
    }

    override fun resume() {
        super.resume()
        // The stored filter may have been changed by another screen. Going through onFilterChanged
        // repeats the full reset and reload.
        if (currentFilterType != FilterType.fromId(persistence.oLPlayVideoFilter)) {
            onFilterChanged(FilterType.fromId(persistence.oLPlayVideoFilter))
        }
    }

    /**
     * Implemented by the screen. Every call made from the request callbacks arrives on the main
     * thread because of observeOn.
     */
    interface View : Presenter.View {
        fun updateCompetitions(model: CompetitionsListView.Model?)
        /**
         * Always receives the complete list built from scratch, never a partial update.
         */
        fun updateItems(items: List<AdapterItem>)
        fun updateNavigationHeader()
        fun updateSelectedSubFilter(subFilter: SubFilter)
        fun updateSubFilters(subFilters: List<SubFilter>)
        fun displayRankingHeader()
        fun hideRankingHeader()
        fun openMatchDetailsScreen(match: StrapiMatch)
        /**
         * Receives the match's replay id.
         */
        fun openVideoDetailsScreen(tileId: String)
        /**
         * centered defaults to true. The presenter asks for centering only when it falls back to a
         * known section boundary.
         */
        fun scrollToPosition(position: Int, smooth: Boolean, centered: Boolean = true)
    }
}
