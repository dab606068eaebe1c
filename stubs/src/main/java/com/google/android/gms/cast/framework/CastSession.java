// Stand-in for the Google Cast CastSession (not served here): a session with a receiver; without devices none starts.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public class CastSession {
    private final Map<String, Cast.MessageReceivedCallback> callbacks = new HashMap<>();

    CastSession() {
    }

    public boolean isConnected() {
        return false;
    }

    /** No receiver is connected, so a message fails to go out. */
    public PendingResult<Status> sendMessage(String namespace, String message) {
        return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.API_NOT_CONNECTED));
    }

    public void setMessageReceivedCallbacks(String namespace, Cast.MessageReceivedCallback callback) {
        callbacks.put(namespace, callback);
    }

    public void removeMessageReceivedCallbacks(String namespace) {
        callbacks.remove(namespace);
    }
}
