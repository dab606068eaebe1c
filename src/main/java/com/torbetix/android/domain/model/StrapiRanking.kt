/*
 * One parcelable standings row in which every field is nullable, with recent results mapped from
 * string ids to the MatchResult enum.
 */
package com.torbetix.android.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StrapiRanking(
    val club: StrapiClub?,
    val title: String?,
    val lastResults: List<MatchResult>?,
    val points: Int?,
    val matches: Int?,
    val wins: Int?,
    val losses: Int?,
    val ties: Int?,
    val diff: Int?,
    val victoryPercentage: Int?
) : Parcelable {

    enum class MatchResult(val id: String) {
        WIN("win"),
        DRAW("draw"),
        LOSS("loss");

        companion object {
            /**
             * Does an exact, case-sensitive match on id, so a null or unknown id returns null; for
             * example "Win" gives null.
             */
            fun findById(id: String?): MatchResult? {
                for (value in values()) {
                    if (value.id == id) return value
                }

                return null
            }
        }
    }
}
