/*
 * Plain value naming a TV device and whether it is paired.
 */
package com.torbetix.android.domain.model

data class TvDevice(
    val name: String,
    val paired: Boolean
)
