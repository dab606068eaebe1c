package com.torbetix.android.applink

import com.torbetix.android.domain.constants.Screen

/**
 * Every lookup works on the raw link string and matches by prefix, not by parsing the path.
 */
interface AppLinkManager {

    /**
     * DEFAULT is the fallback when a link carries no tab, or a tab value that is not recognised.
     */
    enum class MatchCenterTab {
        DEFAULT,
        NEWS,
        COMPOSITIONS,
        STATISTICS,
        ACTIONS
    }

    /**
     * getUniverse returns null, not a value of this enum, when the link belongs to no universe.
     */
    enum class Universe {
        FIRST_TEAM,
        WOMEN,
        ACADEMY,
        ESPORTS
    }

    /**
     * As with MatchCenterTab, DEFAULT covers a missing or unrecognised tab value.
     */
    enum class UniverseTab {
        DEFAULT,
        NEWS,
        PHOTOS,
        VIDEOS
    }

    /**
     * Return the [Screen] destination associated with the OLAppLink
     *
     * @param uri: The OLAppLink uri
     */
    fun getDeepLinkScreen(uri: String): Screen

    /**
     * Return the [MatchCenterTab] destination associated with the OLAppLink
     *
     * @param uri: The OLAppLink uri
     */
    fun getMatchCenterTab(uri: String): MatchCenterTab

    /**
     * Return the Id associated with the OLAppLink
     *
     * @param uri: The OLAppLink uri
     * @return The news id associated with the link or null if no news id match
     */
    fun getNewsDetailUrl(uri: String): Int?

    /**
     * Return the OLPLAY id associated with the OLAppLink
     *
     * @param uri: The OLAppLink uri
     * @return The OLPLAY id associated with the link or null if no OLPLAY id match
     */
    fun getOLPLAYId(uri: String): String?

    /**
     * Return the [Universe] associated with the OLAppLink
     *
     * @param uri: The OLAppLink uri
     */
    fun getUniverse(uri: String): Universe?

    /**
     * Return the [UniverseTab] associated with the OLAppLink
     *
     * @param uri: The OLAppLink uri
     */
    fun getUniverseTab(uri: String): UniverseTab

    /**
     * Is the param an ol app links?
     *
     * @param uri: The tested uri
     */
    fun isDeepLinkUri(uri: String): Boolean
}
