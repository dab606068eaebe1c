/*
 * Stores app settings, auth tokens, the signed-in user and a few epoch-millisecond timestamps in
 * one named SharedPreferences file, exposing them as Persistence properties and has/remove/set
 * functions. Each value maps to one string key from the companion object. Getters return a fixed
 * default when the key is absent, and setters write through an editor with apply(). The user is
 * kept as a Gson JSON string. isMatchDay and the privacy-expiry check compare stored timestamps
 * with the current clock, while most has functions only test whether a key is present.
 */
package com.torbetix.android.data.persistence

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.torbetix.android.data.model.FilterType
import com.torbetix.android.domain.constants.Language
import com.torbetix.android.domain.model.User

import java.util.Calendar
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MILLISECOND
import java.util.Calendar.MINUTE
import java.util.Calendar.SECOND
import java.util.Date

/**
 * The name selects the preferences file, so two instances built with the same name read and write
 * the same stored values.
 */
class OLPreferences(context: Context, name: String) : Persistence {

    private val sharedPreferences: SharedPreferences
    private val gson: Gson

    /**
     * MODE_PRIVATE keeps the file to this app; the handle is opened once and reused by every
     * accessor, and the single Gson instance serves both directions of the user property.
     */
    init {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        gson = Gson()
    }

    // Tracker

    override var adsTrackersEnabled: Boolean
        get() = sharedPreferences.getBoolean(ADS_TRACKERS_ENABLED_KEY, false)
        set(adsTrackersEnabled) {
            // All three tracker flags default to false, so each reads as off until a setter stores
            // true.
            sharedPreferences.edit().putBoolean(ADS_TRACKERS_ENABLED_KEY, adsTrackersEnabled).apply()
        }

    override var behavioralTrackersEnabled: Boolean
        get() = sharedPreferences.getBoolean(BEHAVIORAL_TRACKERS_ENABLED_KEY, false)
        set(behavioralTrackersEnabled) {
            sharedPreferences.edit().putBoolean(BEHAVIORAL_TRACKERS_ENABLED_KEY, behavioralTrackersEnabled).apply()
        }

    override var crashTrackersEnabled: Boolean
        get() = sharedPreferences.getBoolean(CRASH_TRACKERS_ENABLED_KEY, false)
        set(crashTrackersEnabled) {
            sharedPreferences.edit().putBoolean(CRASH_TRACKERS_ENABLED_KEY, crashTrackersEnabled).apply()
        }

    // OLPlay

    override var oLPlayVideoFilter: String
        get() = getString(OL_PLAY_VIDEO_FILTER, FilterType.MAINPAGE.id)
        set(olPlayVideoFilter) {
            // When nothing is stored, the getter falls back to FilterType.MAINPAGE.id rather than
            // an empty string.
            setString(OL_PLAY_VIDEO_FILTER, olPlayVideoFilter)
        }

    override var isMatchCenterAvailable: Boolean
        get() = sharedPreferences.getBoolean(MATCH_CENTER_AVAILABLE_KEY, false)
        set(matchCenterAvailable) {
            sharedPreferences.edit().putBoolean(MATCH_CENTER_AVAILABLE_KEY, matchCenterAvailable).apply()
        }

    // General

    override var language: Language
        get() {
            // "FR" is used when no language is stored; valueOf needs an exact constant name and
            // throws IllegalArgumentException otherwise, so the setter's language.toString() must
            // match a constant name to read back.
            val value = getString(LANGUAGE_KEY, "FR")
            return Language.valueOf(value)
        }
        set(language) {
            setString(LANGUAGE_KEY, language.toString())
        }

    override var lastHomeUpdatedDate: Long
        get() = sharedPreferences.getLong(LAST_HOME_UPDATED_KEY, 0)
        set(timestamp) {
            // An absent value reads as 0, so hasLastHomeUpdatedDate is the way to tell "never
            // stored" apart from a stored zero.
            sharedPreferences.edit().putLong(LAST_HOME_UPDATED_KEY, timestamp).apply()
        }

    // User

    override var user: User
        get() {
            // With no USER_KEY the helper yields its empty-string default; hasUser reports whether
            // JSON was actually stored.
            val json = getString(USER_KEY)
            return gson.fromJson(json, User::class.java)
        }
        set(user) {
            // Gson uses User field names as JSON keys, so renaming a field leaves values already
            // stored under the old name unread for that field.
            val json = gson.toJson(user)
            setString(USER_KEY, json)
        }

    /**
     * The three token getters return an empty string, not null, when their key is absent.
     */
    override var oLAccessToken: String
        get() = getString(ACCESS_TOKEN_KEY)
        set(token) {
            setString(ACCESS_TOKEN_KEY, token)
        }

    override var oLRefreshToken: String
        get() = getString(REFRESH_TOKEN_KEY)
        set(token) {
            setString(REFRESH_TOKEN_KEY, token)
        }

