package com.dorbevex.android.internal.object.campaigns.trigger;

import org.json.JSONObject;

/**
 * An event of a trigger with the number of times it must happen: {"count", "event"}.
 * {@link #getCount()} is how many times it happened so far.
 */
public class CampaignTriggerEventConf {

    private final CampaignTriggerEvent event;
    private final int requiredCount;
    private int count;

    CampaignTriggerEventConf(JSONObject json) {
        JSONObject eventJson = json.optJSONObject("event");
        this.event = eventJson != null ? new CampaignTriggerEvent(eventJson) : null;
        this.requiredCount = json.optInt("count", 1);
    }

    public CampaignTriggerEvent getEvent() {
        return event;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * An app launch event counts the launches of the app, an in-area event needs the device in
     * its area, the other events count the logs that fired them.
     */
    boolean isReached(java.util.List<String> matchingAreaIds, int appLaunchCount) {
        if (event == null) {
            return false;
        }
        if (event.is(CampaignTriggerEvent.APP_LAUNCH)) {
            return appLaunchCount >= requiredCount;
        }
        if (event.is(CampaignTriggerEvent.IN_AREA)) {
            return event.getArea() != null && matchingAreaIds.contains(event.getArea().getAreaId());
        }
        return count >= requiredCount;
    }
}
