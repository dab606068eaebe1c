/*
 * Wraps Firebase Remote Config. The constructor registers XML defaults and a 10-second fetch
 * timeout, update fetches and activates fresh values, and three getters read their keys as
 * strings. Until a fetch activates, the getters return the bundled defaults.
 */
package com.torbetix.android.remoteconfig

import android.util.Log
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.torbetix.android.R
import io.reactivex.Completable

class RemoteConfigManager {

    private val remoteConfig: FirebaseRemoteConfig

    /**
     * Neither async setter is awaited, so both finish in the background after construction.
     */
    init {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setFetchTimeoutInSeconds(10)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        this.remoteConfig = remoteConfig
    }

    /**
     * Tasks.await blocks, and it throws when called on the main thread, so this must be subscribed
     * on a background scheduler. A fetch failure is only logged, so callers continue with the
     * earlier or default values.
     */
    fun update(): Completable {
        return Completable.fromCallable {
            try {
                Tasks.await(remoteConfig.fetchAndActivate())
            } catch (e: Exception) {
                Log.e("RemoteConfigManager", e.localizedMessage ?: "")
            }
            Completable.complete()
        }
    }

    /**
     * Values come back as raw strings, and callers must parse them.
     */
    fun getNewsReadingSpeed(): String {
        return remoteConfig.getString(RemoteConfigKey.newsReadingSpeed)
    }

    fun getMatchRefreshTime(): String {
        return remoteConfig.getString(RemoteConfigKey.matchRefreshTime)
    }

    fun getMinimumSupportedAppVersion(): String {
        return remoteConfig.getString(RemoteConfigKey.minimumSupportedAppVersion)
    }
}
