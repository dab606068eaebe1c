// Stand-in for Airship UAirship (not served here): the started Airship and its parts; nothing leaves the device.
package com.urbanairship;

import android.app.Application;

import com.urbanairship.analytics.Analytics;
import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.contacts.Contact;
import com.urbanairship.push.PushManager;

import java.util.ArrayList;
import java.util.List;

public final class UAirship {
    private static final Object LOCK = new Object();
    private static final List<OnReadyCallback> pending = new ArrayList<>();
    private static UAirship shared;

    private final Application application;
    private final AirshipConfigOptions options;
    /**
     * The config options play no part in which features start enabled, while Airship takes its
     * enabled features from them.
     */
    private final PrivacyManager privacyManager = new PrivacyManager();
    private final PushManager pushManager = new PushManager();
    private final Analytics analytics = new Analytics(privacyManager);
    private final AirshipChannel channel = new AirshipChannel(privacyManager);
    private final Contact contact = new Contact(privacyManager);

    private UAirship(Application application, AirshipConfigOptions options) {
        this.application = application;
        this.options = options;
    }

    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    /** Starts Airship for the application, then runs the callback and those waiting for it. */
    public static void takeOff(Application application, AirshipConfigOptions options, OnReadyCallback callback) {
        List<OnReadyCallback> ready;
        UAirship airship;
        synchronized (LOCK) {
            // Every call makes a new instance and replaces the shared one, whereas Airship ignores
            // any takeOff after the first.
            airship = new UAirship(application, options);
            shared = airship;
            ready = new ArrayList<>(pending);
            pending.clear();
        }
        if (callback != null) {
            callback.onAirshipReady(airship);
        }
        for (OnReadyCallback waiting : ready) {
            waiting.onAirshipReady(airship);
        }
    }

    public static boolean isFlying() {
        synchronized (LOCK) {
            return shared != null;
        }
    }

    /** Throws IllegalStateException before takeOff. */
    public static UAirship shared() {
        synchronized (LOCK) {
            if (shared == null) {
                throw new IllegalStateException("takeOff must be called before shared()");
            }
            return shared;
        }
    }

    /** Runs the callback now when flying, else once takeOff is done. */
    public static Cancelable shared(OnReadyCallback callback) {
        UAirship airship;
        synchronized (LOCK) {
            airship = shared;
            if (airship == null) {
                pending.add(callback);
                return () -> {
                    synchronized (LOCK) {
                        return pending.remove(callback);
                    }
                };
            }
        }
        // The callback runs on the calling thread before this returns, whereas Airship posts it to
        // the main looper by default.
        callback.onAirshipReady(airship);
        return () -> false;
    }

    public PrivacyManager getPrivacyManager() {
        return privacyManager;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public AirshipChannel getChannel() {
        return channel;
    }

    public Contact getContact() {
        return contact;
    }
}
