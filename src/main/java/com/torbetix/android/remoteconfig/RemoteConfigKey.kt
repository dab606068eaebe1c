/*
 * String keys under which RemoteConfigManager reads its three remote config values.
 */
package com.torbetix.android.remoteconfig

interface RemoteConfigKey {
    companion object {
        const val newsReadingSpeed = "reading_speed"
        const val matchRefreshTime = "match_center_refresh_interval"
        const val minimumSupportedAppVersion = "minimum_supported_app_version"
    }
}
