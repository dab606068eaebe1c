/*
 * Starts Airship from configuration built in code, then applies the app's switches once Airship is
 * ready: in-app messages are paused and push follows the value stored in Persistence. The three
 * setters can also be called later from elsewhere. Each acts only when UAirship.isFlying() is true
 * and otherwise does nothing. The nullable return shows whether a change was applied.
 */
package com.torbetix.android.notifications

import android.content.Context
import android.util.Log
import com.torbetix.android.R
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.domain.constants.buildType
import com.torbetix.android.extension.isTv
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.Autopilot
import com.urbanairship.Cancelable
import com.urbanairship.PrivacyManager
import com.urbanairship.UAirship
import com.urbanairship.automation.InAppAutomation

class OLAirshipAutopilot(private val context: Context, private val persistence: Persistence) : Autopilot() {
    /**
     * Keys come from Constants for buildType("release"). Production mode, the EU site and an allow
     * list matching any http or https URL are set here.
     */
    override fun createAirshipConfigOptions(context: Context): AirshipConfigOptions = AirshipConfigOptions.Builder()
        .setAppKey(Constants.airshipAppKey(buildType("release")))
        .setAppSecret(Constants.airshipAppSecret(buildType("release")))
        .setLogLevel(Log.ERROR)
        .setInProduction(true)
        .setSite(AirshipConfigOptions.SITE_EU)
        .setUrlAllowList(arrayOf("http://*", "https://*"))
        .setNotificationIcon(R.drawable.ic_fa_notification)
        .build()

    override fun onAirshipReady(airship: UAirship) {
        super.onAirshipReady(airship)
        // In-app messaging is paused on every start. It only resumes through a later
        // setInAppMessagingEnabled(true) call.
        setInAppMessagingEnabled(false)
        setPushNotificationsEnabled(persistence.isPushNotificationsEnabled)
    }

    /**
     * The result is null when Airship is not flying. Otherwise the paused flag is set to the
     * inverse of enabled.
     */
    fun setInAppMessagingEnabled(enabled: Boolean): InAppAutomation? = InAppAutomation.shared()
        .takeIf { UAirship.isFlying() }
        ?.apply {
            isPaused = !enabled
        }

    /**
     * The block runs through UAirship.shared's ready callback, and the returned Cancelable can
     * drop it before it runs.
     */
    fun setPushNotificationsEnabled(enabled: Boolean): Cancelable = UAirship.shared {
        // Push is left untouched on TV devices
        it.privacyManager.takeIf { UAirship.isFlying() && !context.isTv() }?.apply {
            // The user notifications flag and the push privacy feature are switched together so
            // they never disagree.
            UAirship.shared().pushManager.userNotificationsEnabled = enabled
            if (enabled) {
                enable(PrivacyManager.FEATURE_PUSH)
            } else {
                disable(PrivacyManager.FEATURE_PUSH)
            }
        }
    }

    /**
     * Analytics, contacts, tags and attributes, and in-app automation are switched as one group.
     * The result is null when Airship is not flying.
     */
    fun setAnalyticsEnabled(enabled: Boolean): PrivacyManager? = UAirship.shared().privacyManager
        .takeIf { UAirship.isFlying() }
        ?.apply {
            if (enabled) {
                enable(PrivacyManager.FEATURE_ANALYTICS)
                enable(PrivacyManager.FEATURE_CONTACTS)
                enable(PrivacyManager.FEATURE_TAGS_AND_ATTRIBUTES)
                enable(PrivacyManager.FEATURE_IN_APP_AUTOMATION)
            } else {
                disable(PrivacyManager.FEATURE_ANALYTICS)
                disable(PrivacyManager.FEATURE_CONTACTS)
                disable(PrivacyManager.FEATURE_TAGS_AND_ATTRIBUTES)
                disable(PrivacyManager.FEATURE_IN_APP_AUTOMATION)
            }
        }
}
