/*
 * Holds one article's fields, all nullable, with its tags as TagDto objects and contains_video as
 * a String rather than a flag.
 */
package com.torbetix.android.data.model.dto

data class ArticleDto(
    val id: String?,
    val datetime: Long?,
    val header: String?,
    val title: String?,
    val subtitle: String?,
    val image_url: String?,
    val image_portrait_url: String?,
    val legacy_image_url: String?,
    val tags: List<TagDto>?,
    val detail_url: String?,
    val contains_video: String?
)
