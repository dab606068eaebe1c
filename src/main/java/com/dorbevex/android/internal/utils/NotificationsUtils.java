/*
 * Reports whether the user allows this app's notifications, treating a null context as not
 * allowed.
 */
package com.dorbevex.android.internal.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public final class NotificationsUtils {

    private NotificationsUtils() {
    }

    public static boolean isNotificationEnabled(Context context) {
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
