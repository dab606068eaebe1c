/*
 * Declares the storage contract for app settings, auth tokens, the signed-in user and date
 * markers: properties hold values, while has, remove and set functions check presence, delete keys
 * and write timestamps. OLPreferences implements it over SharedPreferences.
 */
package com.torbetix.android.data.persistence

import com.torbetix.android.domain.constants.Language
import com.torbetix.android.domain.model.User

interface Persistence {

    var adsTrackersEnabled: Boolean

    var behavioralTrackersEnabled: Boolean

    var crashTrackersEnabled: Boolean

    var oLPlayVideoFilter: String

    var language: Language

    var lastHomeUpdatedDate: Long

    var user: User

    var oLAccessToken: String

    var oLRefreshToken: String

    var oLToken: String

    var subscriptionOrderId: String

    var obtainPromotionalContent: Boolean

    var onboardingVisited: Boolean

    /**
     * Nullable unlike the other strings; in OLPreferences a null or empty value clears the key.
     */
    var insysDeviceKey: String?

    val isMatchDay: Boolean

    var isPushNotificationsEnabled: Boolean

    var isMatchCenterAvailable: Boolean

    fun hasLanguage(): Boolean

    fun hasLastHomeUpdatedDate(): Boolean

    /**
     * True when the stored answer time is more than SIX_MONTHS_MILLIS before now, including when
     * none was stored.
     */
    fun hasLastPrivacySettingsAnswerExpired(): Boolean

    fun hasMatchDay(): Boolean

    fun hasMigratedToAirship(): Boolean

    fun hasOLAccessToken(): Boolean

    fun hasOLRefreshToken(): Boolean

    fun hasOLToken(): Boolean

    fun hasPushNotificationsEnabledKey(): Boolean

    fun hasSubscriptionOrderId(): Boolean

    fun hasUser(): Boolean

    fun setHasMigratedToAirship(migrated: Boolean)

    fun setLastPrivacySettingsAnswerDate(date: Long)

    fun setMatchDay(day: Long)

    fun removeLanguage()

    fun removeLastHomeUpdatedDate()

    fun removeMatchDay()

    fun removeOLAccessToken()

    fun removeOLRefreshToken()

    fun removeOLToken()

    fun removeObtainPromotionalContent()

    fun removePushNotificationsEnabledKey()

    fun removeSubscriptionOrderId()

    fun removeUser()

    companion object {

        // 15,552,000,000 ms is 180 days of 86,400,000 ms each.
        const val SIX_MONTHS_MILLIS = 15552000000L
    }

}
