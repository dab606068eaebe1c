/*
 * Checks how UrlManager builds endpoint URLs from a scheme, an environment, a domain and a
 * subdomain flag, and how it keeps the redirection token. Robolectric supplies the application
 * context. Each test only compares the URL strings.
 */
package com.dorbevex.android.internal;

import android.app.Application;
import android.content.Context;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The endpoints are only built here, never called.
 */
@RunWith(RobolectricTestRunner.class)
// The SDK is a library: a plain application hosts it.
@Config(application = Application.class)
public class UrlManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void withoutSubdomainTheDomainIsUsedAsGivenAndNoTokenIsAdded() {
        // Last argument false: the domain is used verbatim with the environment left out, and the
        // token set just after does not appear in any URL.
        UrlManager urls = new UrlManager(context, "http", "", "127.0.0.1:9", false);
        urls.setRedirectionToken("eu1");

        assertEquals("http://127.0.0.1:9/api/campaigns", urls.getCampaignsUrl().toString());
        assertEquals("http://127.0.0.1:9/api/deployment", urls.getAuthUrl().toString());
        assertEquals("http://127.0.0.1:9/api/attribute_values", urls.getUploadAttributeUrl().toString());
        assertEquals("http://127.0.0.1:9/api/gdpr/erasure", urls.getGDPRDeleteDataUrl().toString());
    }

    @Test
    public void withSubdomainEachEndpointTakesItsHostPrefixAndTheEnvironment() {
        // With subdomains on, the token and environment form a prefix such as eu1-dev; auth and
        // api use only the environment, and attribute uploads add sor- before the token.
        UrlManager urls = new UrlManager(context, "http", "dev", "localhost:9", true);
        urls.setRedirectionToken("eu1");

        assertEquals("http://eu1-dev.localhost:9/api/logs", urls.getSendLogsUrl().toString());
        assertEquals("http://auth-dev.localhost:9/api/deployment", urls.getAuthUrl().toString());
        assertEquals("http://sor-eu1-dev.localhost:9/api/attribute_values", urls.getUploadAttributeUrl().toString());
        assertEquals("http://api-dev.localhost:9/api/user_test_devices/register_device_id",
                urls.getDeviceRegistrationURL().toString());
    }

    @Test
    public void theRedirectionTokenOutlivesTheManagerAndNullDoesNotEraseIt() {
        // The manager is dropped right after the token is set; the new one below still finds
        // "us2", so the token outlives the instance. With an empty environment, the host has no
        // "-" suffix.
        new UrlManager(context, "http", "", "localhost:9", true).setRedirectionToken("us2");

        UrlManager restarted = new UrlManager(context, "http", "", "localhost:9", true);
        assertEquals("http://us2.localhost:9/api/campaigns", restarted.getCampaignsUrl().toString());

        // Clearing with null is expected to keep the stored token, so a fresh manager still builds
        // us2 URLs.
        restarted.setRedirectionToken(null);
        assertEquals("http://us2.localhost:9/api/notification",
                new UrlManager(context, "http", "", "localhost:9", true).getNotificationsUrl().toString());
    }
}
