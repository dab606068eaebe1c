/*
 * Holds a photo album's display data, with a Long datetime and tag list.
 */
package com.torbetix.android.domain.model

data class Album(
    val id: String,
    val datetime: Long,
    val header: String,
    val title: String,
    val imageUrl: String,
    val tags: List<String>,
    val detailUrl: String
)
