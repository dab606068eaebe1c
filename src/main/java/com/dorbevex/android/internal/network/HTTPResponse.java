package com.dorbevex.android.internal.network;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import org.json.JSONObject;

/**
 * A status code with an untyped payload. The subclasses fix the payload type.
 */
@VisibleForTesting
public class HTTPResponse {

    private Object response;
    private int statusCode;

    HTTPResponse() {
        // -1 marks "no response", so it never matches a real HTTP status.
        statusCode = -1;
        response = null;
    }

    HTTPResponse(int statusCode, Object response) {
        this.statusCode = statusCode;
        this.response = response;
    }

    /**
     * @return Object response
     */
    @Nullable
    Object getResponse() {
        return response;
    }

    /**
     * Get http code.
     *
     * @return int httpCode
     */
    int getStatusCode() {
        return statusCode;
    }

    @VisibleForTesting
    public static class JSON extends HTTPResponse {

        /**
         * @param httpCode HTTPCode
         * @param json     the JSONObject response
         */
        @VisibleForTesting
        public JSON(int httpCode, JSONObject json) {
            super(httpCode, json);
        }

        /**
         * @return a JSONObject
         */
        JSONObject getJson() {
            // Only the JSON constructor fills this, so the cast sees a JSONObject or null.
            return (JSONObject) super.getResponse();
        }
    }

    /**
     * The name shadows java.io.File, which is why the JDK type is written fully qualified.
     */
    static class File extends HTTPResponse {

        /**
         * @param httpCode HTTPCode
         * @param file     the file response
         */
        File(int httpCode, java.io.File file) {
            super(httpCode, file);
        }

        /**
         * @return a File
         */
        java.io.File getFile() {
            return (java.io.File) super.getResponse();
        }
    }
}
