/*
 * Holds an author's optional, Parcelable names and joins the non-empty ones into a display name.
 */
package com.torbetix.android.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Author(val firstName: String?,
                  val lastName: String?): Parcelable{
    fun getAuthorName(): String {
        // Comparing with false rejects both null and empty names, so two null names give an empty
        // string.
        return if (false == firstName?.isEmpty() && false == lastName?.isEmpty()) {
            "$firstName $lastName"
        } else if (false == lastName?.isEmpty()) {
            lastName.orEmpty()
        } else if (false == firstName?.isEmpty())
            firstName
        else
            ""
    }
}
