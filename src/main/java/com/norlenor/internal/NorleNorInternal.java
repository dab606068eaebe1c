package com.norlenor.internal;

import androidx.annotation.NonNull;

import com.dorbevex.android.internal.Hub;

/**
 * Hands the hub of the initialised SDK to the components that the system creates.
 */
public final class NorleNorInternal {

    private static Hub hub;

    private NorleNorInternal() {
    }

    public static synchronized void setHub(Hub hub) {
        NorleNorInternal.hub = hub;
    }

    /**
     * Initialises the component with the hub.
     *
     * @return false when the SDK is not initialised; the component is then left as it is
     */
    public static synchronized boolean componentInit(@NonNull FaInternalComponent component) {
        if (hub == null) {
            return false;
        }
        component.init(hub);
        return true;
    }
}
