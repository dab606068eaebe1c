/*
 * Extension functions for java.time values that check whether a date is today or tomorrow, find
 * the end of a day, format a zoned time and parse an ISO offset string. Day checks compare against
 * LocalDate.now(), which uses the system default zone.
 */
package com.torbetix.android.common.extension

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

fun LocalDate.isToday(): Boolean {
    return this == LocalDate.now()
}

fun LocalDate.isTomorrow(): Boolean {
    return this == LocalDate.now().plusDays(1)
}

/**
 * The ZonedDateTime keeps its own zone, so its local date is compared with the system-zone date
 * without any conversion.
 */
fun ZonedDateTime.isToday(): Boolean {
    return toLocalDate().isToday()
}

fun ZonedDateTime.isTomorrow(): Boolean {
    return toLocalDate().isTomorrow()
}

// Last instant of the day in the given zone; a time that falls into a DST gap is moved past the gap
fun LocalDate.atEndOfDay(zone: ZoneId): ZonedDateTime {
    var ldt = this.atTime(LocalTime.MAX)
    if (zone !is ZoneOffset) {
        val rules = zone.rules
        // getTransition returns a transition only when this local time falls in a gap or an
        // overlap. For example, if clocks jump from 23:00 to 00:00, then 23:59:59.999999999 lies
        // in the gap and becomes 00:00 of the next day.
        val transition = rules.getTransition(ldt)
        if (transition != null && transition.isGap) {
            ldt = transition.dateTimeAfter
        }
    }
    return ZonedDateTime.of(ldt, zone)
}

/**
 * Pattern text such as day and month names follows the default locale.
 */
fun ZonedDateTime.formatToDayNameDayAndMonth(): String =
    format(DateTimeFormatter.ofPattern("E dd MMM"))

fun ZonedDateTime.formatToFullDate(): String =
    format(DateTimeFormatter.ofPattern("d MMMM yyyy"))

fun ZonedDateTime.formatToFullSlashedDate(): String =
    format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))

fun ZonedDateTime.formatToHoursMinutes(): String =
    format(DateTimeFormatter.ofPattern("HH:mm"))

/**
 * The input must carry an offset, or parsing throws. The result keeps the same instant but is
 * shown in the system default zone.
 */
fun String.toZonedDateTime(): ZonedDateTime =
    ZonedDateTime.parse(this, DateTimeFormatter.ISO_OFFSET_DATE_TIME).withZoneSameInstant(
        ZoneId.systemDefault())
