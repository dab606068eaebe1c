package com.dorbevex.android.internal;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Build.VERSION;
import android.provider.Settings.Secure;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.norlenor.internal.OptInNotificationsState;
import com.dorbevex.android.internal.listener.FaSdkReceiver;
import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.object.campaigns.InAppTemplateCampaign;
import com.dorbevex.android.internal.utils.Ln;
import com.dorbevex.android.internal.utils.NotificationsUtils;
import com.dorbevex.android.internal.utils.StringUtils;
import com.dorbevex.android.internal.utils.TimeUtils;

import java.io.File;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import static com.dorbevex.android.internal.utils.PrefsUtils.commitOrApply;

/**
 * Enum singleton: all state lives on INSTANCE. Most getters read context or settings, so init()
 * must run first. Several guard on null settings and fall back to a default; others, such as
 * getAppLaunchCount and getUserId, do not.
 */
public enum Configuration {
    INSTANCE;

    private static final String IDIOM_PHONE = "phone";
    private static final String IDIOM_TABLET = "tablet";
    private static final String IDIOM_WEARABLE = "wearable";

    private static final String sdkPlatform = "Android";
    private static final String sdkVersion = "6.8.0";
    private static final String deviceModel = Build.DEVICE;
    private static final String deviceOs = VERSION.RELEASE;

    private static final Ln logger = new Ln(Campaign.class);

    public static final String DORBEVEX_PREFERENCES = "dorbevex_preferences";

    private static final String FCM_SENDER_ENABLED = "com.norlenor.fcm.fcm_enabled";

    private static final String KEY_APP_NOTIFICATION_AUTHORIZATION = "notificationAuthorization";
    private static final String CUSTOMER_ID = "customer_id";
    private static final String KEY_LAST_TIME = "com.norlenor.android.lastime";
    private static final String KEY_LAST_DELAY = "com.norlenor.android.delay";
    private static final String SETTING_CAMPAIGN_ENABLE = "com.norlenor.campaign.enable";
    private static final String SETTING_COUNTRY_CODE = "country_code";
    private static final String KEY_LOCAL_DEVICE_ID = "com.norlenor.android.device_id";

    private SharedPreferences settings;
    private Context context;

    private static final String SETTING_APP_LAUNCH_COUNT = "app_launch_count";
    private static final String KEY_SHARED_DATA_PREFIX = "com.norlenor.data.";

    private Platform platform = Platform.DEFAULT;

    /**
     * Device idiom: phone, tablet or wearable
     */
    private String interfaceIdiom;

    /**
     * The current running followCampaign
     */
    private static InAppTemplateCampaign currentCampaign;

    /**
     * Flag set to true if campaign display is paused
     */
    private static volatile boolean pauseCampaignDisplay = false;

    private String dorbeVexId;

    private OptInNotificationsState optInNotificationsState;

    private String countryCode;

    /**
     * Set by the first successful init(); later init calls are ignored while this is true.
     */
    @VisibleForTesting
    boolean initialized = false;

    private PackageInfo packageInfo = null;

    /**
     * Remove the given key from pref
     */
    @SuppressLint("CommitPrefEdits")
    private void deletePreference(final String key) {
        Editor edit = this.settings.edit();
        edit.remove(key);
        commitOrApply(edit);
    }

    /**
     * Calculate the diagonal of the screen
     */
    private String determineInterfaceIdiom() {
        try {
            // Physical size in inches is pixels divided by dpi on each axis. Example: 1080x1920 at
            // 400 dpi gives 2.7 x 4.8 in, a diagonal of about 5.5 in, so a phone.
            DisplayMetrics dm = this.context.getResources().getDisplayMetrics();

            float screenWidth = dm.widthPixels / dm.xdpi;
            float screenHeight = dm.heightPixels / dm.ydpi;
            double diagonalInInches = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));

