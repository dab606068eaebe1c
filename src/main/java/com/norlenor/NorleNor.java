package com.norlenor;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.app.NotificationCompat;

import com.norlenor.configuration.ManifestConfiguration;
import com.norlenor.datawallet.Policy;
import com.norlenor.internal.NorleNorInternal;
import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.lifecycle.foreground.DefaultForegroundStateMonitor;
import com.dorbevex.android.internal.listener.FaSdkReceiver;
import com.dorbevex.android.internal.object.PushData;
import com.dorbevex.android.internal.service.CampaignWorkerQueue;
import com.dorbevex.android.internal.utils.InstallationChecker;
import com.dorbevex.android.internal.utils.Ln;
import com.dorbevex.android.internal.utils.NotificationsUtils;
import com.google.firebase.messaging.RemoteMessage;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * NorleNor is the class that provides SDK functionality setup.
 *
 */
public final class NorleNor
{
    /**
     * Static, so the nested static classes can log through it too.
     */
    private static final Ln logger = new Ln(NorleNor.class);

    /**
     * Null until init succeeds. It is assigned only inside the synchronized init and never cleared
     * here. Every public entry point checks it first and returns null or false, or does nothing,
     * while it is null.
     */
    @VisibleForTesting static Hub hub;

    private NorleNor() {
    }

    /**
     * This enum is used to define the level of a trace.<br />
     * It is used in conjunction with {@link Configuration#onConsoleLog}.
     */
    public enum Severity {

        /* DEBUG TRACE */
        Debug,
        /* INFO TRACE */
        Info,
        /* WARNING TRACE */
        Warning,
        /* ERROR TRACE */
        Error,
        /* BUG TRACE */
        Bug
    }

    /**
     * A push or in-app message.
     */
    public interface Message {

        /**
         * Returns <b>true</b> if it is a silent push message.
         *
         * @return <b>true</b> if it is a silent push message
         */
        boolean isSilentPush();

        /**
         * Returns <b>true</b> if it is a push message.
         *
         * @return <b>true</b> if it is a push message
         */
        boolean isPush();

        /**
         * Returns <b>true</b> if it is an in-app message.
         *
         * @return <b>true</b> if it is an in-app message
         */
        boolean isInApp();

        /**
         * Get message title.
         *
         * @return message title
         */
        String getTitle();

        /**
         * Get message body.
         *
         * @return message body
         */
        String getBody();

        /**
         * Get the url associated with a push message.
         *
         * @return message url, or null if none provided
         */
        String getUrl();

        /**
         * Get parameters associated with a push message.
         *
         * @return map associating a String key with a String value
         */
        Map<String, String> getParams();

        /**
         * Get the deep link url associated with a push message.
         *
         * @return deep link url string
         */
        String getDeepLinkUrl();

        /**
         * Get the raw data associated with a push message.
         *
         * @return raw data object
         */
        JSONObject getRawData();

        /**
         * Get the notification ID provided by the API.
         * It can be used to {@link #cancelNotification(Context)} an already
         * displayed notification.
         *
         * @return notification ID
         */
        int getNotificationId();

        /**
         * Used to know if the user has dismissed the push message.
         * It always returns <b>false</b> for in-app messages.
         *
         * @return <b>true</b> if the push message has been dismissed, else otherwise.
         */
        boolean isNotificationDismissed();

        /**
         * Cancel this Message notification.
         *
         * @param context An instance of {@code Context}.
         */
        void cancelNotification(Context context);

        /**
         * Get the message category.
         *
         * @return the message category
         */
        String getCategory();

        /**
         * Get the message id.
         *
         * @return the message id
         */
        String getId();

        /**
         * Check whether the message has been marked as read or not.
         *
         * @return <b>true</b> if the message has been read, <b>false</b> otherwise
         */
        boolean isRead();

        /**
         * Get the date at which the message has been received.
         *
         * @return the received date
         */
        Date getReceivedDate();

        /**
         * Get the campaign id.
         *
         * @return the campaign id
         * @deprecated replaced by {@link #getId()}.
         */
        @Deprecated
        String getCampaignId();

        /**
         * Get the layout.
         *
         * @return the layout name
         */
        String getLayout();

        /**
         * Get the message type.
         *
         * @return the message type
         */
        String getMessageType();
    }

    /**
     * This enum is used to define the gender of the user.
     */
    public enum Gender {
        /**
         * Male
         */
        MALE(1),
        /**
         * Female
         */
        FEMALE(2),
        /**
         * Other
         */
        OTHER(3);

        private final int number;

        /**
         * getNumber returns these fixed numbers 1 to 3. Reordering the constants does not change
         * them; editing the arguments does.
         */
        Gender(int number) {
            this.number = number;
        }

        /**
         * Get the enum value
         *
         * @return enum value
         */
        public int getNumber() {
            return number;
        }
    }

    /**
     * Returns true when the configuration is missing, the reverse of an is-valid check.
     */
    private static boolean checkConfigurationIsNull(Configuration configuration) {
        if (configuration == null) {
            logger.e("Configuration must not be null");
            return true;
        }
        return false;
    }

    /**
     * Returns true when the context is missing, after logging it.
     */
    private static boolean checkContextNull(Context context) {
        if (context == null) {
            logger.e("Context must not be null");
            return true;
        }
        return false;
    }

    /**
     * Method to help to show the QA helper.
     * The QA helper allows to verify that the Follow Analytics SDK is correctly integrated.
     *
     * @param activity must not be null
     */
    public static void displaySDKValidatorDialog(@NonNull final Activity activity) {
        // @NonNull is not checked at runtime, so a null activity is logged and ignored.
        if (activity == null) {
            logger.e("Activity parameter is null.");
            return;
        }
        InstallationChecker.displaySDKValidatorDialog(activity);
    }

    /**
     * Retrieves the SDK ID of the current device.
     *
     * @see #setUserId(String)
     */
    public static String getDeviceId() {
       // Null before init.
       return isInitialized(hub)
                ? com.dorbevex.android.internal.Configuration.getDeviceId()
                : null;
    }

    /**
     * Retrieve a String representing the Environment.
     *
     * @return a String representing the environment, or null if not configured.
     */
    @Nullable public static String getEnvironment() {
        return isInitialized(hub) ? hub.getUrlManager().getConfigurationEnvironment() : null;
    }

    /**
     * Get the Opt-in status for analytics.
     */
    public static boolean getOptInAnalytics() {
        // Before init this returns false, the same as an opt-out.
        return isInitialized(hub) && hub.getOptInAnalyticsState().getOptInAnalytics();
    }

    /**
     * Get the Opt-in status for heap dump.
     * @deprecated
     */
    @Deprecated
    public static boolean getOptInHeapDump() {
        return isInitialized(hub) && hub.getOptInHeapDumpState().getOptInHeapDump();
    }

    /**
     * Get the Opt-in status for push notifications.
     */
    public static boolean getOptInNotifications() {
        return isInitialized(hub) && hub.getOptInNotificationsState().getOptInNotifications();
    }

    /**
     * Get the SDK platform
     */
    public static String getSDKPlatform() {
        return "android";
    }

    /**
     * Get the version number of the Norlenor SDK engine.
     */
    public static String getSDKVersion() {
        return "6.8.0";
    }

    /**
     * Retrieves the user ID associated with the current client device.
     *
     * @see #setUserId(String)
     */
    public static String getUserId() {
        return isInitialized(hub) ? hub.getAttributeManager().getUserId() : null;
    }

