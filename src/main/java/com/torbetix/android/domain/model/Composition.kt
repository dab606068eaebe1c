/*
 * One team's match roster: its coach, starting players and substitutes.
 */
package com.torbetix.android.domain.model

data class Composition(
    val teamName: String,
    val teamBadgeUrl: String,
    val coachName: String,
    val lineUp: List<Player>,
    val substitutes: List<Player>,
) {
    /**
     * True only if every text field is blank and both player lists are empty.
     */
    fun isEmpty() = teamName.isBlank() && teamBadgeUrl.isBlank() && coachName.isBlank() && lineUp.isEmpty() && substitutes.isEmpty()

}