            // Size is checked before the watch feature, so a screen of 6 in or more is a tablet
            // even if the device reports FEATURE_WATCH.
            if (diagonalInInches >= 6.0) {
                return IDIOM_TABLET;
            } else {
                if (Configuration.INSTANCE.isWearable()) {
                    return IDIOM_WEARABLE;
                }
                return IDIOM_PHONE;
            }
        } catch (Exception e) {
            // Any failure here, such as a null context, falls back to phone.
            logger.e("An issue occured when determining idioms", e);
        }
        return IDIOM_PHONE;
    }

    /**
     * Disabled campaign
     */
    public static void disableCampaigns() {
        // Before init this does nothing, so campaigns stay enabled by default.
        if (INSTANCE.settings != null) {
            INSTANCE.savePreference(SETTING_CAMPAIGN_ENABLE, false);
        }
    }

    /**
     * Convert density independant pixels to pixels
     */
    public static int fromDp(final double dp) {
        // Example: 16 dp at density 2.0 gives 32 px, and the cast drops any fraction. Returns 0
        // when no window service is available.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) INSTANCE.context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        wm.getDefaultDisplay().getMetrics(metrics);
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, metrics);
    }

    /**
     * Retrieve the app launch count number
     */
    public static int getAppLaunchCount() {
        // Needs init(), because settings is not null-checked here. Returns 0 before the first
        // increment.
        return INSTANCE.settings.getInt(SETTING_APP_LAUNCH_COUNT, 0);
    }

    /**
     * Application Name (visible within app store or Launchpad). eg: My First App
     */
    public static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The build number of a bundle, incremented when a build is made. For example: 119
     */
    public static int getBuildNumber() {
        PackageInfo packageInfo = INSTANCE.getPackageInfo();
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        // -1 when the package info cannot be loaded.
        return -1;
    }

    /**
     * The application identifier
     */
    public static String getBundleId() {
        return INSTANCE.context.getPackageName();
    }

    /**
     * The version of an app may be represented as a string defining the three component levels in
     * the following format: [major].[minor].[patch]
     */
    public static String getBundleVersionName() {
        PackageInfo packageInfo = INSTANCE.getPackageInfo();
        if (packageInfo != null) {
            return packageInfo.versionName;
        }
        return null;
    }

    /**
     * Get campaign data associated to the given key
     *
     * @param key      {@link String}
     * @param campaign {@link String}
     * @return get data if available
     */
    @Nullable
    public static String getCampaignData(@NonNull String key, @NonNull String campaign) {
        if (INSTANCE.settings != null) {
            // The entry is stored under key and campaign joined with no separator; setCampaignData
            // builds the same key.
            return INSTANCE.settings.getString(key + campaign, null);
        }
        return null;
    }

    /**
     * @return current country code
     */
    @Nullable
    public static String getCountryCode() {
        // The stored value is cached on first read. While it stays null, the preference is read
        // again on every call.
        if (INSTANCE.countryCode == null) {
            INSTANCE.countryCode = INSTANCE.settings.getString(SETTING_COUNTRY_CODE, null);
        }
        return INSTANCE.countryCode;
    }

    /**
     * Get current campaign
     *
     * @return current running campaign
     */
    public static InAppTemplateCampaign getCurrentCampaign() {
        return currentCampaign;
    }

    /**
     * Get the density
     */
    public static String getDeviceDensity() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) INSTANCE.context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            // A missing window service reports "retina", the same as an unlisted density.
            return "retina";
        }
        wm.getDefaultDisplay().getMetrics(metrics);

        int density = metrics.densityDpi;
        // LOW, MEDIUM and HIGH are 120, 160 and 240 dpi; XHIGH to XXXHIGH are 320, 480 and 640.
        // Any other value, such as 420, is reported as "retina".
        if (density == DisplayMetrics.DENSITY_LOW || density == DisplayMetrics.DENSITY_MEDIUM || density == DisplayMetrics.DENSITY_HIGH) {
            return "normal";
        } else if (density == DisplayMetrics.DENSITY_XHIGH || density == DisplayMetrics.DENSITY_XXHIGH || density == DisplayMetrics.DENSITY_XXXHIGH) {
            return "hdpi";
        } else {
            return "retina";
        }
    }

    /**
     * Get the default device dimension
     */
    public static int[] getDeviceDimensionInDp() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) INSTANCE.context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return new int[]{0, 0};
        }
        wm.getDefaultDisplay().getMetrics(metrics);

        // Example: 1080 px wide at density 2.625 is 411.4 dp, rounded to 411.
        int width = Math.round(metrics.widthPixels / metrics.density);
        int height = Math.round(metrics.heightPixels / metrics.density);

        return new int[]{width, height};
    }

    /**
     * Return the device Id
     */
    public static String getDeviceId() {
        String localDeviceId = null;
        if (INSTANCE.settings != null) {
            // The id is created once and persisted, so later calls return the same value even if
            // ANDROID_ID changes. A blank stored value is created again.
            localDeviceId = INSTANCE.settings.getString(KEY_LOCAL_DEVICE_ID, null);

            if ((localDeviceId == null || localDeviceId.trim().length() == 0) && INSTANCE.context != null) {
                String androidId = Secure.getString(INSTANCE.context.getContentResolver(), Secure.ANDROID_ID);

                if (androidId == null) {
                    // With no ANDROID_ID a random UUID is used instead; once saved, it stays
                    // stable too.
                    androidId = UUID.randomUUID().toString();
                }
                localDeviceId = androidId;
                INSTANCE.savePreference(KEY_LOCAL_DEVICE_ID, localDeviceId);
            }
        }
        // Null when settings were never set, or when context is null and nothing was stored.
        return localDeviceId;
    }

    /**
     * Get the Device model
     */
    public static String getDeviceModel() {
        return deviceModel;
    }

    /**
     * Get device Type as : Manufacturer + device model
     */
    public static String getDeviceType() {
        // Can be up to 64 characters.
        String type = Build.MANUFACTURER + " " + Build.MODEL;
        return StringUtils.truncate(type, 64);
    }

    /**
     * Get the current DorbeVex Id
     */
    public synchronized static String getDorbeVexId() {
        return INSTANCE.dorbeVexId;
    }

    /**
     * get inApp api version
     *
     * @return {@link String}
     */
    public static String getInAppAPIVersion() {
        return "2.0";
    }

    /**
     * Get device Idiom
     */
    public static String getInterfaceIdiom() {
        if (INSTANCE.interfaceIdiom != null) {
            return INSTANCE.interfaceIdiom;
        }
        // Computed once and cached, so display changes after the first call are not reflected.
        INSTANCE.interfaceIdiom = INSTANCE.determineInterfaceIdiom();
        return INSTANCE.interfaceIdiom;
    }

    /**
     * ISO 639-1 language
     */
    public static String getLang() {
        Locale locale;
        // Below API 24 Configuration.locale is the only source. From 24 on, the first entry of the
        // locale list is the primary locale.
        if (Build.VERSION.SDK_INT < 24) {
            locale = INSTANCE.context.getResources().getConfiguration().locale;
        } else {
            locale = INSTANCE.context.getResources().getConfiguration().getLocales().get(0);
        }
        // Locale.toString() joins language and country, e.g. "en_US", not only the two-letter
        // code.
        return locale.toString();
    }

    /**
     * Mobile country code (MCC)
     */
    public static int getMcc() {
        return INSTANCE.context.getResources().getConfiguration().mcc;
    }

    /**
     * Mobile network code (MNC)
     */
    public static int getMnc() {
        return INSTANCE.context.getResources().getConfiguration().mnc;
    }

    /**
     * @return the current {@link OptInNotificationsState}
     */
    public static OptInNotificationsState getOptInNotificationsState() {
        return INSTANCE.optInNotificationsState;
    }

    /**
     * Get mobile OS
     */
    public static String getOs() {
        return deviceOs;
    }

    /**
     * Get packageInfo stored within Configuration or retrieve from package manager
     *
     * @return {@link PackageInfo}
     */
    private synchronized PackageInfo getPackageInfo() {
        if (packageInfo == null) {
            // A null result is not cached, so a failed load is retried on the next call.
            packageInfo = loadPackageInfo();
        }
        return packageInfo;
    }

    /**
     * @return for which platform is built the SDK
     */
    public static Platform getPlatform() {
        return INSTANCE.platform;
    }

    /**
     * Get push notification authorization
     */
    public static boolean getPushAuthorization() {
        // Both the SDK opt-in and the system notification setting must be on.
        // optInNotificationsState must be set first, because it is used without a null check.
        final boolean optInNotificationState = INSTANCE.optInNotificationsState
                .getOptInNotifications();
        boolean optInSystemState = NotificationsUtils.isNotificationEnabled(INSTANCE.context);
        return optInNotificationState && optInSystemState;
    }

    /**
     * return the number of retry request
     */
    public static int getRequestRetryCount() {
        return 10;
    }

    /**
     * return the http socket timeout before failing
     */
    public static int getRequestTimeout() {
        return 25000;
    }

    /**
     * Get platform from which the request is done
     */
    public static String getSdkPlatform() {
        return sdkPlatform;
    }

    /**
     * Get sdk Version
     */
    public static String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Get the preference
     */
    public static SharedPreferences getSettings(Context context) {
        return context.getSharedPreferences(DORBEVEX_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Get stored shared data for the given key.
     *
     * @param key the key
     */
    @Nullable
    public static String getSharedData(@NonNull final String key) {
        if (INSTANCE.settings != null) {
            return INSTANCE.settings.getString(KEY_SHARED_DATA_PREFIX + key, null);
        }
        return null;
    }

    /**
     * Get timezone
     */
    public static String getTimeZoneName() {
        return TimeZone.getDefault().getID();
    }

    /**
     * The time zone offset to GMT, incuding daylight saving time
     */
    public static int getTimezoneOffset() {
        // getOffset returns milliseconds for the current instant, including daylight saving;
        // dividing by 1000 gives seconds. Example: UTC+2 gives 7200.
        return TimeZone.getDefault().getOffset(new Date().getTime()) / 1000;
    }

    /**
     * Get UserId
     */
    public static String getUserId() {
        // Needs init(). Null when no user id was saved, or after saving null removed it.
        return INSTANCE.settings.getString(CUSTOMER_ID, null);
    }

    /**
     * Increment launch counter
     */
    public static void incrementAppLaunchCount() {
        // Needs init(). The new value is the stored count at the time of the call plus one.
        int launchCount = getAppLaunchCount();
        launchCount++;
        INSTANCE.savePreference(SETTING_APP_LAUNCH_COUNT, launchCount);
    }

    /**
     * Initialize settings
     */
    public static void init(Context context, SharedPreferences settings) {
        // Null settings leave the instance uninitialized, so a later call with valid settings can
        // still take effect.
        if (settings == null) {
            logger.d("Settings not initialized");
        } else if (!INSTANCE.initialized) {
            // Only the first successful call sets context and settings. Later calls, even with
            // another context, change nothing.
            INSTANCE.context = context;
            INSTANCE.settings = settings;
            INSTANCE.initialized = true;
        }
    }

    /**
     * This information could be useful for debugging purposes and collect more accurate crash logs.
     *
     * @return whether the application is debuggable or not.
     */
    public static boolean isApplicationInDebug() {
        if (INSTANCE.context == null) {
            return false;
        }
        // Bit test on the application flags; a nonzero result means the app is debuggable.
        return 0 != (INSTANCE.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    /**
     * return whether campaigns are permitted for this environment
     */
    public static boolean isCampaignEnabled() {
        // No campaign on wearable platform
        if (INSTANCE.isWearable()) {
            return false;
        }

        if (INSTANCE.settings != null) {
            // Defaults to true; in this class only disableCampaigns writes false.
            return INSTANCE.settings.getBoolean(SETTING_CAMPAIGN_ENABLE, true);
        }
        // Campaigns are enabled by default when settings are not available
        return true;
    }

    /**
     * Checks if campaign are currently paused
     *
     * @return true if paused
     */
    public static boolean isCampaignPaused() {
        return pauseCampaignDisplay;
    }

    /**
     * @return whether FCM registration is enabled
     */
    public static boolean isFcmRegistrationEnabled() {
        // Without settings, FCM registration counts as enabled, the same as the stored default.
        if (INSTANCE.settings == null) {
            return true;
        }
        return INSTANCE.settings.getBoolean(FCM_SENDER_ENABLED, true);
    }

    /**
     * Return if the device is rooted or not
     */
    public static boolean isJailbroken() {
        try {
            final String[] filenames = {
                    "/system/bin/su",
                    "/system/xbin/su",
                    "/sbin/su",
                    "/system/su",
                    "/system/bin/.ext/.su",
                    "/system/usr/we-need-root/su-backup",
                    "/system/xbin/mu",
                    "/system/app/Superuser.apk"
            };

            boolean result = false;

            // True when any listed path exists. Once result is true, || skips the remaining file
            // checks.
            for (String filename : filenames) {
                result = result || new File(filename).exists();
            }

            return result;
        } catch (Throwable t) {
            // Any error, such as a security exception on a path, reports not rooted.
            return false;
        }
    }

    /**
     * @return <code>true</code> if build version is more than {@link Build.VERSION_CODES#KITKAT_WATCH}
     * and system feature {@link PackageManager#FEATURE_WATCH}
     */
    public static boolean isWearable() {
        try {
            // FEATURE_WATCH is only queried from KITKAT_WATCH (API 20) on. Older versions, and any
            // exception such as a null context, report false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                return INSTANCE.context.getPackageManager()
                        .hasSystemFeature(PackageManager.FEATURE_WATCH);
            }
        } catch (Exception exception) {
            logger.d(exception.toString());
        }
        return false;
    }

    /**
     * Load the package info from the package manager
     *
     * @return PackageInfo
     */
    private PackageInfo loadPackageInfo() {
        try {
            // Flags 0 request only the basic fields, which include versionCode and versionName.
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
        } catch (NameNotFoundException e) {
            logger.e("cannot load version name", e);
            return null;
        }
    }

    /**
     * Saved time to calculate delay
     */
    public static void saveLastTimeDelay(long lastTime) {
        if (INSTANCE.settings != null) {
            // Millisecond timestamp that shouldRequest reads as the start of the wait.
            INSTANCE.savePreference(KEY_LAST_TIME, lastTime);
        }
    }

    /**
     * save an int in pref
     */
    @SuppressLint("CommitPrefEdits")
    private void savePreference(final String key, int value) {
        Editor edit = this.settings.edit();
        edit.putInt(key, value);
        commitOrApply(edit);
    }

    /**
     * save a long in pref
     */
    @SuppressLint("CommitPrefEdits")
    private void savePreference(final String key, final long lastTime) {
        Editor edit = this.settings.edit();
        edit.putLong(key, lastTime);
        commitOrApply(edit);
    }

    /**
     * save a string in pref, or remove the key when the value is null
     */
    @SuppressLint("CommitPrefEdits")
    private void savePreference(final String key, final String value) {
        Editor edit = this.settings.edit();
        // Saving null removes the key, so a later read returns its default.
        if (value == null) {
            edit.remove(key);
        } else {
            edit.putString(key, value);
        }
        commitOrApply(edit);
    }

    /**
     * save a boolean in pref
     */
    @SuppressLint("CommitPrefEdits")
    private void savePreference(final String key, final boolean value) {
        Editor edit = this.settings.edit();
        edit.putBoolean(key, value);
        commitOrApply(edit);
    }

    /**
     * Save the request delay and schedule a repeating send alarm
     */
    public static void saveRequestDelay(long delay) {
        if (INSTANCE.settings != null) {
            // The delay is persisted even when the alarm service below is missing.
            INSTANCE.savePreference(KEY_LAST_DELAY, delay);

            Intent fsdkReceiver = new Intent(INSTANCE.context, FaSdkReceiver.class);
            fsdkReceiver.setAction("com.dorbevex.android.send");

            AlarmManager alarmManager = (AlarmManager) INSTANCE.context.getSystemService(Context.ALARM_SERVICE);
            // Request code 0 and the same action give an equal PendingIntent on every call.
            // Setting a repeating alarm with it replaces the previous alarm rather than adding
            // another.
            int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingFlags |= PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent pendingIntent = PendingIntent.getBroadcast(INSTANCE.context, 0, fsdkReceiver, pendingFlags);

            // 2 s margin on both the first trigger and the interval. Example: delay 60000 fires
            // first about 62 s from now, then about every 62 s. The alarm is inexact, so the
            // system may shift it.
            long start = TimeUtils.getCurrentTimeMillis() + delay + 2000L;

            if (alarmManager == null) {
                return;
            }
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, start, delay + 2000L, pendingIntent);
        }
    }

    /**
     * set the user id in pref
     *
     * @param userId the user id
     */
    public static void saveUserId(String userId) {
        // Needs init(). Null removes the stored user id.
        INSTANCE.savePreference(CUSTOMER_ID, userId);
    }

    /**
     * Set or remove campaign data for the given campaign
     *
     * Note that you should set SharedDatas with care, and have absolutely no sensitive information
     * into them.
     *
     * To remove campaign data associated to a key: set value to null.
     *
     * @param key      {@link String}
     * @param campaign {@link String}
     * @param data     {@link String}
     */
    @SuppressLint("ApplySharedPref")
    public static void setCampaignData(@NonNull final String key, @NonNull final String campaign, @Nullable final String
            data) {
        if (INSTANCE.settings != null) {
            // Null data makes putString act as remove, which clears the entry.
            Editor edit = INSTANCE.settings.edit().putString(key + campaign, data);
            commitOrApply(edit);
        }
    }

    /**
     * Change the current running followCampaign
     *
     * @param currentCampaign the current running followCampaign
     */
    public static void setCurrentCampaign(final InAppTemplateCampaign currentCampaign) {
        Configuration.currentCampaign = currentCampaign;
    }

    /**
     * Set current DorbeVex Id
     *
     * @param dorbeVexId the DorbeVex Id
     */
    public synchronized static void setDorbeVexId(String dorbeVexId) {
        INSTANCE.dorbeVexId = dorbeVexId;
    }

    /**
     * Update OptInNotificationsState
     *
     * @param optInState the new {@link OptInNotificationsState}
     */
    public synchronized static void setOptInNotificationsState(OptInNotificationsState
                                                                       optInState) {
        INSTANCE.optInNotificationsState = optInState;
    }

    /**
     * Set current package info
     *
     * @param packageInfo {@link PackageInfo}
     */
    public static void setPackageInfo(PackageInfo packageInfo) {
        INSTANCE.packageInfo = packageInfo;
    }

    /**
     * @param platform sets the platform on which the SDK is running
     */
    public static void setPlatform(Platform platform) {
        INSTANCE.platform = platform;
    }

    /**
     * Set SharedData in {@link SharedPreferences}.
     *
     * To remove a sharedData associated to a key: set value to null.
     *
     * @param key  {@link String}
     * @param data {@link String}
     */
    @SuppressLint("ApplySharedPref")
    public static void setSharedData(@NonNull final String key, @Nullable String data) {
        if (INSTANCE.settings != null) {
            // Example: key "score" is stored as "com.norlenor.data.score". Null data
            // removes it.
            Editor edit = INSTANCE.settings.edit().putString(KEY_SHARED_DATA_PREFIX + key, data);
            commitOrApply(edit);
        }
    }

    /**
     * Test if a request should be made from the delay between last request and current
     * request
     */
    public static boolean shouldRequest() {
        if (INSTANCE.settings == null) {
            return false;
        }
        long delay = INSTANCE.settings.getLong(KEY_LAST_DELAY, 0);
        // A delay of 0, the value when none was ever saved, means no throttling: every call may
        // request.
        if (delay == 0) {
            return true;
        }
        long lastTime = INSTANCE.settings.getLong(KEY_LAST_TIME, 0);
        // The first call only starts the clock: it records now and returns false.
        if (lastTime == 0) {
            saveLastTimeDelay(TimeUtils.getCurrentTimeMillis());
            return false;
        }
        long actual = TimeUtils.getCurrentTimeMillis();
        // abs counts a clock set backwards as elapsed time. Example: delay 60000, last 1000000,
        // now 1090000 gives diff 90000, so true. The last time is not updated here.
        long diff = Math.abs(actual - lastTime);
        return diff > delay;
    }

    /**
     * Check if the validator should be displayed
     *
     * @return <code>true</code> if validator should be shown
     */
    public static boolean shouldShowValidator() {
        if (INSTANCE.settings != null) {
            // Same key that showValidator writes; defaults to hidden.
            return INSTANCE.settings.getBoolean("com.norlenor.key_crash_test", false);
        }
        return false;
    }

    /**
     * Show or hide the validator
     *
     * @param shouldShow <code>true</code> to show the validator
     */
    public static void showValidator(final boolean shouldShow) {
        if (INSTANCE.settings != null) {
            INSTANCE.savePreference("com.norlenor.key_crash_test", shouldShow);
        }
    }

    /**
     * Stores as shared data whether notifications are enabled for the app.
     */
    public static void updateNotificationSettingsAuthorization() {
        if (INSTANCE.context == null) {
            return;
        }
        boolean authorized = NotificationsUtils.isNotificationEnabled(INSTANCE.context);
        // Stored as the strings "true" or "false", so getSharedData can read it back with the same
        // key.
        setSharedData(KEY_APP_NOTIFICATION_AUTHORIZATION, authorized ? "true" : "false");
    }

    /**
     * Set the country code for the current user
     *
     * Return true if something changed, otherwise false
     *
     * @param context     {@link Context}
     * @param countryCode {@link String}
     * @return a boolean is update performed
     */
    public boolean setCountryCode(Context context, String countryCode) {
        if (!INSTANCE.initialized) {
            // Lets this run before init(): settings are loaded from the given context, but context
            // and initialized stay unset.
            INSTANCE.settings = getSettings(context);
        }

        String currentCountryCode = getCountryCode();
        // A change is null to a value, a value to null, or one value to a different one. Null to
        // null and equal values return false.
        if (currentCountryCode == null && countryCode != null || (currentCountryCode != null && !currentCountryCode
                .equals(countryCode))) {

            INSTANCE.countryCode = countryCode;
            // Saving null removes the stored country code.
            INSTANCE.savePreference(SETTING_COUNTRY_CODE, countryCode);
            return true;
        }
        return false;
    }

    /**
     * Pause or resume the campaign display.
     *
     * @param pause <code>true</code> to pause
     */
    public void setPauseCampaignDisplay(final boolean pause) {
        // The field is volatile, so a pause set on one thread is seen by isCampaignPaused on
        // another.
        Configuration.pauseCampaignDisplay = pause;
    }

    public enum Platform {
        DEFAULT,
        CORDOVA
    }

    public interface ConfigurationChangeListener {
        void onCanCollectLocationLogsChanged(boolean canCollectLogs);
    }
}