    /**
     * <p>Initializes the NorleNor services.<br />
     * This method will get your configuration from the manifest.</p>
     * <p><b>You must call this method to be able to start using the NorleNor services.</b></p>
     * <p>You should call it in your Application's onCreate() method.</p>
     *
     * @param context your application context
     */
    public static synchronized void init(@NonNull Context context) {
        if (checkContextNull(context)) {
            logger.e("Initialisation of NorleNor SDK failed.");
            return;
        }

        Configuration configuration;

        // The manifest is read only while the SDK is not yet initialised, and the nested init
        // checks everything again. Both methods synchronize on the class, so the nested call
        // re-enters the same lock rather than blocking.
        if (hub == null) {
            configuration = ManifestConfiguration.getCustomizedConfiguration(context);
            // Carries the logger's current verbose state into the configuration built from the
            // manifest.
            configuration.isVerbose = Ln.isVerbose();
            init(context, configuration);
        } else {
            logger.e("NorleNor SDK already initialised.");
        }
    }

    /**
     * <p>Initializes the NorleNor services.
     * You should call it in your Application's onCreate() method.</p>
     *
     * @param context       your application context
     * @param configuration the analytic configuration
     */
    public static synchronized void init(@NonNull Context context, @NonNull Configuration configuration) {
        // The annotations are not enforced at runtime, so nulls are still caught here. They are
        // logged and the SDK stays uninitialised.
        if (checkContextNull(context) || checkConfigurationIsNull(configuration)) {
            logger.e("Initialisation of NorleNor SDK failed.");
            return;
        }

        // A second init is ignored even when it has another configuration; the first Hub stays.
        if (hub != null) {
            logger.e("NorleNor SDK already initialised.");
            return;
        }

        // Done first, so Ln already holds this configuration and the main looper when the steps
        // below log.
        Ln.setConfiguration(configuration, context.getMainLooper());
        // Manifest values replace those set in code. They must be loaded before isValid, so an API
        // key given only in the manifest passes the check.
        configuration.loadAttributesFromManifest(context);

        /* Check for Analytics configuration validity. */
        if (configuration.isValid()) {
            // The application context is kept rather than the one passed in, so a passed Activity
            // is not held by the static hub.
            hub = new Hub(context.getApplicationContext(), configuration);
            NorleNorInternal.setHub(hub);
            // startSDK reads the static hub, so it must run after the assignment above.
            startSDK(context.getApplicationContext(), configuration);
        } else {
            // hub stays null, so init may be called again with a corrected configuration.
            logger.e("Initialisation of NorleNor SDK failed.");
        }
    }

    /**
     * The parameter shadows the static field; callers pass the static hub. A warning is logged on
     * every call made before init.
     */
    private static boolean isInitialized(Hub hub) {
        final boolean isInitialized = hub != null;
        if (!isInitialized) {
            final Method method = NorleNor.class.getEnclosingMethod();
            if (method != null) {
                logger.w("NorleNor SDK not initialized. Couldn't execute method : " + method.getName());
            } else {
                logger.w("NorleNor SDK not initialized. Couldn't execute method.");
            }
        }
        return isInitialized;
    }

    /**
     * Checks if your device is registered for receiving push notifications with NorleNor.
     */
    public static boolean isRegisteredForPushNotifications() {
        // True only when the SDK is initialised and the stored push authorization is true.
        return isInitialized(hub) && com.dorbevex.android.internal.Configuration.getPushAuthorization();
    }

    /**
     * Log an error with the specified name.
     *
     * @param name The name of the error.
     * @return true if the error has been queued, false otherwise.
     */
    public static boolean logError(String name) {
        return isInitialized(hub) && hub.getLogManager().logError(name);
    }

    /**
     * Log an error with the specified name and reason.
     *
     * @param name   The name of the error.
     * @param reason The reason of the error.
     * @return true if the error has been queued, false otherwise.
     */
    public static boolean logError(String name, String reason) {
        return isInitialized(hub) && hub.getLogManager().logError(name, reason);
    }

    /**
     * Log an error with the specified name and parameters.
     *
     * @param name   The name of the error.
     * @param params The parameters of the error.
     * @return true if the error has been queued, false otherwise.
     */
    public static boolean logError(String name, Map<String, String> params) {
        return isInitialized(hub) && hub.getLogManager().logError(name, params);
    }

    /**
     * Use this method to log a named event.<br />
     * ex : logEvent('completeMission')
     *
     * @param eventName The name of the event you want to log.
     * @return true if the event has been queued, false otherwise.
     */
    public static boolean logEvent(String eventName) {
        return isInitialized(hub) && hub.getLogManager().logEvent(eventName);
    }

    /**
     * Use this method to log a named event with a parameter.<br />
     * Parameter will be added to it.<br />
     * ex : logEvent('completeMission', 'user_level')
     *
     * @param eventName  The name of the event you want to log.
     * @param eventValue The value of the event parameter you want to log.
     * @return true if the event has been queued, false otherwise.
     */
    public static boolean logEvent(String eventName, String eventValue) {
        return isInitialized(hub) && hub.getLogManager().logEvent(eventName, eventValue);
    }

    /**
     * Use this method to log a named event with a HashMap of parameters.<br />
     * ex :
     * <pre>
     * HashMap <String, String> map = new HashMap <String, String>();
     * map.put('goal_1', 'done');
     * map.put('goal_2', 'done');
     * logEvent('completeMission', map)
     * </pre>
     *
     * @param eventName  The name of the event you want to log.
     * @param parameters The parameters of the event you want to log.
     * @return true if the event has been queued, false otherwise.
     */
    public static boolean logEvent(String eventName, Map<String, String> parameters) {
        return isInitialized(hub) && hub.getLogManager().logEvent(eventName, parameters);
    }

    /**
     * Log the user location.
     *
     * @param latitude  The latitude of the user.
     * @param longitude The longitude of the user.
     * @return true if the location has been queued, false otherwise.
     */
    public static boolean logLocation(double latitude, double longitude) {
        return isInitialized(hub) && hub.getLogManager().logLocation(latitude, longitude);
    }

    /**
     * Log the user location.
     *
     * @param location the user location as a Location object
     * @return true if the location has been queued, false otherwise.
     */
    public static boolean logLocation(Location location) {
        return isInitialized(hub) && hub.getLogManager().logLocation(location);
    }

