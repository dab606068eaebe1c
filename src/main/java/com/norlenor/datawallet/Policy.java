package com.norlenor.datawallet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Data Wallet policy: the JSON object that the server (or the app's default policy file) gives,
 * identified by its version.
 */
public final class Policy {

    private static final String KEY_VERSION = "version";

    /**
     * The policy in force while no other is known.
     */
    public static final Policy VERSION_ZERO = new Policy(zero());

    private final JSONObject json;

    private Policy(@NonNull JSONObject json) {
        this.json = json;
    }

    private static JSONObject zero() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_VERSION, "0");
        } catch (JSONException ignored) {
            // a literal key cannot fail
        }
        return json;
    }

    /**
     * A policy object without a version counts as version "0".
     */
    @NonNull
    public static Policy fromJson(@Nullable JSONObject json) {
        if (json == null) {
            return VERSION_ZERO;
        }
        return new Policy(json);
    }

    @NonNull
    public String getVersion() {
        return json.optString(KEY_VERSION, "0");
    }

    /**
     * @return the policy as JSON text, the form in which it is stored
     */
    @Override
    public String toString() {
        return json.toString();
    }
}
