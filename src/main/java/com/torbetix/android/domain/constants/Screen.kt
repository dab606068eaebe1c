package com.torbetix.android.domain.constants

/**
 * The destinations of the app, as the menu, the app links and the premium screens name them.
 */
enum class Screen {
    HOME,
    NEWS,
    ARTICLE_DETAIL,
    MATCHES,
    MATCH_CENTER,
    LIVE,
    LIVE_STANDINGS,
    OLPLAY,
    VIDEO_PLAYER,
    PAYWALL,
    LOGIN,
    SETTINGS,
    NOTIFICATIONS,
    AGENDA,
    HISTORY,
    FIRST_TEAM,
    WOMEN,
    ACADEMY,
    E_SPORTS,
    TERMS_AND_CONDITIONS,
    GROUPAMA_APP,
    TV_APP
}
