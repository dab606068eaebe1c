/*
 * Collects the header values for one request and turns them into a map in getHeaders. Accept and
 * Content-Type default to application/json, apicontext comes from the api mode name, and
 * User-Agent stays off until setAndroidUserAgent; both setters return this for chaining.
 */
package com.dorbevex.android.internal.network;

import androidx.annotation.NonNull;

import com.norlenor.NorleNor;

import java.util.HashMap;

class HTTPHeader {

    private String userAgentValue;
    private String apiContextValue;
    private String acceptValue = "application/json";
    private String contentTypeValue;

    /**
     * Default HTTP Header.
     *
     * @param apiMode the apiMode
     */
    HTTPHeader(@NonNull NorleNor.ApiMode apiMode) {
        apiContextValue = apiMode.getName();
        userAgentValue = null;
        contentTypeValue = "application/json";
    }

    /**
     * Return a HashMap from the HTTPHeader attributes.
     *
     * @return a new HashMap
     */
    protected HashMap<String, String> getHeaders() {

        // A fresh map is built on each call, and any empty or null value is left out rather than
        // sent blank.
        HashMap<String, String> header = new HashMap<>();
        if (!acceptValue.isEmpty()) {
            header.put("Accept", acceptValue);
        }

        if (!apiContextValue.isEmpty()) {
            header.put("apicontext", apiContextValue);
        }

        if (userAgentValue != null && !userAgentValue.isEmpty()) {
            header.put("User-Agent", userAgentValue);
        }

        // Passing null or an empty string to setContentType drops the Content-Type header.
        if (contentTypeValue != null && !contentTypeValue.isEmpty()) {
            header.put("Content-Type", contentTypeValue);
        }

        return header;
    }

    /**
     * Set contentTypeValue.
     *
     * @param contentType The content type
     * @return this HTTPHeader
     */
    HTTPHeader setContentType(String contentType) {
        contentTypeValue = contentType;
        return this;
    }

    HTTPHeader setAndroidUserAgent() {
        userAgentValue = "Android";
        return this;
    }
}
