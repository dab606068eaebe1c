/*
 * One team's line-up for display; substitutes is one string, unlike lineUp.
 */
package com.torbetix.android.model

data class CompositionView (val teamName: String, val teamBadgeUrl: String, val coachName: String, val lineUp: List<PlayerView>, val substitutes: String)
