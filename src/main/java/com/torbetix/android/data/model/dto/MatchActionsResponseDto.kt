/*
 * A ResponseDto subtype that carries a non-null list of ActionDto entries under actions.
 */
package com.torbetix.android.data.model.dto

data class MatchActionsResponseDto (
    val actions: List<ActionDto>
): ResponseDto()
