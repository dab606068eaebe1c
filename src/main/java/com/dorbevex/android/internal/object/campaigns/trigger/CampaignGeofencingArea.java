/*
 * Holds one circular area read from JSON and offers it both as a Location for local distance
 * checks and as a Play services Geofence. contains does the distance test for a given location;
 * getGeofence builds a fence for whatever transitions the caller passes.
 */
package com.dorbevex.android.internal.object.campaigns.trigger;

import android.location.Location;

import com.google.android.gms.location.Geofence;

import org.json.JSONObject;

/**
 * A circular area of a trigger event: {"id", "latitude", "longitude", "radius" (metres)}.
 */
public class CampaignGeofencingArea {

    private final String areaId;
    private final double latitude;
    private final double longitude;
    private final float radius;

    CampaignGeofencingArea(JSONObject json) {
        this.areaId = json.optString("id");
        // optDouble without a fallback gives NaN when the key is missing; a missing radius
        // likewise casts to NaN.
        this.latitude = json.optDouble("latitude");
        this.longitude = json.optDouble("longitude");
        this.radius = (float) json.optDouble("radius");
    }

    public String getAreaId() {
        return areaId;
    }

    public Location getLocation() {
        Location location = new Location("NorleNor");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    public float getRadius() {
        return radius;
    }

    boolean contains(Location location) {
        // A null location never counts as inside, and a point exactly at the radius is outside
        // because the test is strict.
        return location != null && location.distanceTo(getLocation()) < radius;
    }

    /**
     * The geofence of this area, known by its area id, for the given transitions.
     */
    public Geofence getGeofence(int transitionTypes) {
        // The request id is the area id, so a transition reported for this fence can be matched
        // back to the area; the fence never expires.
        return new Geofence.Builder()
                .setRequestId(areaId)
                .setCircularRegion(latitude, longitude, radius)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(transitionTypes)
                .build();
    }
}
