/*
 * Pins the display texts built from content models. These are a video tile's competition, season
 * and episode line, a news item's date and tags, a timeline event's period or running minute, and
 * a programme's day and time range. It also covers the list and carousel items mapped from an
 * article and a line-up, and the season name. Each case builds a model and calls the extension or
 * mapper on it, with the Robolectric application passed where a context is needed. Time-dependent
 * cases are built relative to now.
 */
package com.torbetix.android.extension

import com.torbetix.android.domain.constants.Language
import com.torbetix.android.domain.model.AccessType
import com.torbetix.android.domain.model.Article
import com.torbetix.android.domain.model.Author
import com.torbetix.android.domain.model.Composition
import com.torbetix.android.domain.model.Player
import com.torbetix.android.domain.model.StrapiMatch.EventType
import com.torbetix.android.domain.model.StrapiNews
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.domain.model.TileCategory
import com.torbetix.android.domain.model.TileCategory.Type
import com.torbetix.android.mapper.toCarouselView
import com.torbetix.android.mapper.toView
import com.torbetix.android.presenter.event
import com.torbetix.android.season.SeasonStringGenerator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.TextStyle
import java.util.Locale

/** The texts under tiles, news, timeline events and programmes, the mapped list items and the season name. */
@RunWith(RobolectricTestRunner::class)
class ContentFormattingRulesTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * A VOD tile where only the categories and the episode vary; every other constructor argument
     * is fixed.
     */
    private fun vod(categories: List<TileCategory>, episode: Int?) = Tile.Vod(
        "v", "Replay", null, ZonedDateTime.now(), categories, "v", null, null, null, episode, AccessType(true), true, null
    )

    @Test
    fun aVideoTellsItsFirstCompetitionAndSeasonAndItsEpisode() {
        val categories = listOf(
            TileCategory("Eagles", Type.GENRE), TileCategory("2024-25", Type.SEASON),
            TileCategory("Ligue 1", Type.COMPETITONS), TileCategory("Cup", Type.COMPETITONS)
        )
        // Of the two competitions, only the first, Ligue 1, is shown, and the genre is left out.
        // The parts are joined with ", " and end with the episode.
        assertEquals("Ligue 1, 2024-25, Episode 3", vod(categories, 3).getInformation(context))
        // A blank competition name is skipped, and with no episode only the season remains.
        assertEquals("2024-25", vod(listOf(TileCategory("", Type.COMPETITONS), categories[1]), null).getInformation(context))
    }

    @Test
    fun aNewsTellsItsDateAndTagsWhicheverIsKnown() {
        // Only the date and the tags vary; the author has both fields null.
        fun news(date: ZonedDateTime?, tags: List<String>?) = StrapiNews(1, date, null, null, null, tags, Author(null, null), null)
        val date = ZonedDateTime.of(2024, 3, 5, 18, 0, 0, 0, ZoneId.of("UTC"))
        // The date prints as day/month/year, followed by " - " and the tags joined with ", ".
        assertEquals("05/03/2024 - Match, Lyon", news(date, listOf("Match", "Lyon")).getInformation())
        // An empty tag list leaves the date alone, with no separator.
        assertEquals("05/03/2024", news(date, emptyList()).getInformation())
        // With no date the tags stand alone, and with neither the text is empty.
        assertEquals("Match", news(null, listOf("Match")).getInformation())
        assertEquals("", news(null, null).getInformation())
    }

    @Test
    fun aTimelineEventTellsItsPeriodOrItsMinuteRunningOn() {
        // Period events, such as half time and a penalty shoot-out, show a label rather than their
        // minute.
        assertEquals("Half time", event(1, EventType.FOOTBALL_MATCH_HALFTIME, 45).getInformation(context))
        assertEquals("Penalties", event(1, EventType.FOOTBALL_MATCH_PENALTY_SHOOT_OUT, 120).getInformation(context))
        // This event at minute 30 began 290 seconds ago. 290 s counts as 4 whole minutes, so the
        // shown minute runs on to 34'.
        val running = event(1, EventType.FOOTBALL_MATCH_GOAL, 30).copy(timestamp = ZonedDateTime.now().minusSeconds(290))
        assertEquals("34'", running.getInformation(context))
        // The unchanged event shows the minute it was given, 30'.
        assertEquals("30'", event(1, EventType.FOOTBALL_MATCH_GOAL, 30).getInformation(context))
    }

    @Test
    fun aProgrammeNamesTodayAndTomorrowAndOtherwiseItsWeekday() {
        // Only the day varies; the programme starts at 20:00 and ends at 21:30 on that day.
        fun program(day: ZonedDateTime) = Tile.Program(
            "p", "Live", emptyList(), day, null, null, day.withHour(20).withMinute(0), day.withHour(21).withMinute(30), AccessType(false), false
        ).getOnAirDateTimeFormatted(context)
        val now = ZonedDateTime.now()
        // Today and tomorrow are named instead of a weekday.
        assertEquals("Today 20:00 - 21:30", program(now))
        assertEquals("Tomorrow 20:00 - 21:30", program(now.plusDays(1)))
        val later = now.plusDays(3)
        // From three days on, the full weekday name in the default locale is used.
        assertEquals(later.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault()) + " 20:00 - 21:30", program(later))
    }

    @Test
    fun listItemsDateInTheAppLanguageAndOnlyTheCarouselTakesThePortraitImage() {
        // Noon on 22 March 2024 in the system zone, as epoch milliseconds, so the shown date does
        // not shift with the machine's time zone.
        val at = LocalDate.of(2024, 3, 22).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val article = Article("a", at, "", "Title", "", "wide.jpg", "portrait.jpg", emptyList(), "", false, false)
        val carousel = article.toCarouselView(Language.EN)
        // In English the carousel date has an ordinal suffix, and the carousel takes the portrait
        // image.
        assertEquals("March, 22nd 2024" to "portrait.jpg", carousel.formattedDate to carousel.imageUrl)
        // The French list item spells the month in French and keeps the wide image.
        assertEquals("22 mars 2024" to "wide.jpg", article.toView(Language.FR).let { it.datetime to it.imageUrl })
        // A portrait URL made of a single space counts as blank, so the carousel falls back to the
        // wide image.
        assertEquals("wide.jpg", article.copy(imagePortraitUrl = " ").toCarouselView(Language.EN).imageUrl)

        val line = Composition("OL", "", "Coach", listOf(Player("Lopes", 1, "GK")), listOf(Player("A", 12, "DF"), Player("B", 14, "MF"))).toView()
        // One starter and two substitutes: the line-up gives the starter's number as a string, and
        // the substitutes' names become one comma-joined text.
        assertEquals(listOf("1") to "A, B", line.lineUp.map { it.number } to line.substitutes)
    }

    @Test
    fun theSeasonRunsFromItsStartYearToTheNextYearsLastTwoDigits() {
        // The season string is split at the dash into two numbers; "2024-25" gives 2024 and 25.
        val (start, end) = SeasonStringGenerator().getSeasonString().split("-").map { it.toInt() }
        val today = LocalDate.now()
        // The season starts in July. From July on, the start year is this year; before July it is
        // last year.
        assertEquals(if (today.monthValue >= 7) today.year else today.year - 1, start)
        // The end is the next year modulo 100, so a 2099 start ends in 0.
        assertEquals((start + 1) % 100, end)
    }
}
