package com.torbetix.android.domain.constants

/**
 * The universes of the club, each with its own news, videos, albums and agenda. The service path
 * is the {universe} segment of the common API.
 */
enum class Universe(private val path: String, private val screen: Screen) {
    FIRST_TEAM("first-team", Screen.FIRST_TEAM),
    WOMEN("women", Screen.WOMEN),
    ACADEMY("academy", Screen.ACADEMY),
    E_SPORTS("esports", Screen.E_SPORTS);

    fun servicePath() = path

    fun toScreen() = screen
}
