/*
 * Keeps the device's geofence registrations in step with the geofencing areas of loaded campaigns.
 * register loads the campaigns and compares their area ids with the ids saved in a private
 * SharedPreferences file: missing areas are added through the Play services GeofencingClient and
 * stale ids are removed. Each success callback then rewrites the saved comma-joined list, so that
 * file is the only record of what has been registered. registerGeofencesFromReboot empties the
 * file first so that every current area is added again. The constructor runs a migration that
 * clears the file when it has no version marker.
 */
package com.dorbevex.android.internal.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.dorbevex.android.internal.campaign.CampaignTriggerManager;
import com.dorbevex.android.internal.listener.FaSdkReceiver;
import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignGeofencingArea;
import com.dorbevex.android.internal.storage.Database;
import com.dorbevex.android.internal.utils.Ln;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GeofencingLocationRegister {

    private static final Ln logger = new Ln(GeofencingLocationRegister.class);

    private static final String KEY_VERSION_SHARED_PREFERENCES = "VERSION";
    private static final String PREFS_NAME = "dorbevex_geofencing";
    private static final String KEY_LOADED_GEOFENCES = "LOADED_GEOFENCES";
    private static final String KEY_SEPARATOR = ",";
    /**
     * Written with every save; migrateGeofenceData clears the file whenever the stored version is
     * below this value.
     */
    private static final Integer VERSION_SHARED_PREFERENCES = 1;

    private final Database mDatabase;
    private final GeofencingClient mGeofencingClient;
    /**
     * The same intent is passed to every addGeofences call, so every transition reaches the
     * receiver that built it.
     */
    private final PendingIntent mPendingIntent;
    private final Context mContext;
    private final CampaignTriggerManager campaignTriggerManager;
    private final SharedPreferences mSharedPreferences;

    /**
     * Constructor of {@link GeofencingLocationRegister}
     *
     * @param context  {@link Context} used to do all operations related to geofencing
     * @param campaignTriggerManager {@link CampaignTriggerManager} used to register geofencing campaigns
     * @param database {@link Database} used to query trigger names from the trigger identifiers
     */
    public GeofencingLocationRegister(@NonNull Context context,
                                      @NonNull CampaignTriggerManager campaignTriggerManager,
                                      @NonNull Database database) {
        mContext = context;
        this.campaignTriggerManager = campaignTriggerManager;
        mGeofencingClient = LocationServices.getGeofencingClient(context);
        mPendingIntent = FaSdkReceiver.getGeofencingPendingIntent(context);
        mDatabase = database;
        mSharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Runs before anything reads the file. On a fresh file the version reads as 0, so it is
        // cleared; after the first save it holds 1 and is kept.
        migrateGeofenceData();
    }

    @SuppressLint("MissingPermission")
    private void addGeofencesCampaigns(List<CampaignGeofencingArea> geofencingAreas) {
        // Without fine location permission nothing is added or saved, so these ids stay absent
        // from the stored list and the next register tries them again.
        if (FaLocationManager.hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            List<Geofence> geofences = new ArrayList<>();
            for (CampaignGeofencingArea geofencingArea : geofencingAreas) {
                // The transition type is looked up by area id, because the area id doubles as the
                // trigger id in the database.
                geofences.add(
                        geofencingArea.getGeofence(
                                getTransitionType(geofencingArea.getAreaId())
                        )
                );
            }

            // Guards against sending a request that holds no geofences.
            if (geofences.isEmpty()) {
                return;
            }

            final GeofencingRequest geofencingRequest = getGeofencingRequest(geofences);
            mGeofencingClient.addGeofences(geofencingRequest, mPendingIntent)
                    .addOnSuccessListener(
                            new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("The following geofences were added with success : ").append("\n")
                                            .append("-------------").append("\n");
                                    // The list is read again inside the callback rather than
                                    // before the call, so it includes any saves made while the
                                    // request was pending.
                                    List<String> loadedFromSharedPreferences = loadGeofenceRequestIdsFromSharedPreferences();
                                    for (Geofence geofence : geofencingRequest.getGeofences()) {
                                        String requestId = geofence.getRequestId();
                                        sb.append("Geofence request identifier : ").append(requestId).append("\n");
                                        loadedFromSharedPreferences.add(requestId);
                                    }

                                    sb.append("-------------").append("\n");
                                    logger.d(sb.toString());

                                    saveGeofenceRequestIdsFromSharedPreferences(loadedFromSharedPreferences);
                                }
                            }
                    )
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // Only ApiException failures are logged, by status code. On any
                            // failure the stored list is left unchanged, so the next register
                            // retries these areas.
                            if (e instanceof ApiException) {
                                switch (((ApiException) e).getStatusCode()) {
                                    case GeofenceStatusCodes
                                            .GEOFENCE_NOT_AVAILABLE:
                                        logger.e("Geofence service is not available now : "
                                                + e.getMessage());
                                        break;
                                    case GeofenceStatusCodes
                                            .GEOFENCE_TOO_MANY_GEOFENCES:
                                        logger.e("Too many geofences registered : "
                                                + e.getMessage());
                                        break;
                                    case GeofenceStatusCodes
                                            .GEOFENCE_TOO_MANY_PENDING_INTENTS:
                                        logger.e("Too many PendingIntents to the addGeofences() call : "
                                                + e.getMessage());
                                        break;
                                    default:
                                        logger.e("Unknown error: " + e.toString());
                                }
                            }
                        }
                    });
        } else {
            logger.d("Location permission is not granted. NorleNor SDK cannot create geofences.");
        }
    }

    /**
     * commit writes synchronously and reports success. Clearing drops both the id list and the
     * version marker.
     */
    private boolean clearSharedPreferences() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        return editor.commit();
    }

    // Builds a request containing the given geofences
    private GeofencingRequest getGeofencingRequest(List<Geofence> geofences) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        builder.addGeofences(geofences);
        return builder.build();
    }

    /**
     * Examples: "enterarea" gives ENTER, "ExitArea" gives EXIT, and any other name, including
     * null, gives both flags OR-ed together.
     */
    private int getTransitionType(String triggerId) {
        String triggerName = mDatabase.getTriggerEventName(triggerId);
        if ("EnterArea".equalsIgnoreCase(triggerName)) {
            return Geofence.GEOFENCE_TRANSITION_ENTER;
        } else if ("ExitArea".equalsIgnoreCase(triggerName)) {
            return Geofence.GEOFENCE_TRANSITION_EXIT;
        }
        return Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT;
    }

    @NonNull
    private List<String> loadGeofenceRequestIdsFromSharedPreferences() {
        // Returns a new mutable list, so callbacks can add or remove ids and then pass it to the
        // save method.
        List<String> geofenceRequestIds = new ArrayList<>();
        String requestIds = mSharedPreferences.getString(KEY_LOADED_GEOFENCES, null);
        if (requestIds != null) {
            // The ids are stored as one string; "A,B" becomes [A, B]. A missing key gives an empty
            // list.
            String[] split = requestIds.split(KEY_SEPARATOR);
            geofenceRequestIds.addAll(Arrays.asList(split));
        }
        return geofenceRequestIds;
    }

    /**
     * <p>
     * Clears shared preferences stored by a version older than 1, which forces the update of
     * every geofence region.
     * </p>
     */
    private void migrateGeofenceData() {
        // A missing version key reads as 0.
        int migrateFrom = mSharedPreferences.getInt(KEY_VERSION_SHARED_PREFERENCES, 0);
        if (migrateFrom < 1) {
            if (clearSharedPreferences()) {
                logger.d("Migrated geofence data to version : 1");
            }
        }
    }

    // Adds new geofence areas and removes the stored ones that are no longer monitored
    private synchronized void registerGeofences(List<CampaignGeofencingArea> geofencingAreas) {
        // A null list does nothing. Example: stored [A, B] and current areas [B, C] give removal
        // of A and registration of C. Removal is issued before the add. synchronized serialises
        // these diffs on this instance, but the client callbacks run later and update the file on
        // their own.
        if (geofencingAreas != null) {
            List<String> storedInSharedPreferences = loadGeofenceRequestIdsFromSharedPreferences();
            List<String> currentAreaIds = new ArrayList<>();
            List<CampaignGeofencingArea> geofencingAreasToRegister = new ArrayList<>();
            List<String> geofencingAreasToUnregister = new ArrayList<>();
            for (CampaignGeofencingArea geofencingArea : geofencingAreas) {
                String areaId = geofencingArea.getAreaId();
                currentAreaIds.add(areaId);
                if (!storedInSharedPreferences.contains(areaId)) {
                    geofencingAreasToRegister.add(geofencingArea);
                }
            }
            for (String areaIdFromSharedPreferences : storedInSharedPreferences) {
                if (!currentAreaIds.contains(areaIdFromSharedPreferences)) {
                    geofencingAreasToUnregister.add(areaIdFromSharedPreferences);
                }
            }

            if (!geofencingAreasToUnregister.isEmpty()) {
                removeGeofencesCampaigns(geofencingAreasToUnregister);
            }
            if (!geofencingAreasToRegister.isEmpty()) {
                addGeofencesCampaigns(geofencingAreasToRegister);
            }
        }
    }

    /**
     * The stored list is changed only on success, so ids that failed to be removed stay saved and
     * are found stale again on the next register.
     */
    private void removeGeofencesCampaigns(final List<String> requestIds) {
        mGeofencingClient.removeGeofences(requestIds)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("The following geofences were removed with success : ").append("\n")
                                .append("-------------").append("\n");
                        for (String requestId : requestIds) {
                            sb.append("Geofence request identifier : ").append(requestId).append("\n");
                        }
                        sb.append("-------------").append("\n");
                        logger.d(sb.toString());

                        List<String> loadedFromSharedPreferences = loadGeofenceRequestIdsFromSharedPreferences();
                        for (String notUsedRegion : requestIds) {
                            // List.remove(Object) drops one matching entry per id; ids that are
                            // not stored are ignored.
                            loadedFromSharedPreferences.remove(notUsedRegion);
                        }
                        saveGeofenceRequestIdsFromSharedPreferences(loadedFromSharedPreferences);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                logger.e("Failed to remove geofences :" + e.toString());
            }
        });
    }

    @SuppressLint("CommitPrefEdits")
    private boolean saveGeofenceRequestIdsFromSharedPreferences(List<String> geofencingAreaIds) {
        // Example: [A, B] is saved as "A,B". The version is written with every save, so the
        // migration does not clear the file again.
        String loadedGeofences = TextUtils.join(KEY_SEPARATOR, geofencingAreaIds);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_LOADED_GEOFENCES, loadedGeofences);
        editor.putInt(KEY_VERSION_SHARED_PREFERENCES, VERSION_SHARED_PREFERENCES);
        return editor.commit();
    }

    /**
     * Register all geofence areas monitored by the loaded campaigns
     */
    public void register() {
        // Campaigns must be loaded before their areas are read, or the monitored set would be
        // stale.
        campaignTriggerManager.loadCampaigns();
        registerGeofences(campaignTriggerManager.getAllMonitoredGeofencingAreas());
    }

    public void registerGeofencesFromReboot() {
        // With the stored list empty, every current area counts as new and nothing counts as
        // stale, so all areas are added.
        clearSharedPreferences();
        register();
    }

    /**
     * Unregister campaign geofences
     *
     * @param campaign campaign associated with the geofences
     */
    @WorkerThread
    public void unregisterGeofences(Campaign campaign) {
        // A null or empty list triggers no call. Otherwise the area ids are removed, and they
        // leave the stored list only when the removal succeeds.
        List<? extends CampaignGeofencingArea> geofencingAreas =
                campaign.getAllMonitoredGeofences();

        List<String> geofenceIds = new ArrayList<>();
        if (geofencingAreas != null && !geofencingAreas.isEmpty()) {
            for (CampaignGeofencingArea geofencingArea : geofencingAreas) {
                String areaId = geofencingArea.getAreaId();
                geofenceIds.add(areaId);
            }
            removeGeofencesCampaigns(geofenceIds);
        }
    }
}
