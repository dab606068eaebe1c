package com.torbetix.android.domain.model

import com.torbetix.android.domain.constants.Constants

/**
 * Represents a notification of the app
 *
 * @param id Id of the notification
 * @param title Title of the notification
 * @param text Body of the notification
 * @param date Creation date of the notification
 * @param deepLinkUrl Url of the element referenced by the notification, indicating its type and id
 * @param opened Is the notification opened by the user
 */
data class Notification(val id: String,
                        val title: String,
                        val text: String,
                        val date: Long,
                        val deepLinkUrl: String,
                        val opened: Boolean) {
    /**
     * Enumeration of the notification possible types
     */
    enum class Type { VIDEO, NEWS, GENERAL }

    /**
     * Derived from deepLinkUrl on each read rather than stored, so it stays out of equals,
     * hashCode, toString and copy, and always follows the URL.
     */
    val notificationType: Type
        get() = Constants.notificationType(deepLinkUrl)
}
