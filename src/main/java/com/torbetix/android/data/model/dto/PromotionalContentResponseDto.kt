/*
 * Holds one response's promotional content DTOs in results, typed as a ResponseDto.
 */
package com.torbetix.android.data.model.dto

data class PromotionalContentResponseDto(
    val results: List<PromotionalContentDto>
) : ResponseDto()
