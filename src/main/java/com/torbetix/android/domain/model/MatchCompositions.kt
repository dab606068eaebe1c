/*
 * Pairs home and away compositions with the home-side flag.
 */
package com.torbetix.android.domain.model

data class MatchCompositions(
        val homeComposition: Composition,
        val awayComposition: Composition,
        val olHome: Boolean
) {
    /**
     * One non-empty side is enough to return false.
     */
    fun isEmpty(): Boolean {
        return homeComposition.isEmpty() && awayComposition.isEmpty()
    }
}
