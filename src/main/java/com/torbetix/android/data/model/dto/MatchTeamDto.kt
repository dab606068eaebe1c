/*
 * One side of a match, with its image URL, name and goal count; all are nullable and have no
 * defaults.
 */
package com.torbetix.android.data.model.dto

class MatchTeamDto (
    val image_url: String?,
    val name: String?,
    val goals: Int?
)
