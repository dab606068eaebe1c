/*
 * Holds the unless block of a trigger configuration: its combining logic and the events read from
 * its array, skipping entries that are not JSON objects.
 */
package com.dorbevex.android.internal.object.campaigns.trigger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Events that cancel a triggered campaign: {"logic", "events": [event...]}.
 */
public class CampaignTriggerUnlessEvent {

    private final BooleanLogic booleanLogic;
    private final List<CampaignTriggerEvent> events = new ArrayList<>();

    CampaignTriggerUnlessEvent(JSONObject json) {
        // Null when "logic" is missing or unrecognised; nothing here replaces it with a default.
        this.booleanLogic = BooleanLogic.parse(json.optString("logic"));
        JSONArray array = json.optJSONArray("events");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject event = array.optJSONObject(i);
                if (event != null) {
                    events.add(new CampaignTriggerEvent(event));
                }
            }
        }
    }

    public BooleanLogic getBooleanLogic() {
        return booleanLogic;
    }

    public List<CampaignTriggerEvent> getEvents() {
        return events;
    }
}
