/*
 * Checks the SDK's push path from raw payload to stored message and badge. PushData.parse turns a
 * JSON string into push data, and createFollowMessage turns that into the message the inbox keeps.
 * InboxManager files messages by kind over a Database, and BadgeManager keeps the count. The inbox
 * test shares one database between two managers with opposite archive settings.
 */
package com.dorbevex.android.internal.push;

import android.app.Application;
import android.content.Context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.badge.BadgeManager;
import com.dorbevex.android.internal.inbox.FollowMessage;
import com.dorbevex.android.internal.inbox.InboxManager;
import com.dorbevex.android.internal.object.PushData;
import com.dorbevex.android.internal.storage.Database;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A push payload as it arrives, what the inbox keeps of it and the badge count.
 */
@RunWith(RobolectricTestRunner.class)
// The SDK is a library: a plain application hosts it.
@Config(application = Application.class)
public class PushMessageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The fa text is pasted into the FA object right after its i field, so it must be empty or
     * start with a comma; push("p1", ",\"pull_campaigns\":2") yields an FA block holding i p1 and
     * pull_campaigns 2.
     */
    private static String push(String id, String fa) {
        return "{\"aps\":{\"alert\":\"Kick-off\",\"other\":{\"FA\":{\"i\":\"" + id + "\"" + fa + "}}}}";
    }

    @Before
    public void setUp() {
        // The follow message's notification id reads the bundle id from the configuration.
        Configuration.init(context, Configuration.getSettings(context));
    }

    @Test
    public void onlyAPayloadWithAnFaBlockIsAPushOfTheSdk() {
        // Null input, a truncated document and a payload whose other object has no FA block all
        // parse to null; only the last call, which has an FA block, gives push data.
        assertNull(PushData.parse(null));
        assertNull(PushData.parse("{\"aps\":"));
        assertNull(PushData.parse("{\"aps\":{\"alert\":\"Kick-off\",\"other\":{}}}"));
        assertNotNull(PushData.parse(push("p1", "")));
    }

    @Test
    public void theFaBlockGivesParamsLinkBadgeAndCampaignPull() {
        // A pull_campaigns value of 2 reads as no pull while 1 in the full payload reads as one,
        // and this payload's plain alert string gives no title.
        PushData plain = PushData.parse(push("p1", ",\"pull_campaigns\":2"));
        assertNull(plain.getDeepLinkUrl());
        assertFalse(plain.hasBadgeDelta());
        assertFalse(plain.shouldPullCampaigns());
        assertFalse(plain.hasATitle());

        // Of the two c entries keyed team the later one wins, the entry with no v is dropped, and
        // fa_attachment comes back through getAttachment.
        PushData full = PushData.parse(push("p2", ",\"dlu\":\"club://match/7\",\"badge_delta\":-2,\"pull_campaigns\":1,"
                + "\"c\":[{\"k\":\"team\",\"v\":\"first\"},{\"k\":\"team\",\"v\":\"reserve\"},{\"k\":\"lost\"},"
                + "{\"k\":\"fa_attachment\",\"v\":\"http://127.0.0.1:9/poster.png\"}]"));
        assertEquals("club://match/7", full.getDeepLinkUrl());
        assertEquals(-2, full.getBadgeDelta());
        assertTrue(full.shouldPullCampaigns());
        assertEquals("reserve", full.getCustomParams().get("team"));
        assertFalse(full.getCustomParams().containsKey("lost"));
        assertEquals("http://127.0.0.1:9/poster.png", full.getAttachment());
    }

    @Test
    public void theSilenceFlagMarksTheMessageInsteadOfStayingAParam() {
        // A TRUE fa_silence value marks the message silent and is taken out of its params, while
        // the value yes leaves the push not silent.
        FollowMessage silent = PushData.parse(push("p3", ",\"c\":[{\"k\":\"fa_silence\",\"v\":\"TRUE\"}]")).createFollowMessage();
        assertTrue(silent.isSilentPush());
        assertTrue(silent.isPush());
        assertEquals("p3", silent.getId());
        assertFalse(silent.getParams().containsKey("fa_silence"));

        assertFalse(PushData.parse(push("p4", ",\"c\":[{\"k\":\"fa_silence\",\"v\":\"yes\"}]")).isSilent());
    }

    @Test
    public void theInboxFilesAMessageByItsKindAndTheArchiveSettings() {
        Database database = new Database(context, null);
        // This manager archives push messages only: after saving p5, flagged both push and in-app,
        // and c1, in-app alone, the push list holds one entry and the in-app list stays empty.
        InboxManager pushOnly = new InboxManager(database, true, false);
        FollowMessage both = PushData.parse(push("p5", "")).createFollowMessage();
        both.setIsInApp(true);
        FollowMessage inApp = new FollowMessage();
        inApp.setId("c1");
        inApp.setIsInApp(true);

        pushOnly.save(both);
        pushOnly.save(inApp);
        assertEquals(1, pushOnly.getPush().size());
        assertTrue(pushOnly.getInApp().isEmpty());
        // A saved push starts unread, and markAsRead and markAsUnread flip the flag that get then
        // reads back.
        assertFalse(pushOnly.get("p5").isRead());
        pushOnly.markAsRead("p5");
        assertTrue(pushOnly.get("p5").isRead());
        pushOnly.markAsUnread("p5");
        assertFalse(pushOnly.get("p5").isRead());

        // Over the same database, a manager that archives in-app messages only files p5 under
        // in-app and shows no push.
        InboxManager inAppOnly = new InboxManager(database, false, true);
        inAppOnly.save(both);
        assertEquals(1, inAppOnly.getInApp().size());
        assertTrue(inAppOnly.getPush().isEmpty());
    }

    @Test
    public void theBadgeCountNeverGoesBelowZero() {
        BadgeManager badge = new BadgeManager(context);
        // The count is held at zero or above: set(-3) gives 0, and 5 updated by -7 would be -2 but
        // gives 0. The same manager then updated by 2 gives 2, so state carries across calls.
        assertEquals(Integer.valueOf(0), badge.set(-3).get());
        assertEquals(Integer.valueOf(0), badge.set(5).updateBy(-7).get());
        assertEquals(Integer.valueOf(2), badge.updateBy(2).get());
    }
}
