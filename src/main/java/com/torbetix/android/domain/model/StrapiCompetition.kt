/*
 * Parcelable competition record whose nullable type is an enum looked up from a string id.
 */
package com.torbetix.android.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StrapiCompetition(
    val id: Int,
    val name: String?,
    val logoMonoUrl: String?,
    val logoUrl: String?,
    val type: Type?,
    val appOrder: Int?
) : Parcelable {

    enum class Type(val id: String) {
        CHAMPIONSHIP("championship"),
        CUP("cup"),
        PLAYOFF_AND_CUP("playoff_and_cup");

        companion object {
            /**
             * Scans all values in order; a null or unknown id yields null instead of throwing.
             */
            fun findById(id: String?) = Type.values().firstOrNull { it.id == id }
        }
    }
}
