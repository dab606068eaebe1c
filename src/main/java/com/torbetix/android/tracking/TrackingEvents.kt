/*
 * Event names passed to Tracker.track, split into whole screens ending in _Screen and elements
 * ending in _SubScreen for dialogs or _Btn for buttons. The string values are what gets recorded,
 * so a constant can be renamed freely but changing its value changes the recorded event.
 */
package com.torbetix.android.tracking

class TrackingEvents {

    companion object {

        // ------------------------------
        // region Tracking Screen
        // ------------------------------
        const val SPLASH = "Splashscreen_Screen"

        const val LANGUAGE_SELECTION = "LanguageSelection_Screen"

        /**
         * The three homepage names follow the match cycle: before the match, on match day and
         * after it.
         */
        const val HOMEPAGE_BEFORE_MATCH = "HomepageAppBeforeMatch_Screen"
        const val HOMEPAGE_MATCH_DAY = "HomepageAppMatchDay_Screen"
        const val HOMEPAGE_AFTER_MATCH = "HomepageAppAfterMatch_Screen"

        /**
         * Login and register are recorded under the SignIn and SignUp names.
         */
        const val LOGIN = "SignIn_Screen"
        const val REGISTER = "SignUp_Screen"
        const val PASSWORD_RECOVERY = "PasswordRecovery_Screen"

        const val INBOX = "AlertPage_Screen"

        const val MAIN_MENU = "MainMenu_Screen"

        /**
         * Match center values encode the phase as Dtm, Btm or Atm, for during, before and after
         * the match, followed by the tab. The before-match set has no Actions tab.
         */
        const val MATCH_CENTER_DURING_MATCH_SUPER_LIVE = "MatchCenterDtmSuperLive_Screen"
        const val MATCH_CENTER_DURING_MATCH_STATISTICS = "MatchCenterDtmStats_Screen"
        const val MATCH_CENTER_DURING_MATCH_COMPOSITIONS = "MatchCenterDtmCompo_Screen"
        const val MATCH_CENTER_DURING_MATCH_ACTIONS = "MatchCenterDtmActions_Screen"
        const val MATCH_CENTER_DURING_MATCH_NEWS = "MatchCenterDtmNews_Screen"

        const val MATCH_CENTER_BEFORE_MATCH_SUPER_LIVE = "MatchCenterBtmSuperLive_Screen"
        const val MATCH_CENTER_BEFORE_MATCH_STATISTICS = "MatchCenterBtmStats_Screen"
        const val MATCH_CENTER_BEFORE_MATCH_COMPOSITIONS = "MatchCenterBtmCompo_Screen"
        const val MATCH_CENTER_BEFORE_MATCH_NEWS = "MatchCenterBtmNews_Screen"

        const val MATCH_CENTER_AFTER_MATCH_SUPER_LIVE = "MatchCenterAtmSuperLive_Screen"
        const val MATCH_CENTER_AFTER_MATCH_STATISTICS = "MatchCenterAtmStats_Screen"
        const val MATCH_CENTER_AFTER_MATCH_COMPOSITIONS = "MatchCenterAtmCompo_Screen"
        const val MATCH_CENTER_AFTER_MATCH_ACTIONS = "MatchCenterAtmActions_Screen"
        const val MATCH_CENTER_AFTER_MATCH_NEWS = "MatchCenterAtmNews_Screen"

        /**
         * The OLPLAY constants are recorded as OltvCorner values, so free videos appear as
         * Exclusive and premium videos as Replays.
         */
        const val OLPLAY_FREE_VIDEOS = "OltvCornerExclusive_Screen"
        const val OLPLAY_PREMIUM_VIDEOS = "OltvCornerReplays_Screen"
        const val OLPLAY_LIVE_TV = "OltvCornerLive_Screen"

        /**
         * Universe screens are recorded under MainCategory names, with albums as Photos.
         */
        const val UNIVERSE_NEWS = "MainCategoryNews_Screen"
        const val UNIVERSE_ALBUMS = "MainCategoryPhotos_Screen"
        const val UNIVERSE_AGENDA = "MainCategoryAgenda_Screen"
        const val UNIVERSE_VIDEOS = "MainCategoryVideos_Screen"

        /**
         * The home screen and seven sections share the OLHistory prefix.
         */
        const val HISTORY_HOME = "OLHistoryHome_Screen"
        const val HISTORY_BY_DECADE = "OLHistoryDecades_Screen"
        const val HISTORY_BY_COMPETITION = "OLHistoryCompetitions_Screen"
        const val HISTORY_PLAYERS = "OLHistoryPlayers_Screen"
        const val HISTORY_COACHES = "OLHistoryCoaches_Screen"
        const val HISTORY_PRESIDENTS = "OLHistoryPresidents_Screen"
        const val HISTORY_HISTORICAL_DATES = "OLHistoryDates_Screen"
        const val HISTORY_CLUB_RECORDS = "OLHistoryRecords_Screen"

        const val WEB_VIEW = "Webview_Screen"

        const val MY_PROFILE = "MyProfile_Screen"

        const val SETTINGS = "Settings_Screen"

        const val SEARCH_RESULTS = "SearchResults_Screen"

        const val VIDEO_PLAY = "VideoPlay_Screen"
        // endregion

        // ------------------------------
        // region Tracking Element
        // ------------------------------
        const val BECOME_PREMIUM_DIALOG = "BecomePremium_SubScreen"
        /**
         * A dialog and its answer are separate names: _SubScreen for the dialog, _Btn for the
         * button pressed in it.
         */
        const val PLEASE_LOGIN_DIALOG = "PleaseLogin_SubScreen"
        const val BECOME_PREMIUM_DIALOG_ANSWER = "BecomePremium_Btn"
        const val PLEASE_LOGIN_DIALOG_ANSWER = "PleaseLogin_Btn"
        /**
         * The remaining _Btn names cover single controls: the tag filter, the settings
         * notification switch, the alert opt-in and the radio button.
         */
        const val FILTER = "TagFilter_Btn"
        const val NOTIFICATIONS_SWTICH = "SettingOptIn_Btn"
        const val ALERT_BUTTON = "AlertOptIn_Btn"
        const val RADIO_OL_BUTTON = "RadioOL_Btn"
        // endregion
    }
}
