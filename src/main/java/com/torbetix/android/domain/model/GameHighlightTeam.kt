/*
 * A team slug with an active flag; as a plain class, its equals compares references.
 */
package com.torbetix.android.domain.model

class GameHighlightTeam(
    val slug: String,
    val active: Boolean
)
