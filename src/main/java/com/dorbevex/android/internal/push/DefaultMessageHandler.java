package com.dorbevex.android.internal.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norlenor.NorleNor;
import com.dorbevex.android.MessageHandler;

import java.util.Map;

/**
 * Default handler for message clicks. If no deep link is provided, it launches the launch activity
 * of the application, else it sends an {@link android.content.Intent#ACTION_VIEW} intent with the
 * deep link as data. Custom params are put as extras in both cases.
 */
public class DefaultMessageHandler implements MessageHandler {

    /**
     * Push clicks without an action: a null, empty or whitespace-only deep link opens the launch
     * activity, and anything else is sent as a view intent.
     */
    @Override
    public void onPushMessageClicked(Context context, String deepLinks, Map<String, String> customParams) {
        if(deepLinks == null || deepLinks.trim().length() == 0) {
            launchMainActivity(context, customParams);
        } else {
            launchURL(context, deepLinks, customParams);
        }
    }

    /**
     * @param context The application context.
     * @param deepLinks The deep links of the given notification.
     * @param customParams Custom Params of the given notification.
     * @param actionIdentifier The supplied identifier of the action that was clicked.
     */
    @Override
    public void onPushMessageClicked(Context context, String deepLinks, Map<String, String> customParams, String actionIdentifier) {
        // The action identifier is not used; routing matches the overload without it.
        if(deepLinks == null || deepLinks.trim().length() == 0) {
            launchMainActivity(context, customParams);
        } else {
            launchURL(context, deepLinks, customParams);
        }
    }

    /**
     * In-app clicks ignore the deep link and always open the launch activity.
     */
    @Override
    public void onInAppMessageClicked(Context context, String deepLinks, Map<String, String> customParams) {
        launchMainActivity(context, customParams);
    }

    @Override
    public void onPushMessageClicked(Context context, Map<String, String> customParams) {
        launchMainActivity(context, customParams);
    }

    /**
     * @param context The application context.
     * @param customParams Custom Params of the given notification.
     * @param actionIdentifier The supplied identifier of the action that was clicked.
     */
    @Override
    public void onPushMessageClicked(Context context, Map<String, String> customParams, String actionIdentifier) {
        launchMainActivity(context, customParams);
    }

    /**
     * By default the notification is left exactly as the SDK built it.
     */
    @Override
    public void onPushMessageNotificationBuilding(Context context, NorleNor.NotificationBuilder builder, NorleNor.Message message) {

    }

    /**
     * Returns without doing anything when the package has no launch activity. customParams must
     * not be null; each entry becomes a string extra.
     */
    private void launchMainActivity(Context context, Map<String, String> customParams) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if(intent == null) {
            return;
        }
        for(Map.Entry<String, String> params : customParams.entrySet()){
            intent.putExtra(params.getKey(), params.getValue());
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void launchURL(Context context, String deepLinks, Map<String, String> customParams) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(deepLinks));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            for(Map.Entry<String, String> params : customParams.entrySet()){
                intent.putExtra(params.getKey(), params.getValue());
            }
            intent.setAction(Intent.ACTION_VIEW);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure while building or starting the view intent, such as no activity able to
            // open the URI, falls back to the launch activity with the same params.
            launchMainActivity(context, customParams);
        }
    }
}
