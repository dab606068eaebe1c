/*
 * Holds one album's fields, all nullable, including its tags as TagDto objects and its image and
 * detail URLs.
 */
package com.torbetix.android.data.model.dto

data class AlbumDto(
    val id: String?,
    val datetime: Long?,
    val header: String?,
    val title: String?,
    val image_url: String?,
    val legacy_image_url: String?,
    val tags: List<TagDto>?,
    val detail_url: String?
)
