package com.torbetix.android.applink

import android.net.Uri
import com.torbetix.android.domain.constants.Screen

class OLAppLinkManager : AppLinkManager {

    /**
     * Reads the query parameter only when the link starts with screenUri, which stops another
     * screen's parameter of the same name from being picked up.
     */
    private fun getScreenParam(deepLinkUri: String, screenUri: String, paramName: String): String? {
        return if (deepLinkUri.startsWith(screenUri)) {
            Uri.parse(deepLinkUri).getQueryParameter(paramName)
        } else {
            null
        }
    }

    override fun getDeepLinkScreen(uri: String): Screen {
        return when {
            uri.startsWith(HOME_URI) -> Screen.HOME
            uri.startsWith(NEWS_URI) -> Screen.ARTICLE_DETAIL
            uri.startsWith(VIDEOS_URI) -> Screen.OLPLAY
            uri.startsWith(LIVE_URI) -> Screen.LIVE
            uri.startsWith(MATCHES_URI) -> Screen.MATCHES
            uri.startsWith(MATCH_CENTER_URI) -> Screen.MATCH_CENTER
            uri.startsWith(SETTINGS_URI) -> Screen.SETTINGS
            uri.startsWith(PAYWALL_URI) -> Screen.PAYWALL
            uri.startsWith(LOGIN_URI) -> Screen.LOGIN
            else -> Screen.HOME
        }
    }

    override fun getMatchCenterTab(uri: String): AppLinkManager.MatchCenterTab {
        getScreenParam(uri, MATCH_CENTER_URI, TAB_PARAM)?.let {
            return when (it) {
                MATCH_CENTER_TAB_NEWS -> AppLinkManager.MatchCenterTab.NEWS
                MATCH_CENTER_TAB_COMPOSITIONS -> AppLinkManager.MatchCenterTab.COMPOSITIONS
                MATCH_CENTER_TAB_STATISTICS -> AppLinkManager.MatchCenterTab.STATISTICS
                MATCH_CENTER_TAB_ACTIONS -> AppLinkManager.MatchCenterTab.ACTIONS
                else -> AppLinkManager.MatchCenterTab.DEFAULT
            }
        }
        return AppLinkManager.MatchCenterTab.DEFAULT
    }

    override fun getNewsDetailUrl(uri: String): Int? {
        return uri.replace(NEWS_URI, "").let {
            if (it.isNotEmpty()) {
                return it.replace("/", "").toIntOrNull()
            }
            null
        }
    }

    override fun getOLPLAYId(uri: String): String? {
        return uri.replace(VIDEOS_URI, "").let {
            if (it.isNotEmpty()) {
                return it.replace("/", "")
            }
            null
        }
    }

    /**
     * The first matching universe prefix decides the result. Only ACADEMY_URI is mapped, so every
     * other link gives null.
     */
    override fun getUniverse(uri: String): AppLinkManager.Universe? {
        return when (universeUris.firstOrNull { uri.startsWith(it) }) {
            ACADEMY_URI -> AppLinkManager.Universe.ACADEMY
            else -> null
        }
    }

    override fun getUniverseTab(uri: String): AppLinkManager.UniverseTab {
        if (universeUris.isNullOrEmpty() || universeUris.none { uri.startsWith(it) }) {
            return AppLinkManager.UniverseTab.DEFAULT
        }
        getScreenParam(uri, uri, TAB_PARAM)?.let {
            return when (it) {
                UNIVERSE_TAB_PHOTOS -> AppLinkManager.UniverseTab.PHOTOS
                UNIVERSE_TAB_NEWS -> AppLinkManager.UniverseTab.NEWS
                UNIVERSE_TAB_VIDEOS -> AppLinkManager.UniverseTab.VIDEOS
                else -> AppLinkManager.UniverseTab.DEFAULT
            }
        }
        return AppLinkManager.UniverseTab.DEFAULT
    }

    /**
     * CLOSE_URI and SUBSCRIPTION_URI are not in deepLinkUris, so links starting with them return
     * false.
     */
    override fun isDeepLinkUri(uri: String): Boolean {
        if (deepLinkUris.isNullOrEmpty()) {
            return false
        }
        return deepLinkUris.any { uri.startsWith(it) }
    }

    companion object {
        const val FIREBASE_DYNAMIC_LINK_URI_PREFIX = "https://www.club.example/links/"
        const val INTERNAL_URI_PREFIX = "ol://"
        const val CLOSE_URI = "${INTERNAL_URI_PREFIX}close_webview"
        const val HOME_URI = "${INTERNAL_URI_PREFIX}home"
        const val LIVE_URI = "${INTERNAL_URI_PREFIX}olplay_live"
        const val LOGIN_URI = "${INTERNAL_URI_PREFIX}login"
        const val MATCHES_URI = "${INTERNAL_URI_PREFIX}matches"
        const val MATCH_CENTER_URI = "${INTERNAL_URI_PREFIX}match_center"
        const val NEWS_URI = "${INTERNAL_URI_PREFIX}news"
        const val PAYWALL_URI = "${INTERNAL_URI_PREFIX}paywall"
        const val SETTINGS_URI = "${INTERNAL_URI_PREFIX}settings"
        const val SUBSCRIPTION_URI = "${INTERNAL_URI_PREFIX}subscription"
        const val VIDEOS_URI = "${INTERNAL_URI_PREFIX}videos"
        const val ACADEMY_URI = "${INTERNAL_URI_PREFIX}academy"
        const val DAILYMOTION_ID_PARAM = "dailymotion_id"
        const val NEWS_URL_PARAM = "url"
        const val PREMIUM_PARAM = "premium"
        const val TAB_PARAM = "tab"
        const val MATCH_CENTER_TAB_NEWS = "news"
        const val MATCH_CENTER_TAB_COMPOSITIONS = "compositions"
        const val MATCH_CENTER_TAB_STATISTICS = "statistics"
        const val MATCH_CENTER_TAB_ACTIONS = "actions"
        const val UNIVERSE_TAB_NEWS = "news"
        const val UNIVERSE_TAB_PHOTOS = "photos"
        const val UNIVERSE_TAB_VIDEOS = "videos"

        private val deepLinkUris: List<String> = listOf(
            HOME_URI,
            NEWS_URI,
            VIDEOS_URI,
            MATCH_CENTER_URI,
            LOGIN_URI,
            SETTINGS_URI,
            MATCHES_URI,
            LIVE_URI,
            PAYWALL_URI
        )
        private val universeUris: List<String> = listOf(
            ACADEMY_URI
        )
    }
}
