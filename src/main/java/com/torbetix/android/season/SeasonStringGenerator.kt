package com.torbetix.android.season

import java.util.Calendar

class SeasonStringGenerator {

    companion object {
        /**
         * Full start year, then the end year as two zero-padded digits: 2024 and 25 print
         * "2024-25", and 2099 and 0 print "2099-00".
         */
        const val SEASON_STRING_FORMAT = "%d-%02d"
    }

    fun getSeasonString(): String {

        // CALENDAR.MONTH returns a value based 0, so 6 stands for July.
        val calendar = Calendar.getInstance()

        val year = calendar.get(Calendar.YEAR)

        // If we are between July and December, it is the current year + the next year.
        return if (calendar.get(Calendar.MONTH) >= 6) {
            String.format(
                SEASON_STRING_FORMAT,
                year,
                getLastTwoDigits(year + 1)
            )
        }
        // Else, it is the previous year + the current year.
        else {
            String.format(
                SEASON_STRING_FORMAT,
                year - 1,
                getLastTwoDigits(year)
            )
        }
    }

    private fun getLastTwoDigits(year: Int): Int {
        // Keeps the last two digits of the year, for example 2025 % 100 = 25.
        return year % 100
    }
}
