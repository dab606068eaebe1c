/*
 * Checks how campaigns are parsed from JSON, stored in a Database and decide whether to fire. The
 * trigger test rereads the campaign from the database on each pass, so the event count it raises
 * must survive storage. The other tests parse campaigns without a database and check the kind
 * chosen from the type field, date conversion, the auto-display flag and the answers of a campaign
 * with no triggers.
 */
package com.dorbevex.android.internal.storage;

import android.app.Application;
import android.location.Location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dorbevex.android.internal.logger.Log;
import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.object.campaigns.InAppUrlCampaign;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTriggerEventConf;

import java.util.Collections;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// The SDK is a library: a plain application hosts it.
@Config(application = Application.class)
public class CampaignTriggerTest {

    @Test
    public void aCampaignFiresOnceItsEventCountIsReachedAndTheCountIsKept() throws Exception {
        Database database = new Database(RuntimeEnvironment.getApplication(), null);
        // The campaign needs the goal event, matched as a tag, twice before it fires.
        JSONObject json = new JSONObject("{\"identifier\":\"c1\",\"name\":\"Two goals\",\"type\":\"local_notif\","
                + "\"contents\":{},\"start_date\":0,\"end_date\":4102444800000,\"triggers_conf\":{\"triggers\":[{\"events\":[{\"count\":2,"
                + "\"event\":{\"id\":\"goal\",\"name\":\"Tag\",\"tag\":\"goal\"}}]}]}}");
        database.saveCampaigns(Collections.singletonList(Campaign.parse(json, null)));
        Log goal = Log.create(null, Log.Type.CUSTOM, new Date(), "goal", null);
        Log other = Log.create(null, Log.Type.CUSTOM, new Date(), "corner", null);

        // Each pass rereads the stored campaign and checks that it does not fire yet, that a
        // corner log misses and that a goal log matches. It then raises the count by one and
        // writes the conf back, and after two passes the reread campaign fires.
        for (int count = 1; count <= 2; count++) {
            Campaign stored = database.getCurrentCampaigns(true).get(0);
            assertFalse(stored.shouldTrigger(null, 0));
            CampaignTriggerEventConf conf = stored.getAllTriggerEventConfs().get(0);
            assertFalse(conf.getEvent().isTriggeredByLog(other, null));
            assertTrue(conf.getEvent().isTriggeredByLog(goal, null));
            conf.setCount(conf.getCount() + 1);
            database.updateCampaignEventConf(conf);
        }

        assertTrue(database.getCurrentCampaigns(true).get(0).shouldTrigger(null, 0));
    }

    @Test
    public void theTypeDecidesTheKindAndARichCampaignShowsItselfUnlessToldNot() throws Exception {
        // The %s slot sits inside contents, so each variant adds its fields there.
        String rich = "{\"identifier\":\"r1\",\"name\":\"Shop\",\"type\":\"Automated_Rich\",\"start_date\":0,\"end_date\":90,"
                + "\"contents\":{\"inapp_content_url\":\"http://127.0.0.1:9/shop\",\"inapp_content_title\":\"Shop\"%s}}";
        Campaign shown = Campaign.parse(new JSONObject(String.format(rich, "")), null);
        assertEquals(Campaign.CampaignType.IN_APP_URL, shown.getCampaignType());
        // An end_date of 90 comes back as 90 × 1000 = 90000 milliseconds.
        assertEquals(90000L, shown.getEndDate().getTime());
        assertEquals(0, shown.getDelay());
        // Automated_Rich maps to an in-app URL campaign that shows itself when
        // inapp_content_auto_display is absent; false in the next variant turns that off.
        assertTrue(((InAppUrlCampaign) shown).isAutoDisplay());
        assertFalse(shown.hasTrigger());
        assertFalse(shown.shouldTrigger(null, 0));

        Campaign handedToTheApp = Campaign.parse(new JSONObject(String.format(rich, ",\"inapp_content_auto_display\":false")), null);
        assertFalse(((InAppUrlCampaign) handedToTheApp).isAutoDisplay());

        try {
            // A type such as banner_view makes parse throw, with the type named in the message.
            Campaign.parse(new JSONObject(String.format(rich, "").replace("Automated_Rich", "banner_view")), null);
            fail("a banner view is not a campaign kind of its own");
        } catch (Exception expected) {
            assertTrue(expected.getMessage().contains("banner_view"));
        }
    }

    @Test
    public void aCampaignWithoutTriggersNeedsNoLocation() throws Exception {
        Campaign rich = Campaign.parse(new JSONObject("{\"identifier\":\"r2\",\"name\":\"Shop\",\"type\":\"Automated_Rich\","
                + "\"start_date\":0,\"end_date\":90,\"contents\":{\"inapp_content_url\":\"http://127.0.0.1:9/shop\",\"inapp_content_title\":\"Shop\"}}"), null);

        // With no triggers the campaign needs no location for this log and matches no geofencing
        // area for the location given.
        assertFalse(rich.requiresLocation(Log.create(null, Log.Type.CUSTOM, new Date(), "goal", null)));
        assertTrue(rich.getMatchingGeofencingAreas(new Location("gps")).isEmpty());
    }
}
