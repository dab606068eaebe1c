/*
 * Holds one response's photo DTOs as a ResponseDto subtype; the list itself is non-null.
 */
package com.torbetix.android.data.model.dto

data class PhotosResponseDto(
    val images: List<PhotoDto>
) : ResponseDto()
