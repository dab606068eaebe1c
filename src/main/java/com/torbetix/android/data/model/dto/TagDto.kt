package com.torbetix.android.data.model.dto

/**
 * Representation of a tag DTO from the web service.
 *
 * @property id The tag identifier.
 * @property title The tag name.
 */
data class TagDto(
    val id: String? = null,
    val title: String
)
