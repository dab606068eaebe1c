/*
 * A ResponseDto subtype that carries a non-null list of StatisticDto entries under statistics.
 */
package com.torbetix.android.data.model.dto

data class MatchStatisticsResponseDto (
    val statistics: List<StatisticDto>
): ResponseDto()