    /**
     * Display the OS (operating system) Notification settings screen for the application.
     * If the notifications are already active, there is no message displayed, the
     * settings screen remains hidden.
     */
    public static void openNotificationSettingsEventually() {
        if (isInitialized(hub)) {
            Context context = hub.getContext();
            if (!NotificationsUtils.isNotificationEnabled(context)) {
                Intent action = new Intent();
                // Needed to start an activity from a non-Activity context, such as the context
                // held by the hub.
                action.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Android O and later take the package through the platform extra.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    action.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    action.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    action.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    action.putExtra("app_package", context.getPackageName());
                    action.putExtra("app_uid", context.getApplicationInfo().uid);
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    action.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    action.addCategory(Intent.CATEGORY_DEFAULT);
                    action.setData(Uri.parse("package:" + context.getPackageName()));
                }
                context.startActivity(action);
            }
        }
    }

    /**
     * Send message data to NorleNor push receiver to display the notification.
     * <p><b>This method must be called from the FirebaseMessagingService onMessageReceived method.</b></p>
     *
     * @param context   your application context
     * @param message  the RemoteMessage data send from FirebaseMessagingService
     * @return true if the notification has been processed, false otherwise.
     */
    public static boolean processFirebaseMessage(Context context, RemoteMessage message) {
        // message is dereferenced before any check, so it must not be null. The payload is read
        // and logged even when the SDK is not initialised. Only the "message" data key is used.
        // The result is false before init or when PushData.parse returns null.
        final String payload = message.getData().get("message");
        logger.d("Payload " + payload);
        if (isInitialized(hub)) {
            final PushData pushData = PushData.parse(payload);
            if (pushData != null) {
                hub.getPushManager().processNotification(pushData);
                return true;
            }
        }
        return false;
    }

    /**
     * Activate or Deactivate HeapDump.
     * @deprecated
     */
    @Deprecated
    public static void setHeapDumpEnabled(boolean optInHeapDump) {
        // Acts only when the value changes, so repeated calls neither upload again nor reset
        // again. Opting in uploads any heap dump in the background; opting out resets the heap
        // dump manager.
        if (isInitialized(hub) && optInHeapDump != hub.getOptInHeapDumpState().getOptInHeapDump()) {
            hub.getOptInHeapDumpState().setOptInHeapDump(optInHeapDump);
            logger.d("Opt-in Heap Dump : " + hub.getOptInHeapDumpState().getOptInHeapDump());
            if (optInHeapDump) {
                hub.getRequestWorkerQueue().uploadHeapDumpIfNeededInBackground();
            } else {
                hub.getHeapDumpManager().reset();
            }
        }
    }

    /**
     * Start or stop sending analytics data.
     */
    public static void setOptInAnalytics(boolean optInAnalytics) {
        // Acts only on a change, so calling with the current value neither starts nor closes a
        // session.
        if (isInitialized(hub) && optInAnalytics != hub.getOptInAnalyticsState().getOptInAnalytics()) {
            hub.getOptInAnalyticsState().setOptInAnalytics(optInAnalytics);
            logger.d("Opt-in for analytics : " + hub.getOptInAnalyticsState().getOptInAnalytics());
            if (optInAnalytics) {
                hub.getLogManager().startNewSessionWithOptIn();
            } else {
                hub.getLogManager().closeSessionsWithOptOut();
            }
        }
    }

    /**
     * Manage opt in status of push notifications.
     */
    public static void setOptInNotifications(boolean optInNotifications) {
        // Unlike the other opt-ins there is no change check. Every call stores the value and runs
        // the pending background actions.
        if (isInitialized(hub)) {
            hub.getOptInNotificationsState().setOptInNotifications(optInNotifications);
            logger.d("Opt-in for notifications : " + hub.getOptInNotificationsState().getOptInNotifications());
            hub.getRequestWorkerQueue().executePendingActionsInBackground();
        }
    }

    /**
     * Set the current device push token to NorleNor.
     *
     * @param pushToken the push token String that you have received from Firebase
     */
    public static void setPushToken(String pushToken) {
        if (isInitialized(hub)) {
            // Registration runs on the request worker queue, not on the calling thread.
            hub.getRequestWorkerQueue().registerPushTokenInBackground(pushToken);
        }
    }

    /**
     * Set the delay applied to requests sent to the API.
     *
     * @param requestDelay the request delay
     */
    public static void setRequestDelay(final long requestDelay) {
        if (isInitialized(hub)) {
            // Stored through the internal static configuration, but only once the SDK is
            // initialised.
            com.dorbevex.android.internal.Configuration.saveRequestDelay(requestDelay);
        }
    }

    /**
     * Set an <b>optional</b> unique user identifier that can be an email address, a login, etc.
     *
     * @param userId User ID
     * @see #getDeviceId()
     */
    public static void setUserId(String userId) {
        if (isInitialized(hub)) {
            // Null unsets the user id. The log manager is told only when the attribute manager
            // returns true for the set or the unset.
            if (userId == null) {
                if (hub.getAttributeManager().unsetUserId()) {
                    hub.getLogManager().unsetUserId();
                }
            } else {
                if (hub.getAttributeManager().setUserId(userId)) {
                    hub.getLogManager().changeUserId(userId);
                }
            }
        }
    }

    /**
     * Relies on the static hub already being assigned by init.
     */
    private static void startSDK(@NonNull Context context, @NonNull Configuration configuration) {
        hub.startSDK();
        InstallationChecker.printSDKValidatorMessageInConsoleLog(context, configuration);
    }

    /**
     * <p>Interface to define a message handler in charge of processing push and KPI receipts.</p>
     */
    public interface MessageHandler extends com.dorbevex.android.MessageHandler {}

    /**
     * Default class for {@link com.norlenor.NorleNor.MessageHandler} implementation
     */
    public abstract static class DefaultMessageHandler extends com.dorbevex.android.internal.push.DefaultMessageHandler {}

    /**
     * The configuration class that provide SDK configuration setup.
     */
    public static class Configuration {

        /**
         * Created with the runtime class, so a subclass passes its own class rather than
         * Configuration.
         */
        private final Ln logger = new Ln(getClass());

        /**
         * The API key. This is a secret (or private) key, so please do not share it with
         * anybody when releasing your application. This is an app specific key.
         *
         * <ul>
         * <li>If this key is not valid, the initialization will fail.</li>
         * <li>The value set in the manifest will take priority over the setting in this file.</li>
         * </ul>
         */
        protected String apiKey = "";

        /**
         * The protocol (http or https) under which the NorleNor service communicates. Default is https.
         */
        protected String environmentProtocol = "https";

        /**
         * The environment (stage, int, sandbox, and so on).
         * <p>Can be set in the manifest.</p>
         */
        protected String environment = "";

        /**
         * The Environment Domain.
         * <p>Can be set in your manifest.</p>
         */
        protected String environmentDomain = "analytics-service.example";

        /**
         * The "hasEnvironmentSubdomain" attribute. Default is true, "xxx.yyy.com".
         * It defines if the configuration's environment variable has a subdomain or not.
         * False is for "xxx.com", true for "yyy.xxx.com"
         */
        protected boolean hasEnvironmentSubdomain = true;

        /**
         * The mode of the analytics.
         * Use prod to send data to production environment, dev for stage environment.
         */
        protected ApiMode apiMode = ApiMode.PROD;

        /**
         * Defines the time under which it is not necessary to create a new session (/login the user) after resuming the app.<br />
         * <p>This is in seconds. The default is <b>120</b>.</p>
         * <ul>
         * <li>The minimum acceptable value is 15 (seconds). Any value below it will be overridden and set to 15.</li>
         * <li>The maximum acceptable value is 3600 (seconds). Any value above it will be overridden and set to 3600.</li>
         * </ul>
         */
        protected int maxBackgroundTimeWithinSession = 120;

        /**
         * The default value to set Opt-In for analytics.<br />
         * Default value is <b>true</b>.
         */
        protected boolean optInAnalyticsDefault = true;

        /**
         * The default value to set Opt-In for push notifications.<br />
         * Default value is <b>true</b>.
         */
        protected boolean optInNotificationsDefault = true;

        /**
         * The default value to set Opt-In for heap dump.<br />
         * Default value is <b>false</b>.
         * @deprecated
         */
        @Deprecated
        protected boolean optInHeapDumpDefault = false;

        /**
         * Set to true to enable debug and verbose mode.
         * <p>Default is false</p>
         */
        protected boolean isVerbose;

        /**
         * Used to determine if the DataWallet Panel will be enabled or disabled at startup.
         * ** field not used **
         */
        protected boolean isDataWalletEnabled;

        /**
         * Indicates if In-App messages will be persisted locally until their expiration.<br />
         * <p>Default is false.</p>
         */
        protected boolean archiveInAppMessages;

        /**
         * Indicates if push messages will be persisted locally until their expiration.<br />
         * <p>Default is false.</p>
         */
        protected boolean archivePushMessages;

        /**
         * The default policy file path.<br/>
         * <p>Default is unset.</p>
         */
        protected String dataWalletDefaultPolicyPath;

        /**
         * Optional. Enable this flag to take a snapshot of the last known location of the user, if any.
         *
         * Default: false
         */
        protected boolean lastKnownLocationEnabled = false;

        /**
         * The notification channel name used for the push notifications.<br />
         * <p>Default is application name</p>
         */
        protected String notificationChannelName = "";

        /**
         * Default constructor.
         */
        public Configuration() {
        }

        /**
         * Returns the api key.
         *
         * <ul>
         * <li>If this key is not valid, the initialization will fail.</li>
         * <li>The value set in the manifest will take priority over the setting in this file.</li>
         * </ul>
         *
         */
        public String getApiKey() {
            return apiKey;
        }

        /**
         * Return the {@link com.norlenor.NorleNor.ApiMode}, default to PROD
         */
        @NonNull
        public ApiMode getApiMode() {
            return apiMode;
        }

        /**
         * Indicates if In-App messages will be persisted locally until their expiration.<br />
         * <p>Default is false.</p>
         */
        public boolean getArchiveInAppMessages() {
            return archiveInAppMessages;
        }

        /**
         * Indicates if push messages will be persisted locally until their expiration.<br />
         * <p>Default is false.</p>
         */
        public boolean getArchivePushMessages() {
            return archivePushMessages;
        }

        /**
         * The default <b>asset</b> path for Data Wallet policy, or null if unset.
         */
        @Nullable
        public String getDefaultPolicyFilePath() {
            return dataWalletDefaultPolicyPath;
        }

        /**
         * Get the {@code Environment}.
         * <p>The environment set in the manifest will overwrite any existing environment set in this file.</p>
         */
        public String getEnvironment() {
            return environment;
        }

        /**
         * Get the {@code Environment Domain}.
         * <p>The environment domain set in the manifest will overwrite any existing value set in this file.</p>
         */
        public String getEnvironmentDomain() {
            return environmentDomain;
        }

        /**
         * Get the protocol (http or https) under which the NorleNor communicate. Default is https.
         */
        @NonNull
        public String getEnvironmentProtocol() {
            return environmentProtocol;
        }

        /**
         * Get duration under which it is not necessary to create a new session (/login the user)
         * after resuming the app in seconds.
         */
        public int getMaxBackgroundTimeWithinSession() {
            return maxBackgroundTimeWithinSession;
        }

        /**
         * Get Notification Channel Name for push notifications.
         */
        public String getNotificationChannelName(Context context) {
            // When the name is empty, it is filled from the application label on that call and
            // kept in the field. The context is only used then, and later calls return the stored
            // label.
            if (notificationChannelName.isEmpty()) {
                notificationChannelName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }
            return notificationChannelName;
        }

        /**
         * Get the default value to set Opt-In for Analytics.<br />
         */
        public boolean getOptInAnalyticsDefault() {
            return optInAnalyticsDefault;
        }

        /**
         * Get the default value to set Opt-In for Heap Dump.<br />
         * @deprecated
         */
        @Deprecated
        public boolean getOptInHeapDumpDefault() {
            return optInHeapDumpDefault;
        }

        /**
         * Get the default value to set Opt-In for Notifications.<br />
         */
        public boolean getOptInNotificationsDefault() {
            return optInNotificationsDefault;
        }

        /**
         * Return true if the "hasEnvironmentSubdomain" is true, false otherwise.
         * The default value is true.
         */
        public boolean hasEnvironmentSubdomain() {
            return hasEnvironmentSubdomain;
        }

        /**
         * Check if this build has Data Wallet enabled. Always returns false.
         * @deprecated
         */
        @Deprecated
        public boolean isDataWalletEnabled() {
            return false;
        }

        /**
         * Check if this build will snapshot the last known location at init.
         */
        public boolean isLastKnownLocationEnabled() {
            return this.lastKnownLocationEnabled;
        }

        /**
         * Can be called on NorleNor.Configuration to know if the current configuration is valid.
         *
         * @return true if the configuration is valid, false otherwise.
         */
        boolean isValid() {

            // Only the API key decides the result. Background times out of range are clamped as a
            // side effect and never make the configuration invalid.
            boolean isValid = true;

            String apiKey = getApiKey();
            // A key made only of spaces counts as missing, the same as null.
            if (apiKey == null || apiKey.trim().isEmpty()) {
                logger.e("Api Key not set. Please insert the Api key inside the " + this.getClass().toString() + " class.");
                isValid = false;
            }

            /* Check maxBackgroundTimeWithinSession value validity.
             * 15 is the minimum value for maxBackgroundTimeWithinSession.
             * 3600 is the maximum value for maxBackgroundTimeWithinSession.
             */
            int maxBackgroundTime = getMaxBackgroundTimeWithinSession();
            // Clamped into 15..3600 seconds: 10 becomes 15, 5000 becomes 3600, and 120 is kept.
            // The field is written directly, so the clamped value stays in this configuration.
            if (maxBackgroundTime < 15) {
                maxBackgroundTimeWithinSession = 15;
                logger.e("Maximum background time within session to low. Default value will be set to 15");
            } else if (maxBackgroundTime > 3600) {
                maxBackgroundTimeWithinSession = 3600;
                logger.e("Maximum background time within session to high. Default value will be set to 3600");
            }

            return isValid;
        }

        /**
         * Is verbose and debug mode enabled?
         */
        public boolean isVerbose() {
            return isVerbose;
        }

        /**
         * Each manifest value replaces the field only when the manifest provides it (non-null);
         * absent entries keep what was set in code. Boolean wrappers let null mean absent for the
         * archive flags.
         */
        void loadAttributesFromManifest(@NonNull Context context) {
            // Get environment domain from manifest
            String envDomainManifest = ManifestConfiguration.getEnvDomain(context);
            if (envDomainManifest != null) {
                environmentDomain = envDomainManifest;
                logger.w("Found Environment Domain setting inside the manifest. Environment Domain : " + environmentDomain + " will be used as default value.");
            }

            // Get API key from manifest
            final String apiKeyManifest = ManifestConfiguration.getApiKey(context);
            if (apiKeyManifest != null) {
                apiKey = apiKeyManifest;
                logger.w("Found FAID attribute inside the manifest. It will be used as default value.");
            }

            // Get environment from manifest
            String envManifest = ManifestConfiguration.getEnv(context);
            if (envManifest != null) {
                environment = envManifest;
                logger.w("Found Environment setting inside the manifest. Environment: " + environment + " will be used as default value.");
            }

            // Get push message archive status from manifest
            final Boolean archivePushMessages = ManifestConfiguration.getMessagePush(context);
            if (archivePushMessages != null) {
                this.archivePushMessages = archivePushMessages;
                logger.w("Found Push Message Archive setting inside the manifest. Push Message Archive : " + archivePushMessages + " will be used as default value.");
            }

            // Get in-app message archive status from manifest
            final Boolean archiveInAppMessages = ManifestConfiguration.getMessageInApp(context);
            if (archiveInAppMessages != null) {
                this.archiveInAppMessages = archiveInAppMessages;
                logger.w("Found InApp Message setting inside of the manifest. InApp Message Archive : " + archiveInAppMessages + " will be used as default value.");
            }
        }

        /**
         * You may override this if you want to process trace logs.
         *
         * @param trace    The trace that was logged.
         * @param severity The severity of the trace.
         * @param tags     Provides additional information about the trace.
         */
        public void onConsoleLog(String trace, Severity severity, String[] tags) {
        }

        /**
         * Will be called when the Data Wallet policy configuration has been changed.
         */
        public void onDataWalletPolicyChanged() {
        }

        /**
         * May be overridden to be notified when a notification is received.
         *
         * @param message the following Message object:
         *                <ul>
         *                <li>{@link Message#isInApp}</li>
         *                <li>{@link Message#isPush}</li>
         *                <li>{@link Message#isSilentPush}</li>
         *                <li>{@link Message#getBody}</li>
         *                <li>{@link Message#getParams}</li>
         *                <li>{@link Message#getRawData}</li>
         *                <li>{@link Message#getTitle}</li>
         *                <li>{@link Message#getUrl}</li>
         *                <li>{@link Message#getNotificationId}</li>
         *                <li>{@link Message#isNotificationDismissed}</li>
         *                <li>{@link Message#cancelNotification}</li>
         *                </ul>
         */

        public void onNotificationReceived(Message message) {
        }
    }

    /**
     * An enum containing provided API modes.
     * Used to define how the SDK data will be identified
     */
    public enum ApiMode {
        PROD("prod"),
        DEV("dev");

        private final String name;

        /**
         * getName returns the lowercase label, for example "prod", while Enum.name() still returns
         * "PROD".
         */
        ApiMode(final String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The <code>NotificationBuilder</code> that should be used
     * to display push notifications.
     */
    public static class NotificationBuilder extends NotificationCompat.Builder {

        /**
         * Each flag is set by the first call to its setter, and later calls are then ignored.
         */
        private boolean isContentIntentSet = false;
        private boolean isDeleteIntentSet = false;

        public NotificationBuilder(Context context, String channelId) {
            super(context, channelId);
        }

        /**
         * Overridden to disallow this method, calling it will have no effect.
         * Please use {@link #addAction(Context, int, String, String)} instead.
         */
        @Override
        public NotificationBuilder addAction(int icon, CharSequence title, PendingIntent intent) {
            // Plain actions would not go through the SDK broadcast receiver, so this overload only
            // logs and returns the builder unchanged.
            logger.e("Failed attempt to call addAction(int,CharSequence,PendingIntent). " +
                    "Calling this method will have no effect. " +
                    "Please use addAction(Context context, int actionIcon, String actionLabel, String actionIdentifier) instead;");
            return this;
        }

        /**
         * Add a NorleNor-compatible <b>action</b> to the notification.
         *
         * @param context          the application context
         * @param actionIcon       icon of the action
         * @param actionLabel      string label displayed in the action button
         * @param actionIdentifier NorleNor identifier of the action
         */
        public NotificationBuilder addAction(Context context, int actionIcon, String actionLabel, String actionIdentifier) {
            // Request code for this action's PendingIntent, built from the campaign id extra
            // joined with the action identifier. For campaign "42" and action "open" it is the
            // hash of "42open". Distinct codes keep one button's PendingIntent from being matched
            // to another's. A missing campaign id concatenates as the text "null", so the extras
            // must be set on this builder before actions are added.
            int pushId = (getExtras().getString("com.dorbevex.internal.CAMPAIGN_ID") + actionIdentifier).hashCode();
            Intent intent = FaSdkReceiver.getBroadCastIntent(context, "com.dorbevex.android.notification.content");
            // The receiver gets a copy of the builder's extras as they are now, plus the chosen
            // action identifier. Extras added after this call do not reach this action.
            intent.putExtras(getExtras());
            intent.putExtra("action_identifier", actionIdentifier);
            // FLAG_ONE_SHOT lets the PendingIntent be sent only once.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, pushId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            // Calls the parent's addAction(Action) directly. This class overrides that overload to
            // do nothing, so going through it here would drop the action.
            super.addAction(new NotificationCompat.Action.Builder(actionIcon, actionLabel, pendingIntent).build());

            return this;
        }

        /**
         * Overridden to disallow this method, calling it will have no effect.
         * Please use {@link #addAction(Context, int, String, String)} instead.
         */
        @Override
        public NotificationBuilder addAction(NotificationCompat.Action action) {
            // Same as the other disallowed overload: the action is dropped and only an error is
            // logged.
            logger.e("Failed attempt to call addAction(Action). " +
                    "Calling this method will have no effect. " +
                    "Please use addAction(Context context, int actionIcon, String actionLabel, String actionIdentifier) instead;");
            return this;
        }

        /**
         * This and the overrides below only return this class's type. A chained call therefore
         * stays on NotificationBuilder and keeps reaching the restricted overloads above.
         */
        @Override
        public NotificationBuilder addExtras(Bundle extras) {
            super.addExtras(extras);
            return this;
        }

        @Override
        public NotificationBuilder addPerson(String uri) {
            super.addPerson(uri);
            return this;
        }

        @Override
        public NotificationBuilder extend(NotificationCompat.Extender extender) {
            super.extend(extender);
            return this;
        }

        @Override
        public NotificationBuilder setAutoCancel(boolean autoCancel) {
            super.setAutoCancel(autoCancel);
            return this;
        }

        @Override
        public NotificationBuilder setBadgeIconType(int icon) {
            super.setBadgeIconType(icon);
            return this;
        }

        @Override
        public NotificationBuilder setCategory(String category) {
            super.setCategory(category);
            return this;
        }

        @Override
        public NotificationBuilder setChannelId(@NonNull String channelId) {
            super.setChannelId(channelId);
            return this;
        }

        @Override
        public NotificationBuilder setColor(int argb) {
            super.setColor(argb);
            return this;
        }

        @Override
        public NotificationBuilder setColorized(boolean colorize) {
            super.setColorized(colorize);
            return this;
        }

        @Override
        public NotificationBuilder setContent(RemoteViews views) {
            super.setContent(views);
            return this;
        }

        @Override
        public NotificationBuilder setContentInfo(CharSequence info) {
            super.setContentInfo(info);
            return this;
        }

        /**
         * Overridden to disallow this to be set more than once, calling it
         * more than once will have no effect.
         */
        @Override
        public NotificationBuilder setContentIntent(PendingIntent intent) {
            // The first intent set stays. A repeated call, even with null, is ignored.
            if (!isContentIntentSet) {
                isContentIntentSet = true;
                super.setContentIntent(intent);
            }
            return this;
        }

        @Override
        public NotificationBuilder setContentText(CharSequence text) {
            super.setContentText(text);
            return this;
        }

        @Override
        public NotificationBuilder setContentTitle(CharSequence title) {
            super.setContentTitle(title);
            return this;
        }

        @Override
        public NotificationBuilder setCustomBigContentView(RemoteViews contentView) {
            super.setCustomBigContentView(contentView);
            return this;
        }

        @Override
        public NotificationBuilder setCustomContentView(RemoteViews contentView) {
            super.setCustomContentView(contentView);
            return this;
        }

        @Override
        public NotificationBuilder setCustomHeadsUpContentView(RemoteViews contentView) {
            super.setCustomHeadsUpContentView(contentView);
            return this;
        }

        @Override
        public NotificationBuilder setDefaults(int defaults) {
            super.setDefaults(defaults);
            return this;
        }

        /**
         * Overridden to disallow this to be set more than once, calling it
         * more than once will have no effect.
         */
        @Override
        public NotificationBuilder setDeleteIntent(PendingIntent intent) {
            // Same first-call-wins rule as the content intent.
            if (!isDeleteIntentSet) {
                super.setDeleteIntent(intent);
                isDeleteIntentSet = true;
            }
            return this;
        }

        @Override
        public NotificationBuilder setExtras(Bundle extras) {
            super.setExtras(extras);
            return this;
        }

        @Override
        public NotificationBuilder setFullScreenIntent(PendingIntent intent, boolean highPriority) {
            super.setFullScreenIntent(intent, highPriority);
            return this;
        }

        @Override
        public NotificationBuilder setGroup(String groupKey) {
            super.setGroup(groupKey);
            return this;
        }

        @Override
        public NotificationBuilder setGroupAlertBehavior(int groupAlertBehavior) {
            super.setGroupAlertBehavior(groupAlertBehavior);
            return this;
        }

        @Override
        public NotificationBuilder setGroupSummary(boolean isGroupSummary) {
            super.setGroupSummary(isGroupSummary);
            return this;
        }

        @Override
        public NotificationBuilder setLargeIcon(Bitmap icon) {
            super.setLargeIcon(icon);
            return this;
        }

        @Override
        public NotificationBuilder setLights(int argb, int onMs, int offMs) {
            super.setLights(argb, onMs, offMs);
            return this;
        }

        @Override
        public NotificationBuilder setLocalOnly(boolean localOnly) {
            super.setLocalOnly(localOnly);
            return this;
        }

        @Override
        public NotificationBuilder setNumber(int number) {
            super.setNumber(number);
            return this;
        }

        @Override
        public NotificationBuilder setOngoing(boolean ongoing) {
            super.setOngoing(ongoing);
            return this;
        }

        @Override
        public NotificationBuilder setOnlyAlertOnce(boolean onlyAlertOnce) {
            super.setOnlyAlertOnce(onlyAlertOnce);
            return this;
        }

        @Override
        public NotificationBuilder setPriority(int pri) {
            super.setPriority(pri);
            return this;
        }

        @Override
        public NotificationBuilder setProgress(int max, int progress, boolean indeterminate) {
            super.setProgress(max, progress, indeterminate);
            return this;
        }

        @Override
        public NotificationBuilder setPublicVersion(Notification n) {
            super.setPublicVersion(n);
            return this;
        }

        @Override
        public NotificationBuilder setRemoteInputHistory(CharSequence[] text) {
            super.setRemoteInputHistory(text);
            return this;
        }

        @Override
        public NotificationBuilder setShortcutId(String shortcutId) {
            super.setShortcutId(shortcutId);
            return this;
        }

        @Override
        public NotificationBuilder setShowWhen(boolean show) {
            super.setShowWhen(show);
            return this;
        }

        @Override
        public NotificationBuilder setSmallIcon(int icon) {
            super.setSmallIcon(icon);
            return this;
        }

        @Override
        public NotificationBuilder setSmallIcon(int icon, int level) {
            super.setSmallIcon(icon, level);
            return this;
        }

        @Override
        public NotificationBuilder setSortKey(String sortKey) {
            super.setSortKey(sortKey);
            return this;
        }

        @Override
        public NotificationBuilder setSound(Uri sound) {
            super.setSound(sound);
            return this;
        }

        @Override
        public NotificationBuilder setSound(Uri sound, int streamType) {
            super.setSound(sound, streamType);
            return this;
        }

        @Override
        public NotificationBuilder setStyle(NotificationCompat.Style style) {
            super.setStyle(style);
            return this;
        }

        @Override
        public NotificationBuilder setSubText(CharSequence text) {
            super.setSubText(text);
            return this;
        }

        @Override
        public NotificationBuilder setTicker(CharSequence tickerText) {
            super.setTicker(tickerText);
            return this;
        }

        @Override
        public NotificationBuilder setTicker(CharSequence tickerText, RemoteViews views) {
            super.setTicker(tickerText, views);
            return this;
        }

        @Override
        public NotificationBuilder setTimeoutAfter(long durationMs) {
            super.setTimeoutAfter(durationMs);
            return this;
        }

        @Override
        public NotificationBuilder setUsesChronometer(boolean b) {
            super.setUsesChronometer(b);
            return this;
        }

        @Override
        public NotificationBuilder setVibrate(long[] pattern) {
            super.setVibrate(pattern);
            return this;
        }

        @Override
        public NotificationBuilder setVisibility(int visibility) {
            super.setVisibility(visibility);
            return this;
        }

        @Override
        public NotificationBuilder setWhen(long when) {
            super.setWhen(when);
            return this;
        }
    }

    /**
     * Provides method to retrieve push {@link Message}.
     */
    public static final class Push {
        private Push() {
        }

        /**
         * Delete a push data using the given push data identifiers.
         *
         * @param messageIds The unique identifiers of the push data.
         */
        public static void delete(String... messageIds) {
            if (isInitialized(hub)) {
                hub.getInboxManager().delete(messageIds);
            }
        }

        /**
         * Retrieves a push data using the given push data identifier.
         *
         * @param messageId The unique identifier of the push data.
         * @return The push data related to the given identifier.
         */
        public static Message get(String messageId) {
            // Push and InApp call the same inbox get and delete, so the id alone selects the
            // message here, whatever its kind.
            return isInitialized(hub) ? hub.getInboxManager().get(messageId) : null;
        }

        /**
         * Retrieves all push data linked to the user or his device.
         *
         * @return The push data list.
         */
        public static Iterable<Message> getAll() {
            // Returns null rather than an empty list before init, so callers must check before
            // iterating.
            return isInitialized(hub) ? hub.getInboxManager().getPush() : null;
        }

        /**
         * Mark a push data with "read" state using the given push data identifiers
         * @param messageIds The unique identifiers of the push data.
         */
        public static void markAsRead(String... messageIds) {
            if (isInitialized(hub)) {
                hub.getInboxManager().markAsRead(messageIds);
            }
        }

        /**
         * Mark a push data as "unread" state using the given push data identifiers
         *
         * @param messageIds The unique identifiers of the push data.
         */
        public static void markAsUnread(String... messageIds) {
            if (isInitialized(hub)) {
                hub.getInboxManager().markAsUnread(messageIds);
            }
        }
    }

    /**
     * Provides method to retrieve {@link Message} in-app.
     */
    public static final class InApp {

        private InApp() {
        }

        /**
         * Delete an in-app data using the given in-app data identifiers.
         *
         * @param messageIds The unique identifiers of the in-app data.
         */
        public static void delete(String... messageIds) {
            if (isInitialized(hub)) {
                hub.getInboxManager().delete(messageIds);
            }
        }

        /**
         * Retrieves an in-app data using the given in-app data identifier.
         *
         * @param messageId The unique identifier of the in-app data.
         * @return The in-app data related to the given identifier.
         */
        public static Message get(String messageId) {
            return isInitialized(hub) ? hub.getInboxManager().get(messageId) : null;
        }

        /**
         * Retrieves all in-app data linked to the user or his device.
         *
         * @return The in-app data list.
         */
        public static Iterable<Message> getAll() {
            // Null before init, as with Push.getAll.
            return isInitialized(hub) ? hub.getInboxManager().getInApp() : null;
        }

        /**
         * Mark an in-app data with "read" state using the given in-app data identifiers
         * @param messageIds The unique identifiers of the in-app data.
         */
        public static void markAsRead(String... messageIds) {
            if (isInitialized(hub)) {
                hub.getInboxManager().markAsRead(messageIds);
            }
        }

        /**
         * Mark an in-app data as "unread" state using the given in-app data identifiers
         *
         * @param messageIds The unique identifiers of the in-app data.
         */
        public static void markAsUnread(String... messageIds) {
            if (isInitialized(hub)) {
                hub.getInboxManager().markAsUnread(messageIds);
            }
        }

        /**
         * Pause the display of In-App Messages.
         */
        public static void pauseCampaignDisplay() {
            // Works before init. With no hub, the state goes to the static CampaignWorkerQueue
            // flag instead, and no warning is logged.
            if (hub != null) {
                hub.setPauseCampaignDisplay(true);
            } else {
                CampaignWorkerQueue.campaignPaused = true;
            }
        }

        /**
         * This will resume the display of the In-App Messages incoming and waiting.
         */
        public static void resumeCampaignDisplay() {
            // Mirrors pauseCampaignDisplay: before init the static flag is cleared instead of the
            // hub state.
            if (hub != null) {
                hub.setPauseCampaignDisplay(false);
            } else {
                CampaignWorkerQueue.campaignPaused = false;
            }
        }
    }

    /**
     * Provides method to handle Data Wallet KPI.<br />
     *
     * @deprecated
     */
    @Deprecated
    public static final class DataWallet {

        private DataWallet() {
        }

        /**
         * @return the latest locally stored {@link Policy}.
         */
        public static Policy getPolicy() {
            if (isInitialized(hub)) {
                return hub.getDataWallet().retrieveLatestLocalPolicy();
            }
            return null;
        }

        /**
         * @return the isRead state.
         */
        public static boolean isRead() {
            // Returns false both when the Data Wallet is disabled and when the SDK is not
            // initialised.
            if (isInitialized(hub)) {
                if (hub.getDataWallet().isEnabled()) {
                    return hub.getDataWallet().isPolicyRead();
                } else {
                    logger.e("Operation prohibited. Reason : DataWallet disabled.");
                }
            }
            return false;
        }

        /**
         * Set the new isRead state
         *
         * @param newState the new isRead state.
         */
        public static void setIsRead(boolean newState) {
            if (isInitialized(hub)) {
                // Before init nothing is logged from here beyond the init warning; when disabled,
                // the state is left unchanged.
                if (!hub.getDataWallet().isEnabled()) {
                    logger.e("Operation prohibited. Reason : DataWallet disabled.");
                } else {
                    hub.getDataWallet().setPolicyRead(newState);
                }
            }
        }
    }

    /**
     * Provides method to handle NorleNor internal Badge counter.
     */
    public static final class Badge {

        private Badge() {
        }

        /**
         * Get the badge counter.
         *
         * @return the current badge counter
         */
        public static Integer get() {
            // Returns null before init, not zero.
            return isInitialized(hub) ? hub.getBadgeManager().get() : null;
        }

        /**
         * Set the badge counter with a given value.
         *
         * @param value the value to set to the badge counter
         */
        public static void set(Integer value) {
            if (isInitialized(hub)) {
                hub.getBadgeManager().set(value);
            }
        }

        /**
         * Increment or decrement the badge counter with a given delta.
         *
         * @param delta the value to increment (if positive) or decrement (if negative)
         *              the badge counter
         */
        public static void updateBy(Integer delta) {
            if (isInitialized(hub)) {
                hub.getBadgeManager().updateBy(delta);
            }
        }
    }

    /**
     * Provides method to handle Watch Face KPI
     */
    public static final class WatchFace {
        /**
         * One shared Activity instance is reported for both start and stop, so the monitor sees
         * the same object in each call.
         */
        private static final FAWatchFaceMockActivity faWatchFaceMockActivity = new FAWatchFaceMockActivity();

        private WatchFace() {
        }

        /**
         * Logs KPI Watch Face(s) Enter the Background.
         */
        public static void enterBackground() {
            // The cast assumes the hub's monitor is a DefaultForegroundStateMonitor; any other
            // implementation throws ClassCastException here.
            if (isInitialized(hub)) {
                // The default foreground state monitor is hardcoded with activities,
                // here we mock this state.
                ((DefaultForegroundStateMonitor) hub.getForegroundStateMonitor()).onActivityStopped(faWatchFaceMockActivity);
            }
        }

        /**
         * Logs KPI Watch Face(s) Enter the Foreground.
         */
        public static void enterForeground() {
            // Same cast assumption as enterBackground, with the same shared Activity instance.
            if (isInitialized(hub)) {
                // The default foreground state monitor is hardcoded with activities,
                // here we mock this state.
                ((DefaultForegroundStateMonitor) hub.getForegroundStateMonitor()).onActivityStarted(faWatchFaceMockActivity);
            }
        }

        /**
         * Only instantiated with new here and handed to the foreground monitor.
         */
        private final static class FAWatchFaceMockActivity extends Activity {

        }
    }

    /**
     * Provides method to handle GDPR Request
     */
    public static final class GDPR {

        /**
         * If you want to Request to get access to the End-Users Data
         */
        public static void requestToAccessMyData() {
            // The request goes through the request worker queue; nothing is queued before init.
            if (isInitialized(hub)) {
                com.dorbevex.android.internal.GDPR.requestData(com.dorbevex.android.internal.GDPR.TYPE.ACCESS_DATA, hub.getRequestWorkerQueue());
            }
        }

        /**
         * If you want to Request to Delete End-Users Data
         */
        public static void requestToDeleteMyData() {
            // Same as the access request, with the delete type.
            if (isInitialized(hub)) {
                com.dorbevex.android.internal.GDPR.requestData(com.dorbevex.android.internal.GDPR.TYPE.DELETE_DATA, hub.getRequestWorkerQueue());
            }
        }
    }

    /**
     * Provides method to set custom user attributes.
     */
    public static final class UserAttributes {

        private UserAttributes() {
        }

        /**
         * Add the specified string value to the set associated with the specified key.
         *
         * @param key   given key
         * @param value values to insert
         * @return true if the value is correctly inserted in the set, false otherwise.
         * <pre>
         * {@code
         * NorleNor.UserAttributes.addToSet("music", "Dubstep", "Indie");
         * }
         * </pre>
         */
        public static boolean addToSet(@NonNull String key, @NonNull String... value) {
            // Starts from the init state. add runs before "&& status", so every value is attempted
            // even after one fails; swapping the operands would short-circuit and skip the rest.
            // If "Dubstep" fails and "Indie" succeeds, Indie is still added and the result is
            // false. With no values the result is true once the SDK is initialised.
            boolean status = isInitialized(hub);
            if (status) {
                for (String s : value) {
                    status = hub.getAttributeManager().add(key, s) && status;
                }
            }
            return status;
        }

        /**
         * Deletes the attribute under key. Returns false before init or when the delete reports
         * false.
         */
        public static boolean clear(String key) {
            return isInitialized(hub) && hub.getAttributeManager().delete(key);
        }

        /**
         * Remove all elements of the set specified by the key
         *
         * @param key given key
         * @return true if the set is correctly emptied, false otherwise.
         * <pre>
         * {@code
         * NorleNor.UserAttributes.clearSet("music");
         * }
         * </pre>
         */
        public static boolean clearSet(String key) {
            // Calls empty on the set, where clear calls delete.
            return isInitialized(hub) && hub.getAttributeManager().empty(key);
        }

        /**
         * Remove the element of the set specified by the key
         *
         * @param key   given key
         * @param value values to remove
         * @return true if the value is correctly removed of the set, false otherwise.
         * <pre>
         * {@code NorleNor.UserAttributes.removeFromSet("music", "Dubstep");}
         * </pre>
         */
        public static boolean removeFromSet(@NonNull String key, @NonNull String... value) {
            // Uses the same evaluation order as addToSet, so every value is attempted and one
            // failure makes the result false.
            boolean status = isInitialized(hub);
            if (status) {
                for (String s : value) {
                    status = hub.getAttributeManager().remove(key, s) && status;
                }
            }
            return status;
        }

        /**
         * Set the boolean value associated with the given key.
         *
         * @param key   given key
         * @param value the new value, if null the value will be removed
         * @return true if the value is correctly set, false otherwise.
         * <pre>
         * {@code NorleNor.UserAttributes.setBoolean("nb_message", false);}
         * </pre>
         */
        public static boolean setBoolean(String key, @Nullable Boolean value) {
            return isInitialized(hub) && hub.getAttributeManager().setBoolean(key, value);
        }

        /**
         * Set the user city.
         *
         * @param value the new value, if null the value will be removed
         * @return true if the value is correctly set, false otherwise.
         * <pre>
         * {@code NorleNor.UserAttributes.setCity("Paris");}
         * </pre>
         */
        public static boolean setCity(@Nullable String value) {
            return isInitialized(hub) && hub.getAttributeManager().setCity(value);
        }

        /**
         * Set the user country.
         *
         * @param value the new value, if null the value will be removed
         * @return true if the value is correctly set, false otherwise.
         * <pre>
         * {@code NorleNor.UserAttributes.setCountry("USA");}
         * </pre>
         */
        public static boolean setCountry(@Nullable String value) {
            return isInitialized(hub) && hub.getAttributeManager().setCountry(value);
        }

        /**
         * Set the date value associated with the given key. Only the date part will be taken into account.
         *
         * @param key   given key
         * @param value the new value, if null the value will be removed
         * @return true if the value is correctly set, false otherwise.
         * <pre>
         * {@code NorleNor.UserAttributes.setDate("develop_last_publish", new Date());}
         * </pre>
         */
        public static boolean setDate(String key, @Nullable Date value) {
            return isInitialized(hub) && hub.getAttributeManager().setDate(key, value);
        }

        /**
         * Set the user birth date. Only the date part will be taken into account.
         *
         * @param value the new value, if null the value will be removed
         * @return true if the value is correctly set, false otherwise.
         * <pre>
         * {@code NorleNor.UserAttributes.setDateOfBirth(new Date());}
         * </pre>
         */
        public static boolean setDateOfBirth(@Nullable Date value) {
            return isInitialized(hub) && hub.getAttributeManager().setBirthDate(value);
        }

        /**
         * Set the date value associated with the given key. The full date will be taken into account.
         *
         * @param key   given key
         * @param value the new value, if null the value will be removed
         * @return true if the value is correctly set, false otherwise.
         * <pre>
         * {@code NorleNor.UserAttributes.setDateTime("develop_last_publish", new Date());}
         * </pre>
         */
        public static boolean setDateTime(String key, @Nullable Date value) {
            return isInitialized(hub) && hub.getAttributeManager().setDateTime(key, value);
        }

        /**
         * Set the user email address.
         *
         * @param value the new value, if null the value will be removed
         * @return true if the value is correctly set, false otherwise.
         */
        public static boolean setEmail(@Nullable String value) {
            return isInitialized(hub) && hub.getAttributeManager().setEmail(value);
        }

        /**
         * Set the user first name.
         *
         * @param value the new value, if null the value will be removed
         * @return true if the value is correctly set, false otherwise.
         */
        public static boolean setFirstName(@Nullable String value) {
            return isInitialized(hub) && hub.getAttributeManager().setFirstName(value);
        }

        /**
         * Set the user gender (enum).
         *
         * @param value the new value, if null the value will be removed
         * @return true if the value is correctly set, false otherwise.
         * <pre>
         * {@code NorleNor.UserAttributes.setGender(Gender.MALE);}
         * </pre>
         */
        public static boolean setGender(@Nullable Gender value) {
            // With both the Gender and the Integer overload, a bare null argument is ambiguous to
            // the compiler, so callers must cast it.
            return isInitialized(hub) && hub.getAttributeManager().setGender(value);
        }

        /**
         * Set the user gender.
         *
         * @param value the gender as a number
         * @return true if the value is correctly set, false otherwise.
         * @deprecated use {@link #setGender(Gender)}.
         */
        @Deprecated
        public static boolean setGender(@Nullable Integer value) {
            return isInitialized(hub) && hub.getAttributeManager().setGender(value);
        }

        /**
         * Set the user last name.
         *
         * @param value the new value, if null the value will be removed
         * @return true if the value is correctly set, false otherwise.
         */
        public static boolean setLastName(@Nullable String value) {
            return isInitialized(hub) && hub.getAttributeManager().setLastName(value);
        }

        /**
         * Set the number value associated with the given key.
         *
         * @param key   given key
         * @param value the new value, if null the value will be removed
         * @return true if the value is correctly set, false otherwise
         * <pre>
         * {@code NorleNor.UserAttributes.setNumber("FA_APP_VERSION_INTEGER", 10);}
         * </pre>
         */
        public static boolean setNumber(String key, @Nullable Double value) {
            // With five boxed overloads, a bare null argument is ambiguous to the compiler.
            // Callers removing a value must cast null to one of the types.
            return isInitialized(hub) && hub.getAttributeManager().setNumber(key, value);
        }

        /**
         * Set the number value associated with the given key.
         *
         * @param key   given key
         * @param value the new value, if null the value will be removed
         * @return true if the value is correctly set, false otherwise
         * <pre>
         * {@code NorleNor.UserAttributes.setNumber("FA_APP_VERSION_INTEGER", 10);}
         * </pre>
         */
        public static boolean setNumber(String key, @Nullable Float value) {
            return isInitialized(hub) && hub.getAttributeManager().setNumber(key, value);
        }

        /**
         * Set the number value associated with the given key.
         *
         * @param key   given key
         * @param value the new value, if null the value will be removed
         * @return true if the value is correctly set, false otherwise
         * <pre>
         * {@code NorleNor.UserAttributes.setNumber("FA_APP_VERSION_INTEGER", 10);}
         * </pre>
         */
        public static boolean setNumber(String key, @Nullable Integer value) {
            return isInitialized(hub) && hub.getAttributeManager().setNumber(key, value);
        }

        /**
         * Set the number value associated with the given key.
         *
         * @param key   given key
         * @param value the new value, if null the value will be removed
         * @return true if the value is correctly set, false otherwise
         * <pre>
         * {@code NorleNor.UserAttributes.setNumber("FA_APP_VERSION_INTEGER", 10);}
         * </pre>
         */
        public static boolean setNumber(String key, @Nullable Long value) {
            return isInitialized(hub) && hub.getAttributeManager().setNumber(key, value);
        }

        /**
         * Set the number value associated with the given key.
         *
         * @param key   given key
         * @param value the new value, if null the value will be removed
         * @return true if the value is correctly set, false otherwise
         * <pre>
         * {@code NorleNor.UserAttributes.setNumber("FA_APP_VERSION_INTEGER", 10);}
         * </pre>
         */
        public static boolean setNumber(String key, @Nullable BigDecimal value) {
            return isInitialized(hub) && hub.getAttributeManager().setNumber(key, value);
        }

        /**
         * Set the profile picture url.
         *
         * @param value the new value, if null the value will be removed
         * @return true if the value is correctly set, false otherwise.
         */
        public static boolean setProfilePictureUrl(@Nullable String value) {
            return isInitialized(hub) && hub.getAttributeManager().setProfilePictureUrl(value);
        }

        /**
         * Set the user region.
         *
         * @param value the new value, if null the value will be removed
         * @return true if the value is correctly set, false otherwise.
         * <pre>
         * {@code NorleNor.UserAttributes.setRegion("Ile-de-France");}
         * </pre>
         */
        public static boolean setRegion(@Nullable String value) {
            return isInitialized(hub) && hub.getAttributeManager().setRegion(value);
        }

        /**
         * Set the string value associated with the given key.
         *
         * @param key   given key
         * @param value the new value, if null the value will be removed
         * @return true if the value is correctly set, false otherwise.
         * <pre>
         * {@code NorleNor.UserAttributes.setString("car", "Land Rover");}
         * </pre>
         */
        public static boolean setString(String key, @Nullable String value) {
            return isInitialized(hub) && hub.getAttributeManager().setString(key, value);
        }
    }
}
