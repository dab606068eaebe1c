/*
 * Plain season value pairing a numeric id with its display name.
 */
package com.torbetix.android.domain.model

data class StrapiSeason(
    val id: Int,
    val name: String
)
