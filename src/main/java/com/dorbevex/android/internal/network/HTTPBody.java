package com.dorbevex.android.internal.network;

import androidx.annotation.Nullable;

import java.io.File;

import org.json.JSONObject;

/**
 * Holds either a file or a JSON object, depending on the constructor; the other stays null.
 * HTTPMessage writes the JSON for POST and the file for PUT.
 */
public class HTTPBody {

    private File mFile;
    private JSONObject mJson;

    /**
     * HTTP Body used as a File.
     *
     * @param file the file
     */
    HTTPBody(File file) {
        mFile = file;
    }

    /**
     * HTTP Body used as a JSONObject.
     *
     * @param json the JSONObject
     */
    HTTPBody(JSONObject json) {
        mJson = json;
    }

    /**
     * Get file.
     *
     * @return nullable File
     */
    @Nullable
    public File getFile() {
        return mFile;
    }

    /**
     * Get JSONObject.
     *
     * @return nullable JSONObject
     */
    @Nullable
    public JSONObject getJson() {
        return mJson;
    }
}
