package com.dorbevex.android;

import android.content.Context;

import com.norlenor.NorleNor;

import java.util.Map;

/**
 * Receives the user's actions on push and in-app messages.
 */
public interface MessageHandler {

    void onPushMessageClicked(Context context, String deepLinks, Map<String, String> customParams);

    void onPushMessageClicked(Context context, String deepLinks, Map<String, String> customParams, String actionIdentifier);

    void onInAppMessageClicked(Context context, String deepLinks, Map<String, String> customParams);

    void onPushMessageClicked(Context context, Map<String, String> customParams);

    void onPushMessageClicked(Context context, Map<String, String> customParams, String actionIdentifier);

    /**
     * Called before a push notification is built, to let the app customise it.
     */
    void onPushMessageNotificationBuilding(Context context, NorleNor.NotificationBuilder builder, NorleNor.Message message);
}
