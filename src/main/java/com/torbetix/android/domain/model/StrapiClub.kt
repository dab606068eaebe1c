/*
 * Parcelable club display data, plus a case-insensitive check on the club's initials.
 */
package com.torbetix.android.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StrapiClub(val logoUrl: String?, val initials: String?, val name: String?, val shortName: String?) : Parcelable

/**
 * Returns null rather than false when initials is null.
 */
fun StrapiClub.isOLClub() = initials?.let {
    it.startsWith("OL", true)
            || it.startsWith("ASVEL", true)
            || it.startsWith("RGN", true)
}
