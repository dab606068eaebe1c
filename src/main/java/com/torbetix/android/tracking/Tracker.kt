/*
 * Abstracts the analytics backend. Callers report named events with no detail, one string detail
 * or a string map, fixed content events and screen views. They also set user attributes of several
 * value types and a user id.
 */
package com.torbetix.android.tracking

import java.util.Date

interface Tracker {

    // region Events
    fun track(eventName: String)
    fun track(eventName: String, details: String)
    fun track(eventName: String, details: Map<String, String>)
    fun trackArticleViewEvent(title: String)
    fun trackVideoViewEvent(title: String)
    fun trackLoginEvent()

    fun trackScreen(screen: String)
    // endregion


    // region Attributes
    fun clearAttribute(key: String)
    fun setUserId(userId:String)
    fun setAttribute(key: String, value: String)
    fun setAttribute(key: String, value: Boolean)
    fun setAttribute(key: String, value: Int)
    fun setAttribute(key: String, value: Long)
    fun setAttribute(key: String, value: Double)
    fun setAttribute(key: String, value: Date)
    // endregion
}
