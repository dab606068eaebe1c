/*
 * Parses a campaign's trigger configuration into its triggers and an optional unless block, and
 * answers questions about the events they contain. Most queries go through getAllEvents, which
 * rebuilds a flat list on each call from the trigger events and then the unless events. getAreas
 * filters that list by event kind to separate areas watched as geofences from areas checked
 * against the current location. Kinds are compared ignoring case.
 */
package com.dorbevex.android.internal.object.campaigns.trigger;

import com.dorbevex.android.internal.logger.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The "triggers_conf" of a campaign:
 * {"every_time", "logic", "triggers": [trigger...], "unless": {...}}.
 */
public class CampaignTriggerConf {

    private final boolean everyTime;
    /**
     * Null when "logic" is missing or is not "and" or "or"; the getter hands that null on, so
     * callers choose the fallback.
     */
    private final BooleanLogic booleanLogic;
    private final List<CampaignTrigger> campaignTriggers = new ArrayList<>();
    private final CampaignTriggerUnlessEvent unlessEvent;

    private CampaignTriggerConf(JSONObject json) {
        this.everyTime = json.optBoolean("every_time", false);
        this.booleanLogic = BooleanLogic.parse(json.optString("logic"));
        JSONArray triggers = json.optJSONArray("triggers");
        if (triggers != null) {
            for (int i = 0; i < triggers.length(); i++) {
                JSONObject trigger = triggers.optJSONObject(i);
                if (trigger != null) {
                    campaignTriggers.add(new CampaignTrigger(trigger));
                }
            }
        }
        JSONObject unless = json.optJSONObject("unless");
        // Null when there is no "unless" object; getAllEvents then adds no unless events.
        this.unlessEvent = unless != null ? new CampaignTriggerUnlessEvent(unless) : null;
    }

    /**
     * A null object gives an empty configuration, which never triggers.
     */
    public static CampaignTriggerConf parse(JSONObject json) {
        // An empty object yields everyTime false, a null logic, no triggers and no unless event.
        return new CampaignTriggerConf(json != null ? json : new JSONObject());
    }

    public boolean isEveryTime() {
        return everyTime;
    }

    public BooleanLogic getBooleanLogic() {
        return booleanLogic;
    }

    public List<CampaignTrigger> getCampaignTriggers() {
        return campaignTriggers;
    }

    public CampaignTriggerUnlessEvent getUnlessEvent() {
        return unlessEvent;
    }

    /**
     * Every event of the configuration, trigger events first, then the unless events.
     */
    public List<CampaignTriggerEvent> getAllEvents() {
        List<CampaignTriggerEvent> events = new ArrayList<>();
        for (CampaignTrigger trigger : campaignTriggers) {
            for (CampaignTriggerEventConf conf : trigger.getEventConfs()) {
                // Confs whose JSON had no "event" object hold null and are skipped; an event
                // listed twice appears twice.
                if (conf.getEvent() != null) {
                    events.add(conf.getEvent());
                }
            }
        }
        if (unlessEvent != null) {
            events.addAll(unlessEvent.getEvents());
        }
        return events;
    }

    private List<CampaignGeofencingArea> getAreas(boolean inArea) {
        List<CampaignGeofencingArea> areas = new ArrayList<>();
        for (CampaignTriggerEvent event : getAllEvents()) {
            boolean monitored = event.is(CampaignTriggerEvent.ENTER_AREA) || event.is(CampaignTriggerEvent.EXIT_AREA);
            boolean isInArea = event.is(CampaignTriggerEvent.IN_AREA);
            // inArea true keeps InArea events, false keeps EnterArea and ExitArea events; events
            // without an area are left out either way.
            if (event.getArea() != null && (inArea ? isInArea : monitored)) {
                areas.add(event.getArea());
            }
        }
        return areas;
    }

    /**
     * Areas of the enter and exit events, monitored as geofences by the system.
     */
    public List<CampaignGeofencingArea> getAllMonitoredGeofences() {
        return getAreas(false);
    }

    /**
     * Areas of the in-area events, checked against the location when a log fires.
     */
    public List<CampaignGeofencingArea> getGeofencingAreas() {
        return getAreas(true);
    }

    public CampaignTriggerEvent getLocationInAreaEvent() {
        for (CampaignTriggerEvent event : getAllEvents()) {
            // Returns the first match in getAllEvents order, so an InArea event of a trigger wins
            // over one in the unless block.
            if (event.is(CampaignTriggerEvent.IN_AREA)) {
                return event;
            }
        }
        return null;
    }

    public boolean containsInAreaEvent() {
        return getLocationInAreaEvent() != null;
    }

    public boolean containsSessionEvent() {
        for (CampaignTriggerEvent event : getAllEvents()) {
            if (event.is(CampaignTriggerEvent.START_SESSION)) {
                return true;
            }
        }
        return false;
    }

    public boolean containsTag(Log log) {
        for (CampaignTriggerEvent event : getAllEvents()) {
            // matchesTag compares the event's tag with the log name exactly, whatever the event
            // kind, so tagged InArea events and unless events count too.
            if (event.matchesTag(log)) {
                return true;
            }
        }
        return false;
    }
}
