/*
 * Keeps persisted settings in memory only, with one nullable field per setting, where null means
 * nothing is stored. Setters write the field, has* methods test it for null, and remove* methods
 * reset it to null. Most getters use !!, so reading before a set, or after a remove, throws
 * NullPointerException; the tracker flags and the match-center flag read as false instead. State
 * lasts only as long as this instance.
 */
package com.torbetix.android.mocks

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Language
import com.torbetix.android.domain.model.User
import java.util.Date

class MockPersistence : Persistence {

    private var language: Language? = null
    private var pushEnabled: Boolean? = null
    private var behavioralTrackersEnabled: Boolean? = null
    private var adsTrackersEnabled: Boolean? = null
    private var crashTrackersEnabled: Boolean? = null
    private var obtainPromotionalContent: Boolean? = null
    private var accessToken: String? = null
    private var subscriptionOrderId: String? = null
    private var user: User? = null
    /**
     * Only records that setMatchDay was called; the day argument itself is never stored.
     */
    private var matchDay: Boolean? = null
    private var lastHome: Long? = null
    private var matchCenterAvailable: Boolean? = null
    /**
     * Never read back by a getter; only the expiry check below uses it.
     */
    private var lastPrivacySettingsAnswerDate: Long? = null


    override fun hasLanguage(): Boolean {
        return language != null
    }

    override fun setLanguage(language: Language) {
        this.language = language
    }

    override fun getLanguage(): Language {
        // Throws NullPointerException unless setLanguage ran and no removeLanguage followed; guard
        // with hasLanguage.
        return language!!
    }

    override fun removeLanguage() {
        this.language = null
    }

    override fun hasPushNotificationsEnabledKey(): Boolean {
        return pushEnabled != null
    }

    override fun setPushNotificationsEnabled(enabled: Boolean) {
        this.pushEnabled = enabled
    }

    override fun isPushNotificationsEnabled(): Boolean {
        return pushEnabled!!
    }

    override fun removePushNotificationsEnabledKey() {
        this.pushEnabled = null
    }


    override fun setBehavioralTrackersEnabled(enabled: Boolean) {
       this.behavioralTrackersEnabled = enabled
    }

    override fun getBehavioralTrackersEnabled(): Boolean {
       // An unset flag reads as false rather than throwing, and this class has no remove method to
       // clear it again.
       return behavioralTrackersEnabled ?: false
    }

    override fun setAdsTrackersEnabled(enabled: Boolean) {
        this.adsTrackersEnabled = enabled
    }

    override fun getAdsTrackersEnabled(): Boolean {
        return adsTrackersEnabled ?: false
    }

    override fun setCrashTrackersEnabled(enabled: Boolean) {
        this.crashTrackersEnabled = enabled
    }

    override fun getCrashTrackersEnabled(): Boolean {
        return crashTrackersEnabled ?: false
    }

    override fun setObtainPromotionalContent(obtain: Boolean) {
        this.obtainPromotionalContent = obtain
    }

    override fun getObtainPromotionalContent(): Boolean {
        // Unlike the tracker flags, an unset value here throws NullPointerException.
        return obtainPromotionalContent!!
    }

    override fun removeObtainPromotionalContent() {
        this.obtainPromotionalContent = null
    }


    override fun setOLAccessToken(token: String) {
        this.accessToken = token
    }

    override fun getOLAccessToken(): String {
        // Throws NullPointerException when no token is stored; check hasOLAccessToken first.
        return accessToken!!
    }

    override fun hasOLAccessToken(): Boolean {
        return accessToken != null
    }

    override fun removeOLAccessToken() {
        this.accessToken = null
    }

    override fun setSubscriptionOrderId(orderId: String) {
        this.subscriptionOrderId = orderId
    }

    override fun getSubscriptionOrderId(): String {
        return subscriptionOrderId!!
    }

    override fun removeSubscriptionOrderId() {
        this.subscriptionOrderId = null
    }

    override fun hasSubscriptionOrderId() = subscriptionOrderId != null

    override fun setUser(user: User) {
        this.user = user
    }

    override fun getUser(): User {
        return user!!
    }

    override fun hasUser(): Boolean {
        return user != null
    }

    override fun removeUser() {
        this.user = null
    }

    override fun setMatchDay(day: Long) {
        // Ignores day and stores true, so after any call isMatchDay returns true; for example,
        // setMatchDay(0) still makes it true.
        this.matchDay = true
    }

    override fun hasMatchDay(): Boolean {
        return matchDay != null
    }

    override fun removeMatchDay() {
        this.matchDay = null
    }

    override fun isMatchDay(): Boolean {
        return matchDay!!
    }

    override fun setLastHomeUpdatedDate(date: Long) {
        this.lastHome = date
    }

    override fun hasLastHomeUpdatedDate(): Boolean {
        return lastHome != null
    }

    override fun removeLastHomeUpdatedDate() {
        this.lastHome = null
    }

    override fun getLastHomeUpdatedDate(): Long {
        return lastHome!!
    }

    override fun setMatchCenterAvailable(matchCenterAvailable: Boolean) {
        this.matchCenterAvailable = matchCenterAvailable
    }

    override fun isMatchCenterAvailable(): Boolean {
        // Defaults to false when never set.
        return matchCenterAvailable ?: false
    }

    override fun setLastPrivacySettingsAnswerDate(date: Long) {
        this.lastPrivacySettingsAnswerDate = date
    }

    override fun hasLastPrivacySettingsAnswerExpired(): Boolean {
        val now = Date().time
        // 15552000000 ms is 180 days of 86400000 ms. The comparison is strict, so an answer
        // exactly 180 days old has not expired. With no stored date, now minus 0 far exceeds the
        // limit, so it reports expired.
        return ((now - (lastPrivacySettingsAnswerDate ?: 0)) > 15552000000)
    }
}
