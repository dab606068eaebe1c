package com.dorbevex.android.internal.object.campaigns.trigger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One trigger: its event confs combined with its logic, {"logic", "events": [conf...]}.
 */
public class CampaignTrigger {

    private final BooleanLogic booleanLogic;
    private final List<CampaignTriggerEventConf> eventConfs = new ArrayList<>();

    CampaignTrigger(JSONObject json) {
        this.booleanLogic = BooleanLogic.parse(json.optString("logic"));
        JSONArray events = json.optJSONArray("events");
        if (events != null) {
            for (int i = 0; i < events.length(); i++) {
                JSONObject conf = events.optJSONObject(i);
                if (conf != null) {
                    eventConfs.add(new CampaignTriggerEventConf(conf));
                }
            }
        }
    }

    public List<CampaignTriggerEventConf> getEventConfs() {
        return eventConfs;
    }

    /**
     * @param matchingAreaIds ids of the in-area areas where the device is
     * @param appLaunchCount  number of launches of the app
     */
    public boolean isTriggered(List<String> matchingAreaIds, int appLaunchCount) {
        BooleanLogic logic = booleanLogic != null ? booleanLogic : BooleanLogic.OR;
        boolean result = logic.getNeutral();
        for (CampaignTriggerEventConf conf : eventConfs) {
            result = logic.process(result, conf.isReached(matchingAreaIds, appLaunchCount));
        }
        return result;
    }
}
