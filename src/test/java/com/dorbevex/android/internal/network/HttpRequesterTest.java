/*
 * Runs HttpRequester against a JDK HttpServer on a loopback port, so retries, cut-off bodies, 304
 * answers and non-JSON bodies can be played out for real. Each test queues its answers first, and
 * the server counts requests in calls, so a test can assert how many attempts the requester made.
 * The last test checks the JSON that HTTPAttribute builds for attributes. tearDown stops the
 * server after each test.
 */
package com.dorbevex.android.internal.network;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norlenor.NorleNor;
import com.dorbevex.android.internal.attribute.Action;
import com.dorbevex.android.internal.attribute.AttributeType;
import com.dorbevex.android.internal.attribute.FAAttribute;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// The SDK is a library: a plain application hosts it.
@Config(application = Application.class)
public class HttpRequesterTest {

    /**
     * Answers are taken one per request, in the order they were queued.
     */
    private final Queue<Object[]> answers = new LinkedList<>();
    /**
     * Atomic, because the server's handler thread increments the count while the test thread reads
     * it.
     */
    private final AtomicInteger calls = new AtomicInteger();
    private HttpServer server;

    /** A local server that gives the queued answers (status, body[, cut]) in turn; a cut answer stops halfway. */
    private HTTPMessage getFromLocalServer(Object[]... queued) throws Exception {
        for (Object[] answer : queued) answers.add(answer);
        // Port 0 lets the system pick a free port, which is read back when the URL is built; a
        // backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            calls.incrementAndGet();
            Object[] answer = answers.poll();
            byte[] body = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            // Any third element marks a cut answer; its value is not read.
            if (answer.length > 2) {
                // A length of 0 starts a chunked body; only half is written, and throwing ends the
                // exchange before the body is complete, so the client gets a truncated body.
                exchange.sendResponseHeaders((Integer) answer[0], 0);
                exchange.getResponseBody().write(body, 0, body.length / 2);
                exchange.getResponseBody().flush();
                throw new IOException("connection dropped");
            }
            // -1 sends no body at all, as a 304 needs; otherwise the exact Content-Length is
            // declared.
            exchange.sendResponseHeaders((Integer) answer[0], body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The context "/" matches every path, so the same handler serves /api/campaigns.
        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/api/campaigns");
        return new HTTPMessage(NorleNor.ApiMode.DEV, HTTPMethod.GET, url, null);
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once and frees its port.
        if (server != null) server.stop(0);
    }

    @Test
    public void aServerErrorIsRetriedAndTheNextAnswerIsKept() throws Exception {
        // A 503 followed by a 200: the requester is expected to try again and return the second
        // answer.
        HTTPMessage message = getFromLocalServer(new Object[]{503, ""}, new Object[]{200, "{\"success\":true}"});

        HTTPResponse.JSON response = (HTTPResponse.JSON) new HttpRequester(RuntimeEnvironment.getApplication()).send(message);

        assertEquals(2, calls.get());
        assertEquals(200, response.getStatusCode());
        assertTrue(response.getJson().getBoolean("success"));
    }

    @Test
    public void aBodyCutOffMidwayIsRetriedAndTheNextAnswerIsKept() throws Exception {
        // The first body is cut after half of {"success":false}; the retry's true answer proves
        // that the complete second body was kept.
        HTTPMessage message = getFromLocalServer(new Object[]{200, "{\"success\":false}", "cut"}, new Object[]{200, "{\"success\":true}"});

        HTTPResponse.JSON response = (HTTPResponse.JSON) new HttpRequester(RuntimeEnvironment.getApplication()).send(message);

        assertEquals(2, calls.get());
        assertTrue(response.getJson().getBoolean("success"));
    }

    @Test
    public void notModifiedGivesNoResponseAndAnUnreadableBodyAnEmptyOneWithoutRetry() throws Exception {
        HttpRequester requester = new HttpRequester(RuntimeEnvironment.getApplication());
        // The same requester and message are sent twice, using one queued answer each.
        HTTPMessage message = getFromLocalServer(new Object[]{304, ""}, new Object[]{200, "<html>maintenance</html>"});

        // A 304 gives a null result and exactly one request.
        assertNull(requester.send(message));
        assertEquals(1, calls.get());

        HTTPResponse.JSON response = (HTTPResponse.JSON) requester.send(message);
        assertEquals(2, calls.get());
        // An HTML body still yields a JSON response, but an empty one, and the count of 2 shows it
        // was not retried.
        assertEquals(0, response.getJson().length());
    }

    @Test
    public void anAttributeIsSentWithItsTypedValueAndOnlyARealAction() throws Exception {
        FAAttribute level = new FAAttribute("fan-42", "user_id");
        level.setAttributeKey("level");
        level.setAttributeType(AttributeType.LONG);
        level.setAttributeValue("42");
        JSONObject sent = HTTPAttribute.attributeToJson(level);
        // Comparing with 42L requires a Long, so a LONG attribute stored as "42" has to be sent as
        // a number, not as the string "42".
        assertEquals(42L, sent.get("attribute_value"));
        // An attribute without an action leaves out the action_type key completely.
        assertFalse(sent.has("action_type"));

        FAAttribute cleared = new FAAttribute("fan-42", "user_id");
        cleared.setAttributeKey("teams");
        cleared.setActionType(Action.SET_EMPTY);
        sent = HTTPAttribute.attributeToJson(cleared);
        // SET_EMPTY with no value sends attribute_value as JSON null and action_type as "empty".
        assertTrue(sent.isNull("attribute_value"));
        assertEquals("empty", sent.getString("action_type"));
    }
}
