package com.torbetix.android.data.model.dto

/**
 * Representation of a status message from the web service.
 *
 */
data class StatusDto(
    val level: String,
    val message: String
)
