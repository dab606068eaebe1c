/*
 * Routes broadcasts sent to this receiver to SDK components taken from a Hub. Boot or reboot
 * re-registers geofences, runs pending uploads and redisplays unread notifications. Connectivity
 * changes cancel or run the pending-action queue. Geofence transitions are logged as area entries
 * or exits. Session and notification actions go to the log and push managers. The component fields
 * are set only in init(Hub), and onReceive handles an action only after
 * NorleNorInternal.componentInit(this) returns true; the static helpers build the intents and the
 * geofencing PendingIntent that deliver actions back here.
 */
package com.dorbevex.android.internal.listener;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.norlenor.internal.FaInternalComponent;
import com.norlenor.internal.NorleNorInternal;
import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.location.GeofencingLocationRegister;
import com.dorbevex.android.internal.logger.LogManager;
import com.dorbevex.android.internal.network.NetworkUtils;
import com.dorbevex.android.internal.push.PushManager;
import com.dorbevex.android.internal.service.RequestWorkerQueue;
import com.dorbevex.android.internal.utils.Ln;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.List;

/**
 * Detect connectivity changes and shutdown request if there are no network connection
 * <br>
 * It also detect boot completed event in order to resume all services that should have been stopped to save battery
 * <br>
 * Also receives events, for geofencing features.
 */
public class FaSdkReceiver extends BroadcastReceiver implements FaInternalComponent {

    private final Ln logger = new Ln(this.getClass());

    /**
     * The list of actions this class will process
     */
    private static final String ACTION_REBOOT_COMPLETED = "android.intent.action.REBOOT";
    private static final String ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
    public static final String ACTION_FORCE_UPLOAD = "com.dorbevex.android.send";
    public final static String ACTION_NETWORK = ConnectivityManager.CONNECTIVITY_ACTION;
    private static final String ACTION_GEOFENCING = "com.dorbevex.android.geofencing";
    public static final String ACTION_SESSION = "com.dorbevex.android.session";
    public final static String ACTION_LOCAL_NOTIFICATION = "com.dorbevex.android.notification.locale";
    public static final String ACTION_NOTIFICATION = "com.dorbevex.android.notification.content";
    public final static String ACTION_DISMISS_NOTIFICATION = "com.dorbevex.android.notification.dismiss";
    public final static String ACTION_NOTIFICATION_BUTTON = "com.dorbevex.android.notification.button";
    /**
     * Components
     */
    private LogManager logManager;
    private PushManager pushManager;
    private GeofencingLocationRegister geofencingLocationRegister;
    private RequestWorkerQueue mRequestWorkerQueue;

    public FaSdkReceiver() {
    }

    /**
     * The intent names this class explicitly, so the broadcast reaches this receiver whatever
     * filters are declared; onReceive then dispatches on the action string set here.
     */
    public static Intent getBroadCastIntent(Context context, String action) {
        Intent intent = new Intent(context, FaSdkReceiver.class);
        intent.setAction(action);
        return intent;
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT means repeated calls yield the same PendingIntent,
     * updated in place. On Android 12 and later FLAG_MUTABLE is added so location services can
     * fill in the geofencing event extras.
     */
    public static PendingIntent getGeofencingPendingIntent(Context context) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        return PendingIntent.getBroadcast(context, 0, getBroadCastIntent(context, ACTION_GEOFENCING),
                flags);
    }

    /**
     * Only checks network type for connectivity NONE
     */
    private void onConnectivityChanged(Context context) {
        //Current network state
        String networkStateType = NetworkUtils.getNetworkType(context);

        logger.d("Connectivity changed");

        // A null network type and the string "none", compared without case, both count as offline,
        // so the scheduled pending-actions alarm is cancelled instead of running the queue.
        if (networkStateType == null || networkStateType.equalsIgnoreCase("none")) {
            // connectivity is not obtained, so just cancel the upload process alarm.
            mRequestWorkerQueue.cancelExecutePendingActionsAlarm();
        } else {
            // If there is a network, run the pending actions
            mRequestWorkerQueue.executePendingActionsInBackground();
        }
    }

    /**
     * For geofencing, just record the events
     */
    private void processGeofencing(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // A null event (the intent carries no geofencing data) or an event with an error is
        // dropped without logging.
        if (geofencingEvent == null || geofencingEvent.hasError()) {
            return;
        }

        int geofenceTransition = geofencingEvent.getGeofenceTransition();

        List<Geofence> triggeredGeofencesList;

        // Only enter and exit are handled; dwell or any other transition value falls through and
        // nothing is logged.
        switch (geofenceTransition) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                triggeredGeofencesList = geofencingEvent.getTriggeringGeofences();
                for (Geofence geofence : triggeredGeofencesList) {
                    String geofenceId = geofence.getRequestId();
                    // One event has a single transition type, applied to every triggering
                    // geofence, each logged by its request id.
                    if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                        logManager.logUserExitedArea(geofenceId);
                    } else {
                        logManager.logUserEnteredArea(geofenceId);
                    }
                }
                break;
        }
    }

    @Override
    public void init(@NonNull Hub hub) {
        // These four fields are read by the handlers below and stay null until this runs.
        logManager = hub.getLogManager();
        pushManager = hub.getPushManager();
        geofencingLocationRegister = hub.getGeofencingLocationRegister();
        mRequestWorkerQueue = hub.getRequestWorkerQueue();
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // If the SDK is not well initialized, skip that.
        if (!NorleNorInternal.componentInit(this)) {
            Log.d(this.getClass().getName(), "NorleNor SDK not initialized...");
            return;
        }
        // Each comparison calls equals on the constant, so a null action matches nothing and the
        // method ends without work. Reboot is compared without case, boot with exact case.
        String action = intent.getAction();

        // Check if it's a reboot or boot intent
        if (ACTION_REBOOT_COMPLETED.equalsIgnoreCase(action) || ACTION_BOOT_COMPLETED.equals(action)) {
            // After a boot the registered geofences are restored before the upload queue and
            // unread notifications are processed.
            geofencingLocationRegister.registerGeofencesFromReboot();
            // Try launch upload process
            mRequestWorkerQueue.executePendingActionsInBackground();
            pushManager.displayUnReadNotifications();
            return;
        }

        if (ACTION_SESSION.equalsIgnoreCase(action)) {
            logManager.closeSession();
            return;
        }

        // Force upload list
        if (ACTION_FORCE_UPLOAD.equalsIgnoreCase(action)) {
            // No return follows, so control goes on to the later checks, none of which match this
            // action.
            mRequestWorkerQueue.executePendingActionsInBackground();
        }

        // Check if it is a network event
        if (ACTION_NETWORK.equalsIgnoreCase(action)) {
            // From Android N onward this action returns without work; only older versions react to
            // connectivity broadcasts here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                onConnectivityChanged(context);
            }
            return;
        }
        // Catch geofencing events
        if (ACTION_GEOFENCING.equalsIgnoreCase(action)) {
            processGeofencing(intent);
            return;
        }

        if (ACTION_NOTIFICATION.equalsIgnoreCase(action)) {
            pushManager.processNotificationContentAction(intent);
            return;
        }

        // With no return here, the dismiss check still runs but cannot match a local-notification
        // action.
        if (ACTION_LOCAL_NOTIFICATION.equalsIgnoreCase(action)) {
            pushManager.processLocalNotification(intent);
        }

        if (ACTION_DISMISS_NOTIFICATION.equalsIgnoreCase(action))
            pushManager.markAsDismissed(intent);
    }
}
