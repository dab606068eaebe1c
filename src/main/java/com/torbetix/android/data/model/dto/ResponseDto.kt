package com.torbetix.android.data.model.dto

/**
 * A response DTO.
 */
open class ResponseDto
