/*
 * Plain tag value pairing a string id with its title.
 */
package com.torbetix.android.domain.model

data class Tag(
    val id: String,
    val title: String
)
