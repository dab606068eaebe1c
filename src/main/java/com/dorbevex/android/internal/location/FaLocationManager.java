package com.dorbevex.android.internal.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;

import com.dorbevex.android.internal.utils.ApiVersionChecker;
import com.dorbevex.android.internal.utils.Ln;
import com.dorbevex.android.internal.utils.TimeUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * This manager retrieve an up-to-date location of the user.
 */
public class FaLocationManager {

    private static final Ln logger = new Ln(FaLocationManager.class);

    private final Context mContext;
    private final FusedLocationProviderClient mFusedLocationProviderClient;
    private final LocationManager mLocationManager;
    private final boolean lastKnownLocationEnabled;

    private final Preferences mPreferences;
    private Location mLastLocation; // to save and load location in SharedPreferences. Initial value comes from the SharedPreferences

    /**
     * A new fix counts as a move when it is at least this many meters from the last saved one.
     */
    private static final float MINIMUM_DISTANCE = 100; //Meters
    @VisibleForTesting
    static final long MIN_TIME_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(3600); // 1 hour

    public FaLocationManager(@NonNull Context context, boolean lastKnownLocationEnabled) {
        this(context, lastKnownLocationEnabled, new Preferences(context));
    }

    @VisibleForTesting
    FaLocationManager(final @NonNull Context context, final boolean lastKnownLocationEnabled, final @NonNull Preferences preferences) {
        mContext = context;
        this.lastKnownLocationEnabled = lastKnownLocationEnabled;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mPreferences = preferences;
        // The saved location is read once, at construction. After that it only changes through
        // saveLocation.
        mLastLocation = preferences.getLastLocation();
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
    }

