package com.dorbevex.android.internal.object.campaigns.trigger;

import android.location.Location;

import androidx.annotation.Nullable;

import com.dorbevex.android.internal.logger.Log;

import org.json.JSONObject;

/**
 * An event that a log can fire: {"id", "name", "tag", "area"}. The name tells the kind:
 * <ul>
 * <li>Tag: a log with the name given in "tag"</li>
 * <li>StartSession: the start of a session</li>
 * <li>AppLaunch: a launch of the app (counted by the SDK, not by the logs)</li>
 * <li>EnterArea, ExitArea: the device entered or left the area (geofence monitored by the
 * system)</li>
 * <li>InArea: the log of "tag" (or a session start without tag) while the device is in the
 * area</li>
 * </ul>
 */
public class CampaignTriggerEvent {

    static final String TAG = "Tag";
    static final String START_SESSION = "StartSession";
    static final String APP_LAUNCH = "AppLaunch";
    static final String ENTER_AREA = "EnterArea";
    static final String EXIT_AREA = "ExitArea";
    static final String IN_AREA = "InArea";

    private final String id;
    private final String name;
    @Nullable
    private final String tag;
    @Nullable
    private final CampaignGeofencingArea area;
    private boolean unlessEventTriggered;

    CampaignTriggerEvent(JSONObject json) {
        JSONObject areaJson = json.optJSONObject("area");
        this.name = json.optString("name");
        this.tag = json.has("tag") ? json.optString("tag") : null;
        this.area = areaJson != null ? new CampaignGeofencingArea(areaJson) : null;
        this.id = json.optString("id", name + ":" + (area != null ? area.getAreaId() : tag));
    }

    /**
     * The identifier under which the state of the event is stored.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Nullable
    public CampaignGeofencingArea getArea() {
        return area;
    }

    boolean is(String kind) {
        return kind.equalsIgnoreCase(name);
    }

    boolean matchesTag(Log log) {
        return tag != null && tag.equals(log.getName());
    }

    public boolean isTriggeredByLog(Log log, @Nullable Location location) {
        if (is(TAG)) {
            return matchesTag(log);
        } else if (is(START_SESSION)) {
            return log.isStartSession();
        } else if (is(ENTER_AREA)) {
            return log.isUserEnteredArea() && area != null && area.getAreaId().equals(log.getDetails().toString());
        } else if (is(EXIT_AREA)) {
            return log.isUserExitedArea() && area != null && area.getAreaId().equals(log.getDetails().toString());
        } else if (is(IN_AREA)) {
            boolean logMatches = tag != null ? matchesTag(log) : log.isStartSession();
            return logMatches && area != null && area.contains(location);
        }
        return false;
    }

    public boolean isUnlessEventTriggered() {
        return unlessEventTriggered;
    }

    public void setUnlessEventTriggered(boolean unlessEventTriggered) {
        this.unlessEventTriggered = unlessEventTriggered;
    }
}
