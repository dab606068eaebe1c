/*
 * Holds one notification for display, with a mutable opened flag and a type derived from its deep
 * link URL.
 */
package com.torbetix.android.model

import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.domain.model.Notification

data class NotificationView(val id: String,
                            val title: String,
                            val text: String,
                            val date: Long,
                            val deepLinkUrl: String,
                            var opened: Boolean) {

    /**
     * Recomputed from deepLinkUrl on every read and never stored, so it always matches the current
     * URL.
     */
    val notificationType: Notification.Type
        get() = Constants.notificationType(deepLinkUrl)
}
