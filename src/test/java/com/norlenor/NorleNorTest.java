/*
 * Checks the public NorleNor entry point and the EmbeddedView it offers. Attribute calls are
 * refused until init has built the hub; after that they land in the hub's database, tied to the
 * current user id. The view test installs a hub directly and clears it afterwards, so later tests
 * start without one.
 */
package com.norlenor;

import android.app.Application;
import android.util.AttributeSet;
import android.view.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorbevex.android.internal.Hub;
import com.dorbevex.android.internal.attribute.FAAttribute;
import com.dorbevex.android.view.EmbeddedView;
import com.norlenor.internal.NorleNorInternal;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// The SDK is a library: a plain application hosts it.
@Config(application = Application.class)
public class NorleNorTest {

    /**
     * Captured when the test instance is built and put back after each test, so a default handler
     * set during a test does not carry over.
     */
    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

    /** Requests go to a closed local port: nothing leaves the machine. */
    static class LocalConfiguration extends NorleNor.Configuration {
        LocalConfiguration() {
            apiKey = "test-key";
            environmentProtocol = "http";
            environmentDomain = "127.0.0.1:9";
            hasEnvironmentSubdomain = false;
        }
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    @Test
    public void initStoresTheUserAndTheAttributesToSend() {
        // Before init there is no user, and setString returns false.
        assertNull(NorleNor.getUserId());
        assertFalse(NorleNor.UserAttributes.setString("favourite_team", "first"));

        NorleNor.init(RuntimeEnvironment.getApplication(), new LocalConfiguration());

        // The user id is set before the attribute, so the pending entry carries fan-42 as its
        // customer id.
        NorleNor.setUserId("fan-42");
        assertEquals("fan-42", NorleNor.getUserId());
        assertTrue(NorleNor.UserAttributes.setString("favourite_team", "first"));
        List<FAAttribute> pending = NorleNor.hub.getDatabase().getAttributes();
        assertEquals(1, pending.size());
        assertEquals("favourite_team", pending.get(0).getAttributeKey());
        assertEquals("first", pending.get(0).getAttributeValue());
        assertEquals("fan-42", pending.get(0).getCustomerId());
    }

    @Test
    public void anEmbeddedViewWithoutACampaignHidesItselfWhateverItsLayoutSays() {
        NorleNorInternal.setHub(new Hub(RuntimeEnvironment.getApplication(), new LocalConfiguration()));
        try {
            // Whether the layout asks for visible or gone, a view with no campaign ends up GONE.
            for (String visibility : new String[]{"visible", "gone"}) {
                AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.visibility, visibility).build();
                assertEquals(View.GONE, new EmbeddedView(RuntimeEnvironment.getApplication(), attrs).getVisibility());
            }
        } finally {
            // Clearing the hub keeps this one from reaching other tests.
            NorleNorInternal.setHub(null);
        }
    }
}
