/*
 * Parcelable news article where every field except id and author may be null, including publish
 * time and content blocks.
 */
package com.torbetix.android.domain.model

import android.os.Parcelable
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize

@Parcelize
data class StrapiNews(
    val id: Int,
    val publishDate: ZonedDateTime?,
    val imageUrl: String?,
    val description: String?,
    val title: String?,
    val tags: List<String>?,
    val author: Author,
    val dynamicContent: List<DynamicContent>?
) : Parcelable
