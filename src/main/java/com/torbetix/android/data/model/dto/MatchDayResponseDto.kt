/*
 * A ResponseDto subtype that carries a non-null list of MatchDayDto entries under results.
 */
package com.torbetix.android.data.model.dto

data class MatchDayResponseDto (
    val results: List<MatchDayDto>
): ResponseDto()