    override var oLToken: String
        get() = getString(TOKEN_KEY)
        set(token) {
            setString(TOKEN_KEY, token)
        }

    override var subscriptionOrderId: String
        get() = getString(SUBSCRIPTION_ORDER_ID_KEY)
        set(subscriptionOrderId) {
            setString(SUBSCRIPTION_ORDER_ID_KEY, subscriptionOrderId)
        }

    override val isMatchDay: Boolean
        get() {
            // Example: stored 14:30 local on some day gives a window from 00:00:00.000 to
            // 23:59:59.999 of that day; a current time of 09:15 that day returns true, 00:00 the
            // next day returns false.
            val currentDate = Date()
            // With no MATCH_KEY, 0 is used, which falls on the epoch day in the device zone, so
            // the result is false for any later current time.
            val dateMillisec = sharedPreferences.getLong(MATCH_KEY, 0)
            val cal = Calendar.getInstance()
            cal.setTimeInMillis(dateMillisec)
            // Calendar.getInstance uses the default time zone, so the day boundaries follow the
            // device's local midnight.
            cal.set(HOUR_OF_DAY, 0)
            cal.set(MINUTE, 0)
            cal.set(SECOND, 0)
            cal.set(MILLISECOND, 0)
            val startDate = cal.timeInMillis
            cal.set(HOUR_OF_DAY, 23)
            cal.set(MINUTE, 59)
            cal.set(SECOND, 59)
            cal.set(MILLISECOND, 999)
            val endDate = cal.timeInMillis
            // Both ends are inclusive, covering every millisecond of the local day.
            return startDate <= currentDate.time && currentDate.time <= endDate
        }

    override var isPushNotificationsEnabled: Boolean
        get() = sharedPreferences.getBoolean(PUSH_NOTIFICATIONS_ENABLED_KEY, false)
        set(pushNotificationsEnabled) {
            sharedPreferences.edit().putBoolean(PUSH_NOTIFICATIONS_ENABLED_KEY,
                    pushNotificationsEnabled).apply()
        }

    override var obtainPromotionalContent: Boolean
        get() = sharedPreferences.getBoolean(OBTAIN_PROMOTIONAL_CONTENT_KEY, true)
        set(value) {
            // This flag defaults to true, unlike the other flags, so
            // removeObtainPromotionalContent makes the getter report true again.
            sharedPreferences.edit().putBoolean(OBTAIN_PROMOTIONAL_CONTENT_KEY, value).apply()
        }

    override var onboardingVisited: Boolean
        get() = sharedPreferences.getBoolean(ONBOARDING_VISITED, false)
        set(visited) {
            sharedPreferences.edit().putBoolean(ONBOARDING_VISITED, visited).apply()
        }

    override var insysDeviceKey: String?
        get() = sharedPreferences.getString(INSYS_DEVICE_KEY_KEY, null)
        set(value) {
            // An empty string is never stored: null or empty removes the key, so the getter then
            // returns null.
            if (value == null || value.isEmpty()) {
                sharedPreferences.edit().remove(INSYS_DEVICE_KEY_KEY).apply()
            } else {
                sharedPreferences.edit().putString(INSYS_DEVICE_KEY_KEY, value).apply()
            }
        }

    /**
     * Returns defaultValue, empty unless given, when the key is absent; the !! relies on that
     * default being non-null.
     */
    private fun getString(key: String, defaultValue: String = ""): String {
        return sharedPreferences.getString(key, defaultValue)!!
    }

