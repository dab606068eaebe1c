/*
 * Wraps the video list, held in results, in a response type that extends ResponseDto.
 */
package com.torbetix.android.data.model.dto

data class VideosResponseDto(val results: List<VideoDto>) : ResponseDto()
