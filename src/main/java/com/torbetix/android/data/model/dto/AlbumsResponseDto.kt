/*
 * Wraps a list of albums as a ResponseDto subtype; the results list itself is non-null.
 */
package com.torbetix.android.data.model.dto

data class AlbumsResponseDto(val results: List<AlbumDto>) : ResponseDto()
