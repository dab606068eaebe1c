/*
 * Exercises AttributeManager against a real Database and opt-in state. The tests cover which keys
 * and values it refuses, how it stores and merges pending changes, and which customer id each
 * change carries. Configuration is a singleton shared across tests, so its user id is cleared
 * before and after each test. Each test reads the rows that remain pending through
 * database.getAttributes.
 */
package com.dorbevex.android.internal.attribute;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.storage.Database;
import com.norlenor.internal.OptInAnalyticsState;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// The SDK is a library: a plain application hosts it.
@Config(application = Application.class)
public class AttributeManagerTest {

    /**
     * new char[256] is filled with '\0', and replace turns each one into 'a', giving a string of
     * exactly 256 characters.
     */
    private static final String LONG_TEXT = new String(new char[256]).replace('\0', 'a');

    private Database database;
    private OptInAnalyticsState optIn;
    private AttributeManager attributes;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences settings = Configuration.getSettings(context);
        // The configuration is a singleton: the first init of the run holds, so its user id is cleared here.
        Configuration.init(context, settings);
        Configuration.saveUserId(null);
        database = new Database(context, null);
        // Starts with analytics consent given, which the storing assertions in the other tests
        // rely on.
        optIn = new OptInAnalyticsState(settings, true);
        attributes = new AttributeManager(context, database, optIn);
    }

    @After
    public void tearDown() {
        // Clears any user id a test set, so it does not carry over through the singleton
        // configuration.
        Configuration.saveUserId(null);
    }

    @Test
    public void keysAndValuesOutsideTheLimitsAreRefused() {
        // The refused key "current_user" is accepted as "Current_user", so the key check is
        // case-sensitive; a blank key is refused.
        assertFalse(attributes.setString("current_user", "x"));
        assertTrue(attributes.setString("Current_user", "x"));
        assertFalse(attributes.setString("   ", "x"));
        // 257 characters are refused, while 256 characters wrapped in spaces are accepted, so the
        // value is trimmed before its length is checked against 256.
        assertFalse(attributes.setString("bio", LONG_TEXT + "a"));
        assertTrue(attributes.setString("bio", "  " + LONG_TEXT + "  "));
        assertFalse(attributes.setGender(4));
        assertTrue(attributes.setGender(2));
        assertFalse(attributes.setNumber("points", 9.3e18));
        assertTrue(attributes.setNumber("points", -9.3e18));

        // The four calls that returned true each left one row: Current_user, bio, gender and
        // points.
        assertEquals(4, database.getAttributes().size());
    }

    @Test
    public void aNumberThatIsNotFiniteIsRefused() {
        assertFalse(attributes.setNumber("points", Double.NaN));
        // The float infinity widens to a double infinity, and like NaN it is refused before
        // anything is stored.
        assertFalse(attributes.setNumber("points", Float.POSITIVE_INFINITY));

        assertTrue(database.getAttributes().isEmpty());
    }

    @Test
    public void withoutTheAnalyticsConsentNothingIsKept() {
        // With consent withdrawn, set and add both return false and store nothing; after consent
        // is given again, the same set is stored.
        optIn.setOptInAnalytics(false);
        assertFalse(attributes.setString("team", "first"));
        assertFalse(attributes.add("teams", "first"));
        assertTrue(database.getAttributes().isEmpty());

        optIn.setOptInAnalytics(true);
        assertTrue(attributes.setString("team", "first"));
        assertEquals(1, database.getAttributes().size());
    }

    @Test
    public void aSetChangeDropsThePendingChangeItContradicts() {
        // A null value for add is refused. The remove of "first" is then cancelled by the add of
        // "first", which leaves only the add.
        assertFalse(attributes.add("teams", null));
        attributes.remove("teams", "first");
        attributes.add("teams", "first");
        List<FAAttribute> pending = database.getAttributes();
        assertEquals(1, pending.size());
        assertEquals("add", pending.get(0).getActionType());

        attributes.add("teams", "second");
        attributes.setString("team", "first");
        // Emptying "teams" drops every pending add for that key and is stored after the unrelated
        // "team" change, with a null value.
        attributes.empty("teams");
        pending = database.getAttributes();
        assertEquals(2, pending.size());
        assertEquals("team", pending.get(0).getAttributeKey());
        assertEquals("empty", pending.get(1).getActionType());
        assertNull(pending.get(1).getAttributeValue());
    }

    @Test
    public void theUserIdDecidesWhomLaterAttributesBelongTo() {
        // A blank id is refused, and setting the id it already has returns false; unsetUserId
        // returns true only when an id was set.
        assertFalse(attributes.setUserId("  "));
        assertTrue(attributes.setUserId("fan-42"));
        assertFalse(attributes.setUserId("fan-42"));
        attributes.setString("team", "first");

        assertTrue(attributes.unsetUserId());
        assertFalse(attributes.unsetUserId());
        attributes.setString("team", "second");

        List<FAAttribute> pending = database.getAttributes();
        // The change made while the id was set belongs to "fan-42" as user_id; the one made after
        // unsetting falls back to the device id.
        assertEquals("fan-42", pending.get(0).getCustomerId());
        assertEquals("user_id", pending.get(0).getCustomerIdType());
        assertEquals(Configuration.getDeviceId(), pending.get(1).getCustomerId());
        assertEquals("device_id", pending.get(1).getCustomerIdType());
    }
}