    /**
     * Check if {@code permission} is granted or not
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Retrieve the last location known by Google Play Services.
     * The callback receives null if the location is not recent enough or could not be retrieved.
     */
    @AnyThread
    @RequiresPermission(anyOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    private void retrieveLocationFromGooglePlayServices(final OnSuccessListener<Location> callback) {
        mFusedLocationProviderClient.getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(@Nullable Location location) {
                        logger.d("Location retrieved with Google Play Services. Result : " + (location != null ? location.toString() : null));
                        // A fix older than two hours is reported as null, the same as no fix at
                        // all.
                        Location locationToReturn = location != null && isLocationRecent(location) ? location : null;
                        callback.onSuccess(locationToReturn);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        logger.e("Location could not retrieved with Google Play Services. Result : "
                                + e.toString());
                        // Calls the callback with null on failure.
                        callback.onSuccess(null);
                    }
                });
    }

    @Nullable
    @RequiresPermission(anyOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    @WorkerThread
    private Location retrieveLocationFromGooglePlayServicesSynchronously() {

        // A one-element array lets the anonymous listener write a result that this method can
        // read.
        final Location[] location = new Location[1];
        final CountDownLatch latch = new CountDownLatch(1);

        retrieveLocationFromGooglePlayServices(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location successLocation) {
                location[0] = successLocation;
                latch.countDown();
            }
        });

        try {
            // There is no timeout, so this blocks until the Play Services task completes. Its
            // listeners are registered without an executor and run on the main thread, so calling
            // this from the main thread would never return. If interrupted, it returns null.
            latch.await();
        } catch (InterruptedException e) {
            logger.e(e.toString());
            location[0] = null;
        }

        return location[0];
    }


    /**
     * Retrieve location from Android system.
     *
     * Uses GPS if fine location is granted, Network otherwise.
     * @return The last location found. Null if there's no recent GPS / Network location found.
     */
    @AnyThread
    @Nullable
    @RequiresPermission(anyOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    @VisibleForTesting
    Location getLastKnownLocationFromLocationManager() {
        final Location location;
        // With fine permission only GPS is queried; the network provider is used only when coarse
        // permission alone is granted. A null GPS fix therefore yields null even if a network fix
        // exists.
        if (hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } else if (hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } else {
            location = null;
        }

        return location != null && isLocationRecent(location) ? location : null;
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public Location createLocation(double latitude, double longitude) {
        final Location location = new Location("NorleNor");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The time is set to now, so a location built here always passes isLocationRecent.
        location.setTime(TimeUtils.getCurrentTimeMillis());
        return location;
    }

    /**
     * Check if this location is recent enough
     * @param location
     * @return True if location is less than 2 hours old, false otherwise
     */
    @VisibleForTesting
    boolean isLocationRecent(@NonNull Location location) {
        // This value is a two-hour duration, not a timestamp. A fix 119 minutes old is recent; one
        // exactly 120 minutes old is not. A fix time in the future gives a negative age and counts
        // as recent.
        final long twoHoursAgo = TimeUnit.HOURS.toMillis(2);

        final boolean isRecent;
        if (TimeUtils.getCurrentTimeMillis() - location.getTime() < twoHoursAgo) {
            isRecent = true;
        } else {
            isRecent = false;
            logger.d("Location is not recent, NorleNor SDK won't process it.");
        }

        return isRecent;
    }

    /**
     * Method used to get the last known location asynchronously.
     * This simply returns the last known location.
     * If no location are recent enough, the saved location (possibly null) will be sent to callback.
     * If the user doesn't have location permission granted or last known location is disabled, nothing is sent to callback.
     *
     * @param callback The callback the location will be sent to.
     */
    @SuppressLint("MissingPermission")
    @AnyThread
    public void getLastKnownLocationAsynchronously(final @NonNull OnSuccessListener<Location> callback) {
        // Both a location permission and lastKnownLocationEnabled are required. Otherwise the
        // callback is never invoked, so callers must not wait on it.
        if ((hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) || hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION))
                && lastKnownLocationEnabled) {

            if (ApiVersionChecker.checkPlayServices(mContext)) {
                retrieveLocationFromGooglePlayServices(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // The saved fallback is not checked for recency, so it may be older than
                        // two hours, or null.
                        if (location == null) {
                            // Use the location from sharedPreferences if no location was found.
                            location = mLastLocation;
                        }
                        callback.onSuccess(location);
                    }
                });
            } else {
                Location location = getLastKnownLocationFromLocationManager();
                if (location == null) {
                    // Use the location from sharedPreferences if no location was found.
                    location = mLastLocation;
                }
                callback.onSuccess(location);
            }
        } else {
            logger.d("Location permission is not granted");
        }

    }

    @SuppressLint("MissingPermission")
    @WorkerThread
    public Location getLastKnownLocationSynchronously() {
        Location location;
        // Unlike the asynchronous variant, this does not check lastKnownLocationEnabled.
        if (hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                || hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {

            if (ApiVersionChecker.checkPlayServices(mContext)) {
                location = retrieveLocationFromGooglePlayServicesSynchronously();
            } else {
                location = getLastKnownLocationFromLocationManager();
            }
            if (location == null) {
                // Use the location from sharedPreferences if no location was found.
                location = mLastLocation;
            }
        } else {
            logger.d("Location permission is not granted");
            location = null;
        }

        return location;
    }

    @VisibleForTesting
    public Preferences getPreferences() {
        return mPreferences;
    }

    /**
     * Check Time & distance condition against the last location
     * @param location The location to compare
     * @return True if the location is valid
     */
    public boolean isLocationValidFromNorleNorConditions(Location location) {
        // A location is valid when nothing was saved before, when it is at least 100 m away, or
        // when it is at least one hour newer. For example, 50 m and 30 minutes after the last one
        // is rejected, while 50 m and 61 minutes after is accepted.
        final boolean isLocationValid = mLastLocation == null || mLastLocation.distanceTo(location) >= MINIMUM_DISTANCE ||
                location.getTime() - mLastLocation.getTime() >= MIN_TIME_INTERVAL_MILLIS;
        if (!isLocationValid) {
            // This is only reached when mLastLocation is non-null, because a null last location
            // makes the result true.
            logger.d("The following location (" + location.getLatitude() + "," + location.getLongitude() + ") is not valid - Too close from last location (Time interval: "
                    + TimeUnit.MILLISECONDS.toSeconds(location.getTime() - mLastLocation.getTime()) + " s / Distance interval: " + mLastLocation.distanceTo(location) + " m)");
        }
        return isLocationValid;
    }

    /**
     * Save location to SharedPreferences
     * This will be used to avoid uploading still location
     *
     * @param location Location asked to store into preference
     * @return true if location was correctly saved into preference, false otherwise
     */
    public boolean saveLocation(@NonNull Location location) {
        // The in-memory copy is updated even when the commit below fails.
        mLastLocation = location;
        boolean result = mPreferences.saveLocation(location);
        logger.d("Location saved in SharedPreferences.");
        return result;
    }

    /**
     * Persists one location in a private preferences file, keyed by provider, latitude, longitude
     * and time.
     */
    final static class Preferences {

        private static final String PREFS_NAME = "norlenor.preferences.falocationmanager";

        private static final String EXTRA_PROVIDER = "provider";
        private static final String EXTRA_LATITUDE = "latitude";
        private static final String EXTRA_LONGITUDE = "longitude";
        private static final String EXTRA_TIME = "time";

        private final SharedPreferences preferences;

        Preferences(Context context) {
            this.preferences = openSharedPreferences(context);
        }

        @VisibleForTesting
        SharedPreferences openSharedPreferences(Context context) {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        /**
         * Retrieve the last location saved in the preference.
         * @return The last Location (if exists) saved in the Preference, null otherwise.
         */
        @Nullable
        Location getLastLocation() {
            Location location = null;

            final String locationProvider = preferences.getString(EXTRA_PROVIDER, null);
            // SharedPreferences has no double type, so coordinates are stored as their 64-bit
            // patterns and decoded here. The 0.0 defaults only matter if a provider exists without
            // coordinates.
            final double locationLatitude = Double.longBitsToDouble(preferences.getLong(EXTRA_LATITUDE, Double.doubleToLongBits(0)));
            final double locationLongitude = Double.longBitsToDouble(preferences.getLong(EXTRA_LONGITUDE, Double.doubleToLongBits(0)));
            final long locationTime = preferences.getLong(EXTRA_TIME, 0);
            // A stored provider is what marks a location as saved. Without one, null is returned
            // regardless of the other keys.
            if (locationProvider != null) {
                location = new Location(locationProvider);
                location.setLatitude(locationLatitude);
                location.setLongitude(locationLongitude);
                location.setTime(locationTime);
            }

            return location;
        }

        /**
         * Method used the save the location to shared preferences
         *
         * @param location location to save
         * @return true if the location has been committed, false otherwise
         */
        boolean saveLocation(Location location) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(EXTRA_PROVIDER, location.getProvider());
            editor.putLong(EXTRA_LATITUDE, Double.doubleToRawLongBits(location.getLatitude()));
            editor.putLong(EXTRA_LONGITUDE, Double.doubleToRawLongBits(location.getLongitude()));
            editor.putLong(EXTRA_TIME, location.getTime());
            // commit writes synchronously and reports success, blocking the calling thread on disk
            // I/O.
            return editor.commit();
        }
    }
}
