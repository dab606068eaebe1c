/*
 * Builds display strings for domain models. These are a comma-joined subtitle for media tiles, a
 * date and tags line for news, a phase label or live minute for match events, and a weekday with a
 * time range for programs. Missing parts are dropped rather than shown as blanks or separators.
 */
package com.torbetix.android.extension

import android.content.Context

import com.torbetix.android.R
import com.torbetix.android.common.extension.formatToFullSlashedDate
import com.torbetix.android.common.extension.formatToHoursMinutes
import com.torbetix.android.common.extension.isToday
import com.torbetix.android.common.extension.isTomorrow
import com.torbetix.android.domain.model.MediaTile
import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.domain.model.StrapiMatch.EventType
import com.torbetix.android.domain.model.StrapiNews
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.domain.model.TileCategory

import java.time.Duration
import java.time.ZonedDateTime
import java.time.format.TextStyle
import java.util.Locale

/**
 * Retourne une string contenant la compétition, la saison et l'épisode de la vidéo
 */
fun MediaTile.getInformation(context: Context): String {
    // Only the first category of each type is used; if there is none, the result is null and
    // listOfNotNull drops it.
    val competitionText = categories.firstOrNull { it.type == TileCategory.Type.COMPETITONS }?.name
    val seasonText = categories.firstOrNull { it.type == TileCategory.Type.SEASON }?.name
    // A null episode number gives null here and therefore an empty text, which the filter below
    // removes.
    val episodeText = if(episodeNumber?.toString().isNullOrEmpty()) {
        ""
    } else {
        "${context.getString(R.string.common_episode)} ${episodeNumber}"
    }

    // Example: competition and episode 3 with no season join as "<competition>, <episode label>
    // 3".
    return listOfNotNull(competitionText, seasonText, episodeText).filter { it.isNotEmpty() }.joinToString(", ")
}

/**
 * Retourne une string contenant la date de parution et les tags
 */
fun StrapiNews.getInformation(): String {
    val dateText = publishDate?.formatToFullSlashedDate()
    // An empty tag list becomes null, so no dangling " - " is added.
    val categoryText = tags?.joinToString(", ")?.takeIf { it.isNotEmpty() }
    // Date only gives the date, tags only give the tags, both give "date - tags", and neither
    // gives an empty string.
    return when {
        dateText == null -> categoryText ?: ""
        categoryText == null -> dateText
        else -> "$dateText - $categoryText"
    }
}

fun StrapiMatch.Event.getInformation(context: Context): String {
    return when (eventType) {
        EventType.FOOTBALL_MATCH_HALFTIME -> context.getString(R.string.home_games_half_time)
        EventType.FOOTBALL_MATCH_PENALTY_SHOOT_OUT -> context.getString(R.string.home_games_penalty)
        else -> {
            // Minutes écoulées depuis l'horodatage de l'événement
            val duration =  timestamp?.let {
                    // Adds the whole minutes elapsed since the timestamp to the stored minute.
                    // With minutes 30 and a timestamp 5 minutes ago, the label is "35'". A missing
                    // timestamp adds 0, and missing minutes give an empty string.
                    Duration.between(it, ZonedDateTime.now()).toMinutes().toInt()
                } ?: 0
            minutes?.let { "${it + duration}'" }.orEmpty()
        }
    }
}

fun Tile.Program.getOnAirDateTimeFormatted(context: Context): String {
    // Today and tomorrow get localized words, and any other day uses its full weekday name in the
    // default locale, so no calendar date appears.
    val dateText = when {
        startDateTime.isToday() -> context.getString(R.string.common_today)
        startDateTime.isTomorrow() -> context.getString(R.string.common_tomorrow)
        else -> startDateTime.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())
    }
    val startText = startDateTime.formatToHoursMinutes()
    val endText = endDateTime.formatToHoursMinutes()

    // The result is the day text, the start time, a dash and the end time, with the end shown as
    // given even if it falls on another day.
    return "$dateText $startText - $endText"
}
