package com.torbetix.android.domain.model

/**
 * A team in a match summary
 *
 * @param imageUrl Team image url
 * @param name Team name
 * @param goals Goals scored
 */
data class MatchTeam(val imageUrl: String,
                     val name: String,
                     val goals: Int)
