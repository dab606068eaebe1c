/*
 * Holds one response's tag DTOs in results, typed as a ResponseDto.
 */
package com.torbetix.android.data.model.dto

data class TagsResponseDto(
    val results: List<TagDto>
) : ResponseDto()
