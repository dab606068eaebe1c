package com.torbetix.android.data.model.dto

/**
 * Representation of a single photo DTO from the web service.
 *
 * @property title The photo's title.
 * @property image_url The URL to the photo.
 */
data class PhotoDto(
    val title: String?,
    val image_url: String?
)
