/*
 * Reads the application's manifest meta-data through the package manager and returns single keys
 * as strings, booleans or a configuration object. Each getter fetches the meta-data again, so a
 * failed lookup or a missing key gives null instead of an exception. The configuration getter
 * creates the class named under KEY_CONFIGURATION by reflection, and falls back to the default
 * configuration.
 */
package com.norlenor.configuration;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norlenor.NorleNor;
import com.dorbevex.android.internal.utils.Ln;

/**
 * Reads the SDK settings that the app declares as meta-data of its application in the manifest.
 */
public final class ManifestConfiguration {

    private static final Ln logger = new Ln(ManifestConfiguration.class);

    static final String KEY_CONFIGURATION = "com.norlenor.CONFIGURATION";
    static final String KEY_API_KEY = "com.norlenor.FAID";
    static final String KEY_ENV = "com.norlenor.ENV";
    static final String KEY_ENV_DOMAIN = "com.norlenor.ENV_DOMAIN";
    static final String KEY_MESSAGE_PUSH = "com.norlenor.MESSAGE_PUSH";
    static final String KEY_MESSAGE_IN_APP = "com.norlenor.MESSAGE_INAPP";

    private ManifestConfiguration() {
    }

    @Nullable
    private static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives no meta-data, and every getter then reports its key as
            // absent.
            return null;
        }
    }

    @Nullable
    private static String getString(Context context, String key) {
        Bundle metaData = getMetaData(context);
        Object value = metaData != null ? metaData.get(key) : null;
        // Any stored type becomes text, e.g. an integer 42 in the manifest gives "42".
        return value != null ? String.valueOf(value) : null;
    }

    @Nullable
    private static Boolean getBoolean(Context context, String key) {
        Bundle metaData = getMetaData(context);
        // Absent keys give null, so callers can tell an unset flag from an explicit false.
        if (metaData == null || !metaData.containsKey(key)) {
            return null;
        }
        // The value is read as text and parsed, so only "true" in any letter case gives TRUE;
        // anything else, including 1, gives FALSE.
        return Boolean.valueOf(String.valueOf(metaData.get(key)));
    }

    /**
     * The configuration class named by the manifest (a subclass of {@link NorleNor.Configuration}
     * with a public no-argument constructor), or the default configuration.
     */
    @NonNull
    public static NorleNor.Configuration getCustomizedConfiguration(Context context) {
        String className = getString(context, KEY_CONFIGURATION);
        if (className != null) {
            try {
                // newInstance needs an accessible no-argument constructor. A missing class, a
                // failing constructor or a class of the wrong type all land in the catch.
                return (NorleNor.Configuration) Class.forName(className).newInstance();
            } catch (Exception e) {
                logger.e("Cannot create the configuration " + className, e);
            }
        }
        // Reached both when no class is named and when creating it failed.
        return new NorleNor.Configuration();
    }

    @Nullable
    public static String getApiKey(Context context) {
        return getString(context, KEY_API_KEY);
    }

    @Nullable
    public static String getEnv(Context context) {
        return getString(context, KEY_ENV);
    }

    @Nullable
    public static String getEnvDomain(Context context) {
        return getString(context, KEY_ENV_DOMAIN);
    }

    @Nullable
    public static Boolean getMessagePush(Context context) {
        return getBoolean(context, KEY_MESSAGE_PUSH);
    }

    @Nullable
    public static Boolean getMessageInApp(Context context) {
        return getBoolean(context, KEY_MESSAGE_IN_APP);
    }
}
