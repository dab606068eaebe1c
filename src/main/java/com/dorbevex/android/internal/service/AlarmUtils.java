/*
 * Schedules and cancels a one-shot alarm that broadcasts the force-upload action to the SDK
 * receiver ten seconds later. Both methods build the same PendingIntent, so cancel finds the alarm
 * that set created.
 */
package com.dorbevex.android.internal.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.dorbevex.android.internal.listener.FaSdkReceiver;
import com.dorbevex.android.internal.utils.TimeUtils;

/**
 * Alarm that wakes {@link FaSdkReceiver} to send what is pending.
 */
public final class AlarmUtils {

    /**
     * Delay before the pending actions are executed, in milliseconds.
     */
    private static final long EXECUTE_PENDING_ACTIONS_DELAY = 10000;

    private AlarmUtils() {
    }

    private static PendingIntent getExecutePendingActionsIntent(Context context) {
        // Request code 0 and an equal intent give the same PendingIntent each time; AlarmManager
        // replaces an alarm with an equal PendingIntent, so calls at 0 s and 4 s leave a single
        // alarm at 14 s.
        return PendingIntent.getBroadcast(context, 0,
                FaSdkReceiver.getBroadCastIntent(context, FaSdkReceiver.ACTION_FORCE_UPLOAD),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void setExecutePendingActionsAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // RTC_WAKEUP counts in wall-clock time and wakes the device; set may deliver late.
            // Without an alarm service nothing happens.
            alarmManager.set(AlarmManager.RTC_WAKEUP, TimeUtils.getCurrentTimeMillis() + EXECUTE_PENDING_ACTIONS_DELAY,
                    getExecutePendingActionsIntent(context));
        }
    }

    public static void cancelExecutePendingActionsAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(getExecutePendingActionsIntent(context));
        }
    }
}
