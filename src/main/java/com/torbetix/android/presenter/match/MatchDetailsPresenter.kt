/*
 * Turns one football match into a flat list of adapter items: a header chosen by match status, a
 * tab bar, then the rows of the selected tab (news, composition, stats or timeline). initialize
 * starts a load by id, or draws a passed-in match directly when its status is not in the loadable
 * set. Each successful load replaces the shared match field and rebuilds the list through
 * updateContent. News is paged: a trailing Loading item loads one more page, appends it and
 * rebuilds. A periodic RxJava interval, started and stopped by the view, reloads the match without
 * showing progress.
 */
package com.torbetix.android.presenter.match

import com.torbetix.android.R
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.extension.isNotCancelled
import com.torbetix.android.domain.interactor.home.GetNewsUseCase
import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.domain.model.StrapiMatch.EventType.FOOTBALL_MATCH_CARD
import com.torbetix.android.domain.model.StrapiMatch.EventType.FOOTBALL_MATCH_CHANGE
import com.torbetix.android.domain.model.StrapiMatch.EventType.FOOTBALL_MATCH_GOAL
import com.torbetix.android.domain.model.StrapiMatch.EventType.FOOTBALL_MATCH_INJURY
import com.torbetix.android.domain.model.StrapiMatch.Status
import com.torbetix.android.domain.model.StrapiNews
import com.torbetix.android.domain.model.isOLClub
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.extension.addIfNotNull
import com.torbetix.android.extension.capitalizeWords
import com.torbetix.android.extension.getInformation
import com.torbetix.android.extension.takeIfNotNullOrBlank
import com.torbetix.android.interactor.IsUserSubscribedUseCase
import com.torbetix.android.interactor.home.GetNewsContentUseCase
import com.torbetix.android.interactor.matches.GetMatchContentUseCase
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.remoteconfig.RemoteConfigManager
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.custom.ErrorView
import com.torbetix.android.view.custom.HorizontalListItemView
import com.torbetix.android.view.custom.match.AfterGameMatchHeaderView
import com.torbetix.android.view.custom.match.BeforeGameMatchHeaderView
import com.torbetix.android.view.custom.match.CompositionPlayerView
import com.torbetix.android.view.custom.match.CompositionTitleView
import com.torbetix.android.view.custom.match.DuringGameMatchHeaderView
import com.torbetix.android.view.custom.match.StatsView
import com.torbetix.android.view.custom.match.TabsView
import com.torbetix.android.view.custom.match.TabsView.TabItem
import com.torbetix.android.view.custom.match.TimelineEventView
import com.torbetix.android.view.custom.match.TimelineTitleView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Either initialMatch or initialMatchId drives the first load; when both are null, initialize does
 * nothing and match stays uninitialized.
 */
