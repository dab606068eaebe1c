package com.dorbevex.android.internal;

import androidx.annotation.NonNull;

import com.dorbevex.android.internal.service.RequestWorkerQueue;
import com.dorbevex.android.internal.utils.TimeUtils;

import java.util.Date;

/**
 * A request of the user about the data that the SDK collected: a copy of it, or its deletion.
 */
public class GDPR {

    public enum TYPE {
        ACCESS_DATA, DELETE_DATA
    }

    private final TYPE type;
    private final String userId;
    private final Date requestDate;

    GDPR(@NonNull TYPE type, String userId, Date requestDate) {
        this.type = type;
        this.userId = userId;
        this.requestDate = requestDate;
    }

    /**
     * Queues the request of the current user (or device) for sending.
     */
    public static void requestData(@NonNull TYPE type, @NonNull RequestWorkerQueue requestWorkerQueue) {
        String userId = Configuration.getUserId() != null ? Configuration.getUserId() : Configuration.getDeviceId();
        requestWorkerQueue.sendGDPRDataInBackground(new GDPR(type, userId, new Date(TimeUtils.getCurrentTimeMillis())));
    }

    public TYPE getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public Date getRequestDate() {
        return requestDate;
    }
}
