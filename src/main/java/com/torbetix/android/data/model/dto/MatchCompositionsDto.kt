/*
 * Holds the home and away compositions, each defaulting to an empty CompositionDto, plus an
 * ol_home flag that defaults to false.
 */
package com.torbetix.android.data.model.dto

data class MatchCompositionsDto (
    val home_composition: CompositionDto? = CompositionDto(),
    val away_composition: CompositionDto? = CompositionDto(),
    val ol_home: Boolean? = false
)