class MatchDetailsPresenter(
    private val initialMatch: StrapiMatch?,
    private val initialMatchId: Int?,
    private val getMatchContentUseCase: GetMatchContentUseCase,
    private val getNewsContentUseCase: GetNewsContentUseCase,
    remoteConfigManager: RemoteConfigManager,
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: View
) : Presenter<MatchDetailsPresenter.View>(errorHandler, persistence, olTracker, view) {

    /**
     * Set when a news page comes back empty or fails. While it is set, createNews adds no Loading
     * item, so no more pages are asked for; if no news was loaded either, it also shows the
     * empty-news message.
     */
    private var isEndReached = false
    /**
     * lateinit: any builder that reads it before initialize or a successful load would throw,
     * which is why onRefresh and the load error path check isInitialized first.
     */
    private lateinit var match: StrapiMatch
    /**
     * Holds the interval subscription; stopRefreshScheduler disposes it, the load error path
     * disposes it when no match exists, and onRetry subscribes again only once it is disposed.
     */
    private var refreshScheduler: Disposable? = null
    /**
     * Read on every rebuild, so the chosen tab survives refreshes; destroy resets it to NEWS.
     */
    private var selectedTab = TabItem.NEWS

    /**
     * 1-based number of the next news page to request; it advances only after a page loads
     * successfully.
     */
    private var currentPageNews = 1
    /**
     * Every loaded page is appended here in arrival order and is never replaced, so switching tabs
     * does not refetch news.
     */
    private val currentNews = mutableListOf<StrapiNews>()
    /**
     * Seconds between automatic refreshes, read once at construction; scheduleRefresh uses it as
     * both the first delay and the period.
     */
    private val matchRefreshTime = remoteConfigManager.getMatchRefreshTime().toLong()

    /**
     * Clears both use cases and resets paging and tab state, so a later initialize starts again
     * from page 1 on the news tab.
     */
    override fun destroy() {
        super.destroy()

        getMatchContentUseCase.clear()
        getNewsContentUseCase.clear()
        currentNews.clear()
        currentPageNews = 1
        isEndReached = false
        selectedTab = TabItem.NEWS
    }

    override fun initialize() {
        super.initialize()

        initialMatch?.let {
            match = it
            updateNavigationHeaderTitle()
            // Statuses in this list trigger a full load by the match's id, which shows progress
            // and replaces match; any other status is drawn from the passed-in data alone, with no
            // request.
            val allowedMatchStatuses = listOf(
                Status.ONGOING,
                Status.SCHEDULED,
                Status.POSTPONED_KNOWN_DATE,
                Status.POSTPONED_UNKNOWN_DATE,
                Status.VALIDATED,
                Status.FINISHED
            )
            if (match.status in allowedMatchStatuses) loadContent(true, match.id)
            else updateContent()
            return
        }

        // Only reached when no match object was given; nothing can be drawn until this load
        // succeeds and sets match.
        initialMatchId?.let {
            loadContent(true, it)
            return
        }
    }

    fun onRefresh() {
        // Reads the lateinit match, so nothing is refreshed until a match was set by initialize or
        // a successful load.
        if (!::match.isInitialized) return
        // Passes false so timed refreshes update the list quietly, without the progress indicator.
        loadContent(false, match.id)
    }

    /**
     * Uses initialMatchId only, so it loads nothing when the screen was opened from a match
     * object. The interval is restarted only if it had been disposed, for example by a failed
     * first load.
     */
    fun onRetry() {
        initialMatchId?.let {
            loadContent(true, it)
            if (refreshScheduler?.isDisposed == true) scheduleRefresh()
        }
    }

    /**
     * Each call subscribes a new interval and stores it in refreshScheduler in place of the
     * previous one.
     */
    fun startRefreshScheduler() {
        scheduleRefresh()
    }

    fun stopRefreshScheduler() {
        refreshScheduler?.dispose()
    }

    /**
     * On success the fetched match replaces the current one and the title, list and large error
     * view are updated. On failure with no match yet there is nothing to draw, so the timed
     * refresh stops and the full-screen error shows. On failure after an earlier load, the last
     * known match is drawn again. The error is passed to showError in both cases.
     */
    private fun loadContent(shouldDisplayProgress: Boolean, matchId: Int) {
        if (shouldDisplayProgress) view.showProgress()
        getMatchContentUseCase.execute(GetMatchContentUseCase.Params(matchId), {
            view.hideProgress()
            match = it
            updateNavigationHeaderTitle()
            updateContent()
            view.hideLargeErrorView()
        }, handleError {
            if (!::match.isInitialized) {
                refreshScheduler?.dispose()
                view.showLargeErrorView()
            } else updateContent()
            view.hideProgress()
            view.showError(it)
        })
    }

    /**
     * page is read at call time, so it must be built before the counter advances.
     */
    private fun createGetNewsUseCaseParams(footballMatchId: Int) = GetNewsUseCase.Params(
        null,
        footballMatchId,
        pageSize = LIMIT,
        page = currentPageNews
    )

    /**
     * Built from the clubs' initials, e.g. home "ABC" and away "XYZ" give "ABC - XYZ".
     */
    private fun updateNavigationHeaderTitle() {
        val homeClub = match.homeClub?.initials
        val awayClub = match.awayClub?.initials
        view.updateNavigationHeaderTitle("$homeClub - $awayClub")
    }

    /**
     * The params are built before the counter advances, so the request asks for currentPageNews.
     * Clearing first drops any page request still in flight before the new one starts.
     */
    private fun loadNews() {
        val params = createGetNewsUseCaseParams(match.id)
        getNewsContentUseCase.clear()
        getNewsContentUseCase.execute(
            GetNewsContentUseCase.Params(
                params,
                IsUserSubscribedUseCase.Result(true, null)
            ), {
                // On every page, the tracker's subscription identifiers are set from the stored
                // user, or to null when no user is stored.
                if (persistence.hasUser()) {
                    olTracker.setSubscriptionIdentifiers(persistence.user)
                } else {
                    olTracker.setSubscriptionIdentifiers(null)
                }
                // An empty page ends paging. For example, if pages 1 and 2 return 10 items each
                // and page 3 returns none, currentNews holds 20 items, the counter is 4 and
                // isEndReached is true.
                isEndReached = it.news.isEmpty()
                currentNews.addAll(it.news)
                currentPageNews++
                updateContent()
            }, handleError {
                // A failed page ends paging for the screen's lifetime; the Loading row goes away
                // and the empty message appears only if no news was loaded.
                isEndReached = true
                updateContent()
                view.showError(it)
            })
    }

    /**
     * Rebuilds the whole list from the current state each time and hands it to the view; every
     * state change in this presenter ends here.
     */
    private fun updateContent() {
        val items = mutableListOf<AdapterItem>()
        createHeadOfThePage()?.let { items.add(it) }
        items.add(createTabLayout())
        when (selectedTab) {
            TabItem.NEWS -> items.addAll(createNews())
            TabItem.COMPOSITION -> items.addAll(createComposition())
            TabItem.STATS -> items.addAll(createStats())
            TabItem.TIMELINE -> items.addAll(createTimeline())
        }
        view.updateItems(items)
    }

    /**
     * The tab callback stores the new tab, reports its screen name to the tracker and rebuilds;
     * the new tab is drawn from data already held, including loaded news.
     */
    private fun createTabLayout() = AdapterItem.Tabs(
        TabsView.Model(selectedTab) {
            selectedTab = it
            when (it) {
                TabItem.NEWS -> olTracker.trackScreenChange("MatchCenterNews")
                TabItem.COMPOSITION -> olTracker.trackScreenChange("MatchCenterCompo")
                TabItem.STATS -> olTracker.trackScreenChange("MatchCenterStatistics")
                TabItem.TIMELINE -> olTracker.trackScreenChange("MatchCenterTimeline")
            }
            updateContent()
        }
    )

    /**
     * Statuses not listed produce no header, so the tab bar becomes the first item.
     */
    private fun createHeadOfThePage() =
        when (match.status) {
            Status.SCHEDULED,
            Status.POSTPONED_KNOWN_DATE,
            Status.POSTPONED_UNKNOWN_DATE,
            Status.VALIDATED -> {
                createScheduledItem()
            }
            Status.ONGOING -> {
                createOngoingItem()
            }
            Status.FINISHED -> {
                createFinishedItem()
            }
            else -> null
        }

    /**
     * Date and time use the device locale. The stadium access button needs both a non-empty access
     * path and a home club for which isOLClub is true. Its URL is the base constant, then
     * persistence.language, a slash and that path.
     */
    private fun createScheduledItem(): AdapterItem.BeforeGameSection {
        val model = BeforeGameMatchHeaderView.Model(
            awayClubLogoUrl = match.awayClub?.logoUrl,
            homeClubLogoUrl = match.homeClub?.logoUrl,
            competitionLogoUrl = match.competition?.logoUrl,
            homeClubInitials = match.homeClub?.initials,
            awayClubInitials = match.awayClub?.initials,
            homeScore = match.homeScore,
            awayScore = match.awayScore,
            broadcasterLogos = match.broadcasters.mapNotNull { it.logoUrl },
            stadium = match.stadium,
            dayOfTheMatch = match.dayOfTheMatch,
            date = match.date.format(DateTimeFormatter.ofPattern(DATE_PATTERN, Locale.getDefault())).capitalizeWords(),
            timeOfGame = match.date.format(DateTimeFormatter.ofPattern(HOUR_PATTERN, Locale.getDefault())),
            ticketingUrl = match.ticketingUrl,
            shouldDisplayTicketingButton = !match.ticketingUrl.isNullOrEmpty(),
            status = match.status,
            onBuyTicketsButtonClick = { match.ticketingUrl?.let { view.openBrowser(it) } },
            showStadiumAccessButton = !match.stadiumAccess.isNullOrEmpty() && match.homeClub?.isOLClub() == true,
            onStadiumAccessButtonClick = { match.stadiumAccess?.let { view.openBrowser("$OL_STADIUM_ACCESS_URL${persistence.language}/$it") } }
        )
        return AdapterItem.BeforeGameSection(model)
    }

    private fun createOngoingItem(): AdapterItem.DuringGameSection {
        val homePenaltyScore = match.homePenaltyScore
        val awayPenaltyScore = match.awayPenaltyScore
        // The penalty text is built only when both sides have a value, e.g. 4 and 3 give "4-3 p";
        // otherwise it is null.
        val penaltyScore = if (homePenaltyScore != null && awayPenaltyScore != null) "${homePenaltyScore}-${awayPenaltyScore} p" else null
        val model = DuringGameMatchHeaderView.Model(
            penaltyScore = penaltyScore,
            awayClubLogoUrl = match.awayClub?.logoUrl,
            homeClubLogoUrl = match.homeClub?.logoUrl,
            competitionLogoUrl = match.competition?.logoUrl,
            homeClubInitials = match.homeClub?.initials,
            awayClubInitials = match.awayClub?.initials,
            homeScore = match.homeScore,
            awayScore = match.awayScore,
            broadcasterLogos = match.broadcasters.mapNotNull { it.logoUrl },
            stadium = match.stadium,
            date = match.date.format(DateTimeFormatter.ofPattern(DATE_PATTERN, Locale.getDefault())).capitalizeWords(),
            lastEvent = match.events.maxByOrNull { it.minutes ?: 0 }
        )
        return AdapterItem.DuringGameSection(model)
    }

    /**
     * Same penalty rule as the live header. The replay button shows only for a non-empty replayId,
     * and a click passes that id to openVODActivity.
     */
    private fun createFinishedItem(): AdapterItem.AfterGameSection {
        val homePenaltyScore = match.homePenaltyScore
        val awayPenaltyScore = match.awayPenaltyScore
        val penaltyScore = if (homePenaltyScore != null && awayPenaltyScore != null) "${homePenaltyScore}-${awayPenaltyScore} p" else null
        val model = AfterGameMatchHeaderView.Model(
            penaltyScore = penaltyScore,
            awayClubLogoUrl = match.awayClub?.logoUrl,
            homeClubLogoUrl = match.homeClub?.logoUrl,
            competitionLogoUrl = match.competition?.logoUrl,
            homeClubInitials = match.homeClub?.initials,
            awayClubInitials = match.awayClub?.initials,
            homeScore = match.homeScore,
            awayScore = match.awayScore,
            broadcasterLogos = match.broadcasters.mapNotNull { it.logoUrl },
            shouldDisplayReplayButton = !match.replayId.isNullOrEmpty(),
            stadium = match.stadium,
            date = match.date.format(DateTimeFormatter.ofPattern(DATE_PATTERN, Locale.getDefault())).capitalizeWords(),
            onReplayButtonClick = { match.replayId?.let { view.openVODActivity(it) } },
            dayOfTheMatch = match.dayOfTheMatch
        )
        return AdapterItem.AfterGameSection(model)
    }

    /**
     * Leading spacing, then one row per loaded news item, each opening that item. The empty
     * message needs both an ended paging and no loaded news. While paging is open, a trailing
     * Loading item whose callback loads the next page stays at the end.
     */
    private fun createNews(): List<AdapterItem> {
        val items = mutableListOf<AdapterItem>()
        items.add(AdapterItem.Spacing("newsSpacing", 10))
        val newsItems = currentNews
            .map {
                val model = HorizontalListItemView.Model(
                    it.id.toString(),
                    it.imageUrl.orEmpty(),
                    it.getInformation(),
                    it.title.orEmpty(),
                    HorizontalListItemView.Model.ImageBottomRightViewType.None
                )
                AdapterItem.HorizontalListItem(model, { view.openNewsDetails(it) })
            }
        items.addAll(newsItems)
        val hasEmptyNews = isEndReached && currentNews.isEmpty()
        if (hasEmptyNews) {
            val model = ErrorView.Model("noNewsError", R.string.match_center_empty_news, R.color.primary_3)
            items.add(AdapterItem.Error(model))
        }
        if (!isEndReached) items.add(AdapterItem.Loading { loadNews() })
        return items
    }

    private fun createComposition(): List<AdapterItem> {
        val items = mutableListOf<AdapterItem>()

        // Each side's label falls back from shortName to name to initials, skipping values that
        // are null or empty.
        val homeClubName = match.homeClub?.takeIf { !it.shortName.isNullOrEmpty() }?.shortName
            ?: match.homeClub?.takeIf { !it.name.isNullOrEmpty() }?.name
            ?: match.homeClub?.initials
        val awayClubName = match.awayClub?.takeIf { !it.shortName.isNullOrEmpty() }?.shortName
            ?: match.awayClub?.takeIf { !it.name.isNullOrEmpty() }?.name
            ?: match.awayClub?.initials

        // Players without starter information are treated as starters
        val (homeTeamStarters, homeTeamSubstitutes) = match.homePlayers.partition { it.isStarter != false }
        val (awayTeamStarters, awayTeamSubstitutes) = match.awayPlayers.partition { it.isStarter != false }

        // Rows pair players by index across teams, so the longer team sets the row count. For
        // example, 11 home and 10 away starters give 11 rows, and the last one has only home
        // fields filled.
        val startersCount = max(homeTeamStarters.size, awayTeamStarters.size)
        val substitutesCount = max(homeTeamSubstitutes.size, awayTeamSubstitutes.size)

        // Only the starters title carries team names; the substitutes title is built with just
        // showSubstitutes. The "player" and "substitute" id prefixes keep row ids apart between
        // the two sections.
        if (startersCount > 0) {
            val model = CompositionTitleView.Model(homeTeamName = homeClubName, awayTeamName = awayClubName, showSubstitutes = false)
            items.add(AdapterItem.CompositionTitle(model))

            for (index in 0 until startersCount) {
                val homePlayer = homeTeamStarters.getOrNull(index)
                val awayPlayer = awayTeamStarters.getOrNull(index)
                val playerModel = CompositionPlayerView.Model(
                    id = "player$index",
                    homePlayerName = homePlayer?.compositionName,
                    awayPlayerName = awayPlayer?.compositionName,
                    homePosition = homePlayer?.position,
                    awayPosition = awayPlayer?.position,
                    homePositionNumber = homePlayer?.playerNumber,
                    awayPositionNumber = awayPlayer?.playerNumber,
                    isSubstitute = false
                )
                items.add(AdapterItem.CompositionPlayer(playerModel))
            }
        }

        if (substitutesCount > 0) {
            val model = CompositionTitleView.Model(showSubstitutes = true)
            items.add(AdapterItem.CompositionTitle(model))

            for (index in 0 until substitutesCount) {
                val homePlayer = homeTeamSubstitutes.getOrNull(index)
                val awayPlayer = awayTeamSubstitutes.getOrNull(index)
                val playerModel = CompositionPlayerView.Model(
                    id = "substitute$index",
                    homePlayerName = homePlayer?.compositionName,
                    awayPlayerName = awayPlayer?.compositionName,
                    homePosition = homePlayer?.position,
                    awayPosition = awayPlayer?.position,
                    homePositionNumber = homePlayer?.playerNumber,
                    awayPositionNumber = awayPlayer?.playerNumber,
                    isSubstitute = true
                )
                items.add(AdapterItem.CompositionPlayer(playerModel))
            }
        }

        // Empty only when neither team lists any player, since a single player on either side
        // creates a title and a row.
        if (items.isEmpty()) {
            items.add(AdapterItem.Spacing("compoErrorSpacing", 10))
            val model = ErrorView.Model("noCompoError", R.string.match_center_empty_composition, R.color.primary_3)
            items.add(AdapterItem.Error(model))
        }

        return items
    }

    /**
     * Draws the match's events in reverse list order and drops those without a type. Types for
     * which isTitle is true become section titles; the others become event rows.
     */
    private fun createTimeline(): List<AdapterItem> {
        val items = mutableListOf<AdapterItem>()

        items.add(AdapterItem.Spacing("timelineSpacing", 10))

        val eventsReversed = match.events.reversed().filter { it.eventType != null }

        if (eventsReversed.isEmpty()) {
            val errorModel = ErrorView.Model("noTimelineError", R.string.match_center_empty_timeline, R.color.primary_3)
            items.add(AdapterItem.Error(errorModel))
        }

        eventsReversed.forEachIndexed { index, event ->
            val previousEvent = eventsReversed.getOrNull(index - 1)
            // True only when there is an earlier event and it is not a title, so the first event
            // and any event right after a title get false.
            val showTopSpacing = previousEvent?.eventType?.let { !it.isTitle() } == true

            val eventType = event.eventType
            if (eventType != null && eventType.isTitle()) {
                val model = TimelineTitleView.Model(
                    id = "${event.id}${eventType.value}",
                    title = eventType,
                    shouldShowLineToNextEvent = showTopSpacing
                )
                items.add(AdapterItem.TimelineTitle(model))
            } else {
                // When the event has a club, isOLClub decides the side. Without a club, the event
                // counts as own-team only when all three opponent player fields are null.
                val isOwnTeamEvent = event.club?.isOLClub() ?: (event.opponentPlayer == null && event.opponentPlayerIn == null && event.opponentPlayerOut == null)

                val additionalMinutes = event.additional ?: 0

                // A change shows the player in and then the player out; an injury or card shows
                // one player. A goal prefixes the score, e.g. "2-1 ", when both scores are
                // present. Other types show an empty first value.
                val (playerOneNameLastname, playerTwoNameLastname) = when (event.eventType) {
                    FOOTBALL_MATCH_CHANGE -> {
                        if (isOwnTeamEvent) {
                            Pair(event.OLPlayerIn?.fullName, event.OLPlayerOut?.fullName)
                        } else {
                            Pair(
                                event.opponentPlayerIn.takeIfNotNullOrBlank(),
                                event.opponentPlayerOut.takeIfNotNullOrBlank()
                            )
                        }
                    }
                    FOOTBALL_MATCH_INJURY -> {
                        Pair(if (isOwnTeamEvent) event.OLPlayer?.fullName else event.opponentPlayer?.takeIfNotNullOrBlank(), null)
                    }
                    FOOTBALL_MATCH_GOAL -> {
                        val score = if (event.homeScore != null && event.awayScore != null) "${event.homeScore}-${event.awayScore} " else ""
                        Pair("$score${if (isOwnTeamEvent) event.OLPlayer?.fullName.orEmpty() else event.opponentPlayer.orEmpty()}", null)
                    }
                    FOOTBALL_MATCH_CARD -> {
                        Pair(if (isOwnTeamEvent) event.OLPlayer?.fullName else event.opponentPlayer?.takeIfNotNullOrBlank(), null)
                    }
                    else -> Pair("", null)
                }

                // An own goal is shown on the side of the team that benefits from it
                val showInRightColumn = if (match.homeClub?.isOLClub() == true) {
                    // With a home club for which isOLClub is false, an opponent own goal
                    // (isOwnTeamEvent false, ownGoal true) gives false, the same value as an
                    // own-team event.
                    if (event.ownGoal == true) !isOwnTeamEvent else isOwnTeamEvent
                } else {
                    if (event.ownGoal == true) isOwnTeamEvent else !isOwnTeamEvent
                }

                // Events for which isNotCancelled is false add no row, yet they still count as
                // previousEvent when the next row's spacing is set.
                val cancelledHide = event.isNotCancelled()

                if (cancelledHide) {
                    val model = TimelineEventView.Model(
                        id = "${event.id}${event.eventType?.value}",
                        eventType = event.eventType,
                        card = event.color,
                        isOLHome = showInRightColumn,
                        firstValue = playerOneNameLastname,
                        secondValue = playerTwoNameLastname,
                        time = event.minutes?.let { "${it + additionalMinutes}'" }.orEmpty(),
                        shouldShowLineToNextEvent = showTopSpacing,
                        isOwnGoal = event.ownGoal ?: false
                    )
                    items.add(AdapterItem.TimelineEvent(model))
                }
            }
        }

        items.add(AdapterItem.Spacing("timelineBottomSpacing", 20))

        return items
    }

    private fun createStats(): List<AdapterItem> = createFootballStats()

    /**
     * A stat row appears when either team has a value. Possession is rounded to a whole number,
     * e.g. 57.6 shows as "58". If only the leading spacing remains, the empty-stats message is
     * added.
     */
    private fun createFootballStats(): List<AdapterItem> {
        val items = mutableListOf<AdapterItem>()

        items.add(AdapterItem.Spacing("footballStatsSpacing", 10))

        items.addIfNotNull(createStatItem(match.homeTeamStats?.possessionPercentage?.roundToInt()?.toString(), match.awayTeamStats?.possessionPercentage?.roundToInt()?.toString(), R.string.match_center_stats_possession))
        items.addIfNotNull(createStatItem(match.homeTeamStats?.shots?.toString(), match.awayTeamStats?.shots?.toString(), R.string.match_center_stats_shots))
        items.addIfNotNull(createStatItem(match.homeTeamStats?.passes?.toString(), match.awayTeamStats?.passes?.toString(), R.string.match_center_stats_passes))
        items.addIfNotNull(createStatItem(match.homeTeamStats?.corners?.toString(), match.awayTeamStats?.corners?.toString(), R.string.match_center_stats_corners))
        items.addIfNotNull(createStatItem(match.homeTeamStats?.fouls?.toString(), match.awayTeamStats?.fouls?.toString(), R.string.match_center_stats_fouls))
        items.addIfNotNull(createStatItem(match.homeTeamStats?.offsides?.toString(), match.awayTeamStats?.offsides?.toString(), R.string.match_center_stats_offsides))
        items.addIfNotNull(createStatItem(match.homeTeamStats?.accuratePasses?.toString(), match.awayTeamStats?.accuratePasses?.toString(), R.string.match_center_stats_accurate_passes))
        items.addIfNotNull(createStatItem(match.homeTeamStats?.chancesCreated?.toString(), match.awayTeamStats?.chancesCreated?.toString(), R.string.match_center_stats_chances_created))
        items.addIfNotNull(createStatItem(match.homeTeamStats?.tackles?.toString(), match.awayTeamStats?.tackles?.toString(), R.string.match_center_stats_tackles))
        items.addIfNotNull(createStatItem(match.homeTeamStats?.interceptions?.toString(), match.awayTeamStats?.interceptions?.toString(), R.string.match_center_stats_interceptions))
        items.addIfNotNull(createStatItem(match.homeTeamStats?.blocks?.toString(), match.awayTeamStats?.blocks?.toString(), R.string.match_center_stats_blocks))
        items.addIfNotNull(createStatItem(match.homeTeamStats?.clears?.toString(), match.awayTeamStats?.clears?.toString(), R.string.match_center_stats_clears))

        if (items.size == 1) {
            val model = ErrorView.Model("noStatsError", R.string.match_center_empty_stats, R.color.primary_3)
            items.add(AdapterItem.Error(model))
        }

        return items
    }

    private fun createStatItem(homeStat: String?, awayStat: String?, category: Int): AdapterItem.Stat? {
        // Returns null only when both sides lack the value; a single missing side is passed on as
        // null inside the model.
        if (homeStat == null && awayStat == null) return null
        return AdapterItem.Stat(
            StatsView.Model(
                homeScore = homeStat,
                awayScore = awayStat,
                category = category
            )
        )
    }

    /**
     * Observable.interval ticks on RxJava's computation scheduler, so observeOn moves onRefresh to
     * the main thread before it touches the view. The first tick comes after one full period.
     */
    private fun scheduleRefresh() = Observable.interval(matchRefreshTime, matchRefreshTime, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { onRefresh() }.also { refreshScheduler = it }

    /**
     * Calls the presenter makes on its screen: replace the list, toggle the full-screen error, set
     * the title, and open news, web pages or a replay.
     */
    interface View : Presenter.View {
        fun updateItems(items: List<AdapterItem>)
        fun showLargeErrorView()
        fun hideLargeErrorView()
        fun openNewsDetails(news: StrapiNews)
        fun openBrowser(url: String)
        fun updateNavigationHeaderTitle(title: String)
        fun openVODActivity(vodId: String)
    }

    companion object {
        /**
         * Page size of every news request.
         */
        private const val LIMIT = 10
        /**
         * "E dd MMM" gives a short weekday, a two-digit day and a short month, for example "Sat 05
         * Oct" in English, before capitalizeWords is applied.
         */
        private const val DATE_PATTERN = "E dd MMM"
        /**
         * The quoted h is literal text, so 20:45 shows as "20h45".
         */
        private const val HOUR_PATTERN = "HH'h'mm"
        private const val OL_STADIUM_ACCESS_URL = "https://club.example/"
    }
}
