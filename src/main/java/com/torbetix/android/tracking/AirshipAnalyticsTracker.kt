/*
 * Sends app analytics through the Airship SDK. Each event method builds a CustomEvent, adds any
 * string properties and tracks it at once, while screen views go to the shared analytics object.
 * Attribute methods edit the channel's attributes one key per call and apply each edit right away,
 * and the user id goes to the contact.
 */
package com.torbetix.android.tracking

import com.urbanairship.UAirship
import com.urbanairship.analytics.CustomEvent
import com.urbanairship.channel.AirshipChannel
import com.urbanairship.contacts.Contact
import java.util.Date

class AirshipAnalyticsTracker : Tracker {

    override fun track(eventName: String) {

        // Build an Airship custom event then track it
        CustomEvent.newBuilder(eventName).build().track()
    }

    /**
     * The single detail string is attached under the property key "value".
     */
    override fun track(eventName: String, details: String) {

        // Build an Airship custom event then track it
        CustomEvent.newBuilder(eventName).addProperty("value", details).build().track()
    }

    /**
     * Each map entry becomes one property of the same event; an empty map yields a bare event,
     * like track(eventName).
     */
    override fun track(eventName: String, details: Map<String, String>) {

        val builder = CustomEvent.newBuilder(eventName)

        // Add all the attributes details
        for ((key, value) in details.entries) {
            builder.addProperty(key, value)
        }

        // Track event
        builder.build().track()
    }

    override fun trackArticleViewEvent(title: String) {
        CustomEvent.newBuilder("article_view").addProperty("title", title).build().track()
    }

    override fun trackVideoViewEvent(title: String) {
        CustomEvent.newBuilder("video_view").addProperty("title", title).build().track()
    }

    override fun trackLoginEvent() {
        CustomEvent.newBuilder("login_success").build().track()
    }

    /**
     * Screen views use Airship's own screen tracking rather than a custom event.
     */
    override fun trackScreen(screen: String) {
        UAirship.shared().analytics.trackScreen(screen)
    }

    override fun clearAttribute(key: String) {
        channel.editAttributes().removeAttribute(key).apply()
    }

    override fun setUserId(userId: String) {
        contact.identify(userId)
    }

    override fun setAttribute(key: String, value: String) {
        channel.editAttributes().setAttribute(key, value).apply()
    }

    /**
     * The Boolean is sent as the string "true" or "false", while the Int, Long, Double and Date
     * overloads pass typed values.
     */
    override fun setAttribute(key: String, value: Boolean) {
        channel.editAttributes().setAttribute(key, value.toString()).apply()
    }

    override fun setAttribute(key: String, value: Int) {
        channel.editAttributes().setAttribute(key, value).apply()
    }

    override fun setAttribute(key: String, value: Long) {
        channel.editAttributes().setAttribute(key, value).apply()
    }

    override fun setAttribute(key: String, value: Double) {
        channel.editAttributes().setAttribute(key, value).apply()
    }

    override fun setAttribute(key: String, value: Date) {
        channel.editAttributes().setAttribute(key, value).apply()
    }

    /**
     * These are getters, not stored values: each access calls UAirship.shared() again, so no
     * channel or contact reference is kept between calls.
     */
    private val channel: AirshipChannel get() = UAirship.shared().channel
    private val contact: Contact get() = UAirship.shared().contact
}