    /**
     * After removal, the matching getter falls back to its default and the matching has function
     * returns false.
     */
    private fun removeKey(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so a
     * following read in this process sees the new value.
     */
    private fun setString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    /**
     * Tests presence only, so a stored value equal to the getter's default still counts.
     */
    override fun hasLanguage(): Boolean {
        return sharedPreferences.contains(LANGUAGE_KEY)
    }

    override fun hasLastHomeUpdatedDate(): Boolean {
        return sharedPreferences.contains(LAST_HOME_UPDATED_KEY)
    }

    override fun hasLastPrivacySettingsAnswerExpired(): Boolean {
        val dateMillisec = sharedPreferences.getLong(LAST_PRIVACY_SETTINGS_ANSWER_KEY, 0)
        // Strict comparison: an answer stored 100 days ago gives false, one stored 181 days ago
        // gives true, and no stored answer reads as 0, which gives true.
        return Date().time - dateMillisec > Persistence.SIX_MONTHS_MILLIS
    }

    override fun hasMatchDay(): Boolean {
        return sharedPreferences.contains(MATCH_KEY)
    }

    /**
     * Reads the stored flag rather than presence, so it is false both when absent and when stored
     * false.
     */
    override fun hasMigratedToAirship(): Boolean {
        return sharedPreferences.getBoolean(HAS_MIGRATED_TO_AIRSHIP_KEY, false)
    }

    override fun hasOLAccessToken(): Boolean {
        return sharedPreferences.contains(ACCESS_TOKEN_KEY)
    }

    override fun hasOLRefreshToken(): Boolean {
        return sharedPreferences.contains(REFRESH_TOKEN_KEY)
    }

    override fun hasOLToken(): Boolean {
        return sharedPreferences.contains(TOKEN_KEY)
    }

    override fun hasPushNotificationsEnabledKey(): Boolean {
        return sharedPreferences.contains(PUSH_NOTIFICATIONS_ENABLED_KEY)
    }

    override fun hasSubscriptionOrderId(): Boolean {
        return sharedPreferences.contains(SUBSCRIPTION_ORDER_ID_KEY)
    }

    override fun hasUser(): Boolean {
        return sharedPreferences.contains(USER_KEY)
    }

    override fun removeLanguage() {
        removeKey(LANGUAGE_KEY)
    }

    override fun removeLastHomeUpdatedDate() {
        removeKey(LAST_HOME_UPDATED_KEY)
    }

    override fun removeMatchDay() {
        removeKey(MATCH_KEY)
    }

    override fun removeOLAccessToken() {
        removeKey(ACCESS_TOKEN_KEY)
    }

    override fun removeOLRefreshToken() {
        removeKey(REFRESH_TOKEN_KEY)
    }

    override fun removeOLToken() {
        removeKey(TOKEN_KEY)
    }

    override fun removeObtainPromotionalContent() {
        removeKey(OBTAIN_PROMOTIONAL_CONTENT_KEY)
    }

    override fun removePushNotificationsEnabledKey() {
        removeKey(PUSH_NOTIFICATIONS_ENABLED_KEY)
    }

    override fun removeSubscriptionOrderId() {
        removeKey(SUBSCRIPTION_ORDER_ID_KEY)
    }

    override fun removeUser() {
        removeKey(USER_KEY)
    }

    override fun setHasMigratedToAirship(migrated: Boolean) {
        sharedPreferences.edit().putBoolean(HAS_MIGRATED_TO_AIRSHIP_KEY, migrated).apply()
    }

    override fun setLastPrivacySettingsAnswerDate(date: Long) {
        // The value is compared with Date().time, so it is expected in epoch milliseconds.
        sharedPreferences.edit().putLong(LAST_PRIVACY_SETTINGS_ANSWER_KEY, date).apply()
    }

    override fun setMatchDay(day: Long) {
        // Any millisecond within the day works, because isMatchDay widens the stored instant to
        // the whole local day.
        sharedPreferences.edit().putLong(MATCH_KEY, day).apply()
    }

    /**
     * These strings are the persisted key names; changing one leaves values already stored under
     * the old key unreachable.
     */
    companion object {

        private const val ACCESS_TOKEN_KEY = "ACCESS_TOKEN_KEY"
        private const val HAS_MIGRATED_TO_AIRSHIP_KEY = "HAS_MIGRATED_TO_AIRSHIP_KEY"
        private const val LANGUAGE_KEY = "LANGUAGE_KEY"
        private const val LAST_HOME_UPDATED_KEY = "LAST_HOME_UPDATED_KEY"
        private const val LAST_PRIVACY_SETTINGS_ANSWER_KEY = "LAST_PRIVACY_SETTINGS_ANSWER_KEY"
        private const val MATCH_KEY = "MATCH_KEY"
        private const val PROFILE_KEY = "PROFILE_KEY"
        private const val PUSH_NOTIFICATIONS_ENABLED_KEY = "PUSH_NOTIFICATIONS_ENABLED_KEY"
        private const val MATCH_CENTER_AVAILABLE_KEY = "MATCH_CENTER_AVAILABLE_KEY"
        private const val OL_PLAY_VIDEO_FILTER = "OL_PLAY_VIDEO_FILTER"
        private const val REFRESH_TOKEN_KEY = "REFERESH_TOKEN_KEY"
        private const val SUBSCRIPTION_ORDER_ID_KEY = "SUBSCRIPTION_ORDER_ID_KEY"
        private const val ADS_TRACKERS_ENABLED_KEY = "ADS_TRACKERS_ENABLED_KEY"
        private const val BEHAVIORAL_TRACKERS_ENABLED_KEY = "BEHAVIORAL_TRACKERS_ENABLED_KEY"
        private const val CRASH_TRACKERS_ENABLED_KEY = "CRASH_TRACKERS_ENABLED_KEY"
        private const val TOKEN_KEY = "TOKEN_KEY"
        private const val USER_KEY = "USER_KEY"
        private const val OBTAIN_PROMOTIONAL_CONTENT_KEY = "OBTAIN_PROMOTIONAL_CONTENT_KEY"
        private const val ONBOARDING_VISITED = "ONBOARDING_VISITED"
        private const val INSYS_DEVICE_KEY_KEY = "INSYS_DEVICE_KEY_KEY"

    }
}
