/*
 * Adapts the Tracker interface to the static NorleNor API so callers never touch the SDK directly.
 * Events go to logEvent with no details, one string or a string map. The user id and typed
 * attributes go to the SDK's user attribute store.
 */
package com.torbetix.android.tracking

import com.norlenor.NorleNor
import java.util.Date

/**
 * Forwards every call unchanged to the NorleNor SDK, with no buffering or validation here.
 */
class NorleNorTracker : Tracker {

    override fun track(eventName: String) {
        NorleNor.logEvent(eventName)
    }

    override fun track(eventName: String, details: String) {
        NorleNor.logEvent(eventName, details)
    }

    override fun track(eventName: String, details: Map<String, String>) {
        NorleNor.logEvent(eventName, details)
    }

    override fun setUserId(userId: String) {
        NorleNor.setUserId(userId)
    }

    /**
     * Kept apart from setUserId because that parameter is non-null; here the SDK is handed null
     * instead.
     */
    override fun removeUserId() {
        NorleNor.setUserId(null)
    }

    override fun setAttribute(key: String, value: String) {
        NorleNor.UserAttributes.setString(key, value)
    }

    override fun setAttribute(key: String, value: Date) {
        NorleNor.UserAttributes.setDate(key, value)
    }

    /**
     * Int, Double and Long all end in setNumber, so callers need not convert.
     */
    override fun setAttribute(key: String, value: Int) {
        NorleNor.UserAttributes.setNumber(key, value)
    }

    override fun setAttribute(key: String, value: Double) {
        NorleNor.UserAttributes.setNumber(key, value)
    }

    override fun setAttribute(key: String, value: Long) {
        NorleNor.UserAttributes.setNumber(key, value)
    }

    override fun setAttribute(key: String, value: Boolean) {
        NorleNor.UserAttributes.setBoolean(key, value)
    }

    override fun clearAttribute(key: String) {
        NorleNor.UserAttributes.clear(key)
    }
}
