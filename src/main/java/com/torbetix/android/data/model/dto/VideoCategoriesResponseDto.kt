/*
 * Wraps a list of video categories in a response type that extends ResponseDto.
 */
package com.torbetix.android.data.model.dto

import com.torbetix.android.data.model.dto.tv.VideoCategoryDto

data class VideoCategoriesResponseDto(val data: List<VideoCategoryDto>) : ResponseDto()
