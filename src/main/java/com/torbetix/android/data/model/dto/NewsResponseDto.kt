/*
 * A ResponseDto subtype that carries a non-null list of ArticleDto entries under results.
 */
package com.torbetix.android.data.model.dto

data class NewsResponseDto(
    val results: List<ArticleDto>
): ResponseDto()
