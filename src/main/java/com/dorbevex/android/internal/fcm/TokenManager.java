/*
 * Keeps the device's Firebase push token and sends it to the backend with the current push opt-in
 * status. retrieveCurrentToken asks Firebase for the token in the background, stores it and hands
 * it to the worker queue. sendTokenRequest later posts the stored token through RequestManager
 * and, on success, records when and what was sent. isTokenRequestNeeded and isTokenNew read that
 * record, and an opt-in change clears it so the token is sent again with the new status.
 */
package com.dorbevex.android.internal.fcm;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.network.RequestManager;
import com.dorbevex.android.internal.service.RequestWorkerQueue;
import com.dorbevex.android.internal.utils.ApiVersionChecker;
import com.dorbevex.android.internal.utils.Ln;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.Date;

public class TokenManager {

    /**
     * Static and mutable, so it affects every instance; when false, retrieveCurrentToken never
     * contacts Firebase and returns false.
     */
    public static boolean firebaseTokenRetrievingEnabled = true;

    private final Ln logger = new Ln(getClass());

    private final Context context;
    private final RequestManager requestManager;
    private String mCurrentToken;
    private boolean mCurrentOptInStatus;
    private Date mTokenSentDate;

    /**
     * Set only after a successful send, so it stays null until the first accepted request.
     */
    private String lastTokenSent;

    public TokenManager(@NonNull Context context, @NonNull RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
        this.mCurrentOptInStatus = Configuration.getPushAuthorization();

        Log.d(TokenManager.class.getName(), "firebaseTokenRetrievingEnabled : "+firebaseTokenRetrievingEnabled);
    }

    @Nullable
    private FirebaseInstanceId getFirebaseInstanceId() {
        FirebaseInstanceId instanceId;
        try {
            instanceId = FirebaseInstanceId.getInstance();
        } catch (IllegalStateException e) {
            logger.d("Firebase not initialized. No push notification system will be used.");
            instanceId = null;
        }
        return instanceId;
    }

    private boolean isFirebaseImplemented() {
        return getFirebaseInstanceId() != null;
    }

    /**
     * A null token counts as new only if a token was sent before; with nothing sent yet, null
     * versus null gives false.
     */
    public boolean isTokenNew(@Nullable String token) {
        return token == null ? lastTokenSent != null : !token.equals(lastTokenSent);
    }

    public boolean isTokenRequestNeeded() {
        boolean newOptInStatus = Configuration.getPushAuthorization();
        // When the opt-in flag has flipped since the last check, clearing the sent date forces a
        // resend so the backend learns the new status.
        if (mCurrentOptInStatus != newOptInStatus) {
            mCurrentOptInStatus = newOptInStatus;
            mTokenSentDate = null;
        }

        // True only when no send has succeeded since the last opt-in change and a token is known.
        return mTokenSentDate == null && mCurrentToken != null;
    }

    /**
     * Returns true when the asynchronous fetch was started, not when a token was obtained; the
     * token arrives later in the continuation.
     */
    public synchronized boolean retrieveCurrentToken(@NonNull final RequestWorkerQueue requestWorkerQueue) {
        boolean retrieving = false;
        if (firebaseTokenRetrievingEnabled) {
            retrieving = isFirebaseImplemented();
        }
        if (retrieving) {
            if (!ApiVersionChecker.checkPlayServices(context)) {
                logger.e("Failed to retrieve current Firebase token : Google Play Services not available.");
                return false;
            }
            FirebaseInstanceId.getInstance().getInstanceId().continueWith(new Continuation<InstanceIdResult, Object>() {
                @Override
                public Object then(@NonNull Task<InstanceIdResult> task) {
                    if (task.isSuccessful()) {
                        // Runs on completion of the Firebase task, so mCurrentToken can change
                        // after this method has returned.
                        mCurrentToken = task.getResult().getToken();
                        requestWorkerQueue.registerPushTokenInBackground(mCurrentToken);
                    } else {
                        logger.e("Failed to retrieve current Firebase token : " + task.getException().getMessage());
                    }
                    return null;
                }
            });
        }
        return retrieving;
    }

    public boolean sendTokenRequest(@Nullable String receivedToken) {
        // A null argument keeps the previously stored token, so callers can resend without knowing
        // it.
        if (receivedToken != null) {
            mCurrentToken = receivedToken;
        }

        if (mCurrentToken == null) {
            return false;
        }

        boolean tokenWasSent = requestManager.sendNotificationToken(mCurrentToken, mCurrentOptInStatus);
        // A failed send leaves the date null, so isTokenRequestNeeded keeps reporting that a
        // request is needed.
        if (tokenWasSent) {
            this.mTokenSentDate = new Date();
            this.lastTokenSent = mCurrentToken;
        }
        return tokenWasSent;
    }
}
