/*
 * A ResponseDto subtype that carries the menu entries as a non-null list under data.
 */
package com.torbetix.android.data.model.dto

data class DynamicMenuLinksResponseDto (
    val data: List<DynamicMenuItemDto>
): ResponseDto()
