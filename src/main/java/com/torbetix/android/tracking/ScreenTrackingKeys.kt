/*
 * Holds screen names for reporting as compile-time string constants in a companion object, grouped
 * by app area.
 */
package com.torbetix.android.tracking

/**
 * The class holds no state; its constants are reached through the class name.
 */
class ScreenTrackingKeys {

    /**
     * const val values are inlined where they are used, so a changed value reaches only recompiled
     * callers; the string value, not the constant's name, is what a caller passes on.
     */
    companion object {
        // region Main screens
        const val SPLASHSCREEN = "Splashscreen"
        const val HOME = "Home"
        const val SEARCH = "Search"
        const val MENU = "Menu"
        // endregion

        // region OLPlay
        const val OLPLAY = "OLPlay"
        const val OLPLAY_VIDEOS_LIST = "OLPlayVideosList"
        const val ALBUM = "Album"
        const val OLPLAY_LIVE = "OLPlayLive"
        const val EPG = "EPG"
        const val OLPLAY_VOD_DETAILS = "OLPLayVODDetails"
        // endregion

        // region News
        const val NEWS_LIST = "NewsList"
        const val NEWS_DETAILS = "NewsDetails"
        // endregion

        // region Matches
        const val MATCHES_CALENDAR = "MatchesCalendar"
        const val MATCHES_RANKING = "MatchesRanking"
        const val MATCHES_RESULTS = "MatchesResults"

        /**
         * The match center tabs share the MATCH_CENTER_ prefix, while the MATCHES_ keys above name
         * the match list screens.
         */
        const val MATCH_CENTER_NEWS = "MatchCenterNews"
        const val MATCH_CENTER_STATISTICS = "MatchCenterStatistics"
        const val MATCH_CENTER_COMPO = "MatchCenterCompo"
        const val MATCH_CENTER_TIMELINE = "MatchCenterTimeline"
        // endregion

        // region Menu
        const val LANGUAGE_SELECTION = "LanguageSelection"
        const val PRIVACY_SETTINGS = "PrivacySettings"
        /**
         * A value's spelling does not always follow its constant's name; this one is "LogIn".
         */
        const val LOGIN = "LogIn"
        const val REGISTER = "Register"
        const val RESET_PASSWORD = "ResetPassword"
        const val LOGIN_BY_CODE = "LoginByCode"
        const val TICKETS_WEB_VIEW = "TicketsWebView"
        const val SHOP_WEB_VIEW = "ShopWebView"
        const val TERMS_AND_CONDITIONS_WEB_VIEW = "TermsAndConditionsWebView"
        const val AGENDA_WEB_VIEW = "AgendaWebView"
        const val GROUPAMA_STADIUM = "GroupamaStadium"
        // endregion

        // region Filters
        const val FILTERS = "Filters"
        const val SEARCH_RESULTS_ALBUMS = "SearchResultsAlbums"
        const val SEARCH_RESULTS_VIDEOS = "SearchResultsVideos"
        const val SEARCH_RESULTS_NEWS = "SearchResultsNews"
        // endregion

        // region Other
        const val PAYWALL = "Paywall"
        // endregion
    }
}
