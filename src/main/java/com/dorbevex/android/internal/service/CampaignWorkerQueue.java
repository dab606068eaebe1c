/*
 * Queues campaign identifiers and shows them one at a time. In-app displays wait for the app to be
 * in the foreground, for campaigns not to be paused and for the isDisplayingCampaign flag to be
 * clear; local notifications skip those checks. Callers add identifiers with
 * addCampaignsToDisplayQueue or addCampaignToDisplayQueue, then shouldDisplayCampaign polls the
 * head and posts a message to a private HandlerThread, whose handleMessage runs displayCampaign.
 * displayCampaign reloads the campaign from the Database and, by type, posts a delayed Runnable on
 * the CancellableHandler or schedules an AlarmManager broadcast. Each delayed Runnable re-reads
 * the campaign before launching, so a cancellation stored meanwhile suppresses the display, and
 * then records it as viewed or resets its trigger.
 */
package com.dorbevex.android.internal.service;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.activities.DialogActivity;
import com.dorbevex.android.internal.activities.InAppTemplateActivity;
import com.dorbevex.android.internal.activities.InAppUrlActivity;
import com.dorbevex.android.internal.campaign.CancellableHandler;
import com.dorbevex.android.internal.lifecycle.foreground.ForegroundStateMonitor;
import com.dorbevex.android.internal.listener.FaSdkReceiver;
import com.dorbevex.android.internal.location.GeofencingLocationRegister;
import com.dorbevex.android.internal.logger.LogManager;
import com.dorbevex.android.internal.network.InAppTemplateManager;
import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.object.campaigns.InAppTemplateCampaign;
import com.dorbevex.android.internal.object.campaigns.InAppUrlCampaign;
import com.dorbevex.android.internal.object.campaigns.LocalNotificationCampaign;
import com.dorbevex.android.internal.storage.Database;
import com.dorbevex.android.internal.utils.Ln;
import com.dorbevex.android.internal.utils.TimeUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps a queue of campaign identifiers and displays them one at a time. The display work is
 * handled on a background {@link HandlerThread}, and each campaign is shown after its delay
 * through the {@link CancellableHandler}.
 */
public class CampaignWorkerQueue implements Handler.Callback {

    /**
     * Also the Bundle key under which displayCampaignInBackground passes the identifier to
     * handleMessage.
     */
    public static final String EXTRA_CAMPAIGN_ID = "com.dorbevex.internal.CAMPAIGN_ID";
    public static final String EXTRA_CAMPAIGN_OBJECT = "com.dorbevex.internal.CAMPAIGN_OBJECT";
    public static final String EXTRA_IS_LOCAL_NOTIFICATION = "com.dorbevex.internal.IS_LOCAL_NOTIFICATION";
    private static final Ln logger = new Ln(CampaignWorkerQueue.class);
    /**
     * Static flag that setConfiguration copies into a Configuration; the display check itself
     * reads Configuration.isCampaignPaused, not this field.
     */
    public static boolean campaignPaused = false;
    /**
     * Read by shouldDisplayCampaign to hold back in-app campaigns while one is on screen; no code
     * in this class sets it, so its owner has to set and clear it around a display.
     */
    public final AtomicBoolean isDisplayingCampaign = new AtomicBoolean();
    /**
     * FIFO of campaign identifiers without duplicates; every access is synchronized on this object
     * because producers and the handler thread both touch it.
     */
    private final Queue<String> mDisplayQueue = new LinkedList<>();
    /**
     * PendingIntents of scheduled local-notification alarms, keyed by campaign identifier, kept so
     * cancelCampaignDisplay can cancel the alarm later; only the handler-thread path through
     * displayCampaign reads or writes it.
     */
    private final Map<String, PendingIntent> pendingIntents = new HashMap<>();
    private final ForegroundStateMonitor foregroundStateMonitor;
    private final CancellableHandler campaignHandler;
    private final Context context;
    private final Database database;
    private final Handler mHandler;
    private GeofencingLocationRegister mGeofencingLocationRegister;
    private LogManager mLogManager;

    public CampaignWorkerQueue(@NonNull Context context, @NonNull ForegroundStateMonitor foregroundStateMonitor,
                               @NonNull CancellableHandler campaignHandler, @NonNull Database database,
                               @NonNull GeofencingLocationRegister registerGeofencesExecutorThread) {
        this.mGeofencingLocationRegister = registerGeofencesExecutorThread;
        this.foregroundStateMonitor = foregroundStateMonitor;
        this.campaignHandler = campaignHandler;
        this.database = database;
        this.context = context;
        // Every message sent to mHandler, display requests included, runs on this thread one after
        // another in arrival order.
        HandlerThread handlerThread = new HandlerThread(getClass().getCanonicalName() + "Thread");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper(), this);
    }

    /**
     * Hands a URL campaign's URL, title and custom parameters to the app as a broadcast instead of
     * opening InAppUrlActivity; used for URL campaigns that are not auto-displayed.
     */
    private void broadcastRichCampaignDataIntent(InAppUrlCampaign richCampaign) {
        Intent intent = new Intent("BROADCAST_RICH_CAMPAIGN_DATA");
        // setAction replaces the action given to the constructor, so receivers must match the
        // campaign's target-handler action.
        intent.setAction(richCampaign.getIntentTargetHandlerForBroadcast(context));
        intent.putExtra("EXTRA_FA_URL", richCampaign.getUrl());
        intent.putExtra("EXTRA_FA_TITLE", richCampaign.getTitle());
        intent.putExtra("EXTRA_FA_CUSTOM_PARAMS", richCampaign.getCustomParameters());
        intent = setFlagForStartingActivity(context, intent);
        context.sendBroadcast(intent);
        logger.d("Broadcast sent");
    }

    /**
     * Cancels whatever display is already scheduled for this campaign before displayCampaign
     * schedules it again.
     */
    private void cancelCampaignDisplay(Campaign campaign) {
        boolean isAutoDisplayCampaign;
        // Banner and embedded templates return without cancelling; other templates fall through
        // into the CLASSIC case and have their delayed Runnable cancelled by identifier.
        switch (campaign.getCampaignType()) {
            case IN_APP_TEMPLATE:
                InAppTemplateCampaign inAppTemplateCampaign = (InAppTemplateCampaign) campaign;
                isAutoDisplayCampaign = inAppTemplateCampaign.isBanner() ||
                                        inAppTemplateCampaign.isEmbedded();
                if (isAutoDisplayCampaign) {
                    return;
                }
            case CLASSIC:
            case EVALUATION:
            case IN_APP_URL:
                campaignHandler.cancelDelayed(campaign.getIdentifier());
                break;
            case LOCAL_NOTIFICATION:
                // Nothing is cancelled without push authorization or a stored PendingIntent; the
                // map entry is removed only once an AlarmManager is obtained.
                PendingIntent pendingIntent = pendingIntents.get(campaign.getIdentifier());
                if (Configuration.getPushAuthorization() && pendingIntent != null) {
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    if (alarmManager != null) {
                        alarmManager.cancel(pendingIntent);
                        pendingIntents.remove(campaign.getIdentifier());
                    }
                }
                break;
            // Any other type cancels nothing and instead retries the queue head.
            default:
                shouldDisplayCampaign();
                break;
        }
    }

    /**
     * Display campaign's activity or notification. When no identifier is given, it retrieves the
     * campaigns marked as current and then calls the corresponding processes.
     * <p>
     * Note : If more than one campaign is retrieved, only the first one will be displayed.
     */
    @WorkerThread
    private void displayCampaign(final String campaignId) {
        // A null identifier makes retrieveCampaign fall back to the first current campaign in the
        // database.
        Campaign campaign = retrieveCampaign(campaignId);
        if (campaign != null) {
            logger.d("displayCampaign(" + campaignId + ") : found campaign with identifier "
                     + campaign.getIdentifier());
            // Every-time campaigns have any earlier pending display cancelled and are marked
            // viewed up front; other campaigns have their geofences unregistered instead.
            if (campaign.isEveryTime()) {
                cancelCampaignDisplay(campaign);
                database.markCampaignAsViewed(campaign);
            } else {
                mGeofencingLocationRegister.unregisterGeofences(campaign);
            }
            switch (campaign.getCampaignType()) {
                case IN_APP_TEMPLATE:
                    // A template that is not ready goes back into the display queue to wait for a
                    // later shouldDisplayCampaign call; a ready one becomes the current campaign,
                    // but only normal templates are posted for display here.
                    if (InAppTemplateManager.isReadyForDisplay(campaign)) {
                        InAppTemplateCampaign inAppTemplateCampaign = (InAppTemplateCampaign) campaign;
                        Configuration.setCurrentCampaign(inAppTemplateCampaign);
                        boolean isAutoDisplayCampaign = inAppTemplateCampaign.isNormal();
                        if (isAutoDisplayCampaign) {
                            processInAppCampaign(inAppTemplateCampaign, inAppTemplateCampaign.getDelay());
                        }
                    } else {
                        logger.d("displayCampaign() : InApp template not ready");
                        addCampaignToDisplayQueue(campaign);
                    }
                    break;
                case CLASSIC:
                case EVALUATION:
                    // The Runnable keeps only the identifier and reloads the campaign when it
                    // fires, so it sees a cancellation or update stored during the delay.
                    final String classicId = campaign.getIdentifier();
                    Runnable runnable = new Runnable() {

                        @Override
                        public void run() {
                            campaignHandler.removeReference(classicId);
                            Campaign campaign = retrieveCampaign(classicId);
                            if (campaign != null) {
                                if (!campaign.isCanceled()) {
                                    launchDialogActivity(campaign.getIdentifier());
                                }
                                if (campaign.isEveryTime()) {
                                    campaign.setTriggered(false);
                                    database.updateCampaign(campaign);
                                } else {
                                    database.markCampaignAsViewed(campaign);
                                }
                            }
                        }
                    };
                    // The delay is in seconds: a delay of 3 posts the Runnable 3000 ms later,
                    // registered under the identifier so cancelCampaignDisplay can cancel it.
                    campaignHandler.postCancellableDelayed(runnable, campaign.getDelay() * 1000L, classicId);
                    break;
                case IN_APP_URL:
                    processRichCampaign((InAppUrlCampaign) campaign, campaign.getDelay());
                    break;
                case LOCAL_NOTIFICATION:
                    if (Configuration.getPushAuthorization()) {
                        LocalNotificationCampaign localNotificationCampaign = (LocalNotificationCampaign) campaign;
                        Intent intent = FaSdkReceiver.getBroadCastIntent(context,
                            "com.dorbevex.android.notification.locale");
                        intent.putExtra("message", localNotificationCampaign.getPushJsonData());
                        // The request code is the identifier's hash code and FLAG_UPDATE_CURRENT
                        // is set, so scheduling the same campaign again reuses and updates the
                        // same PendingIntent, and its alarm replaces the earlier one.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, campaign.getIdentifier().hashCode(), intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                        if (alarmManager != null) {
                            // Wall-clock trigger time: with a delay of 60 the alarm fires 60000 ms
                            // after TimeUtils' current time, waking the device because of
                            // RTC_WAKEUP.
                            long time = TimeUtils.getCurrentTimeMillis() + campaign.getDelay() * 1000L;
                            // From API 19 a plain set may be deferred and batched, so setExact
                            // keeps the requested time; on older versions set is already exact.
                            if (Build.VERSION.SDK_INT >= 19) {
                                alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
                            } else {
                                alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
                            }
                        }

                        // Stored even when no AlarmManager was obtained.
                        pendingIntents.put(campaign.getIdentifier(), pendingIntent);
                    } else {
                        logger.d("displayCampaign() : push is not allowed");
                    }

                    // A local notification moves straight on to the next queued identifier, and
                    // shouldDisplayCampaign lets local notifications through without any checks,
                    // so a run of them is scheduled back to back.
                    shouldDisplayCampaign();

                    break;
                default:
                    break;
            }
        } else {
            logger.d("displayCampaign(" + campaignId + ") : no campaign found");
        }
    }

    /**
     * Moves the display onto the handler thread; the identifier travels in the message data and
     * may be null, which later selects the first current campaign.
     */
    private void displayCampaignInBackground(String campaignId) {
        // what is the Action ordinal, which handleMessage compares against the same enum.
        Message msg = Message.obtain(mHandler, Action.DISPLAY_CAMPAIGN.ordinal());
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CAMPAIGN_ID, campaignId);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    private void launchDialogActivity(String campaignId) {
        Intent dialogIntent = DialogActivity.getIntent(context, campaignId);
        context.startActivity(dialogIntent);
    }

    /**
     * Here we trigger the {@link InAppTemplateActivity} to display the campaign.
     */
    private void launchInAppTemplateActivity(InAppTemplateCampaign campaign) {
        InAppTemplateActivity.launchInAppTemplateCampaignActivity(context,
            campaign.getIdentifier());
    }

    /**
     * The intent from InAppUrlActivity.getIntent is used only when some activity resolves it,
     * which needs the RICH_CAMPAIGN_VIEW filter described in the log message below.
     */
    private void launchInAppUrlActivity(InAppUrlCampaign richCampaign) {
        Intent inAppUrlIntent = InAppUrlActivity.getIntent(context, richCampaign);
        ComponentName componentName = inAppUrlIntent.resolveActivity(context.getPackageManager());
        logger.d("Component found for handling rich campaign: " + componentName);
        if (componentName == null) {
            logger.d("Unable to resolve handler for \n"
                     + " Please add the following configuration to AndroidManifest.xml : \n\n"
                     + " <activity android:name=\"com.dorbevex.android.internal.activities.InAppUrlActivity\"\n"
                     + "            android:theme=\"@android:style/Theme.Translucent.NoTitleBar\"\n"
                     + "            android:configChanges=\"keyboardHidden|orientation\">\n"
                     + "            <intent-filter>\n"
                     + "                <action android:name=\"%YOUR_APP_PACKAGE_NAME%.RICH_CAMPAIGN_VIEW\"/>\n"
                     + "                <category android:name=\"android.intent.category.BROWSABLE\" />\n"
                     + "                <category android:name=\"android.intent.category.DEFAULT\" />\n"
                     + "            </intent-filter>\n"
                     + "        </activity>\n Trying to use the default handler instead"
            );
            // Fallback: an explicit intent to InAppUrlActivity with the same extras, plus NEW_TASK
            // when context is the Application.
            inAppUrlIntent = new Intent(context, InAppUrlActivity.class);
            InAppUrlActivity.fillIntentExtras(inAppUrlIntent, richCampaign);
            inAppUrlIntent = setFlagForStartingActivity(context, inAppUrlIntent);
        }
        context.startActivity(inAppUrlIntent);
    }

    /**
     * Here we post, after the campaign's delay, the launch of the
     * {@link InAppTemplateActivity} to display the campaign.
     */
    private void processInAppCampaign(final InAppTemplateCampaign inAppCampaign, long delay) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // Drops the handler's record of this identifier now that the post has fired, then
                // reloads the campaign so a cancellation stored during the delay is honoured; the
                // launch itself uses the captured object.
                campaignHandler.removeReference(inAppCampaign.getIdentifier());
                Campaign campaign = retrieveCampaign(inAppCampaign.getIdentifier());
                if (campaign != null) {
                    if (!campaign.isCanceled()) {
                        logger.d("Launching InAppTemplateActivity for campaign " + inAppCampaign);
                        launchInAppTemplateActivity(inAppCampaign);
                    }

                    // Every-time campaigns get their triggered flag reset and saved; all others
                    // are marked viewed. All three delayed Runnables follow the same rule, and it
                    // applies whether or not the launch was skipped.
                    if (campaign.isEveryTime()) {
                        campaign.setTriggered(false);
                        database.updateCampaign(campaign);
                    } else {
                        database.markCampaignAsViewed(campaign);
                    }
                }
            }
        };
        // delay is in seconds, so a delay of 2 posts the Runnable after 2000 ms, cancellable by
        // the campaign identifier.
        campaignHandler.postCancellableDelayed(runnable, delay * 1000, inAppCampaign.getIdentifier());
    }

    private void processRichCampaign(final InAppUrlCampaign richCampaign, long delay) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                campaignHandler.removeReference(richCampaign.getIdentifier());
                Campaign campaign = retrieveCampaign(richCampaign.getIdentifier());
                if (campaign != null) {
                    if (!campaign.isCanceled()) {
                        InAppUrlCampaign richCampaign1;
                        // The reloaded campaign picks the route: an IN_APP_URL campaign that is
                        // not auto-display is broadcast to the app; otherwise InAppUrlActivity is
                        // launched with the campaign captured when the post was made, not the
                        // reloaded one.
                        if (campaign.getCampaignType() == Campaign.CampaignType.IN_APP_URL
                            && !(richCampaign1 = (InAppUrlCampaign) campaign).isAutoDisplay()) {
                            broadcastRichCampaignDataIntent(richCampaign1);
                        } else {
                            logger.d("Launching InAppUrlActivity for campaign " + richCampaign);
                            launchInAppUrlActivity(richCampaign);
                        }
                    }

                    if (campaign.isEveryTime()) {
                        campaign.setTriggered(false);
                        database.updateCampaign(campaign);
                    } else {
                        database.markCampaignAsViewed(campaign);
                    }
                }
            }
        };
        campaignHandler.postCancellableDelayed(runnable, delay * 1000, richCampaign.getIdentifier());
    }

    /**
     * With an identifier this is a direct database lookup, which may give null; without one it
     * takes the current campaigns and returns only the first, or null when the list is empty.
     */
    private @Nullable Campaign retrieveCampaign(String campaignId) {
        Campaign campaign;
        if (campaignId == null) {
            List<Campaign> campaigns = database.getCurrentCampaigns(false);
            if (campaigns.isEmpty()) {
                campaign = null;
                logger.d("No campaigns");
            } else {
                if (campaigns.size()>1) {
                    logger.d("More than one campaign ! Will only treat the first one");
                }
                campaign = campaigns.get(0);
            }
        } else {
            campaign = database.getCampaign(campaignId);
        }
        return campaign;
    }

    @NonNull
    public static Intent setFlagForStartingActivity(@NonNull Context context, @NonNull Intent intent) {
        if (context instanceof Application) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Adds the campaigns that are not queued yet to the display queue, then tries to display
     * the next one.
     */
    public void addCampaignsToDisplayQueue(List<Campaign> campaigns) {
        // A null or empty list does nothing, not even a display attempt; identifiers already
        // queued are skipped, so a duplicate keeps its original place, and the display attempt
        // runs after the lock is released.
        if (campaigns != null && !campaigns.isEmpty()) {
            synchronized (mDisplayQueue) {
                for (Campaign campaign : campaigns) {

                    if (!mDisplayQueue.contains(campaign.getIdentifier())) {
                        logger.d("Adding campaign " + campaign.getIdentifier() + " to display queue");
                        mDisplayQueue.add(campaign.getIdentifier());
                    }
                }
            }
            shouldDisplayCampaign();
        }
    }

    /**
     * Dispatches the background messages to {@link CampaignWorkerQueue#displayCampaign(String)} or
     * {@link CampaignWorkerQueue#shouldDisplayCampaign()}.
     *
     * @param message  Its {@code what} is either {@link Action#DISPLAY_CAMPAIGN} or
     *                 {@link Action#CAMPAIGNS_UPDATED}. For a display, its data holds the campaign
     *                 identifier, which may be {@code null}.
     */
    @Override
    public boolean handleMessage(Message message) {
        // Runs on the HandlerThread; returning true marks every message as handled, including
        // unknown codes, which are ignored.
        int action = message.what;
        Bundle bundle = message.getData();
        logger.d("handleMessage:\n" + message);
        if (Action.DISPLAY_CAMPAIGN.ordinal() == action) {
            if (bundle != null) {
                String campaignId = bundle.getString(EXTRA_CAMPAIGN_ID);
                displayCampaign(campaignId);
            }
        } else if (Action.CAMPAIGNS_UPDATED.ordinal() == action) {
            shouldDisplayCampaign();
        }
        return true;
    }

    /**
     * Unlike addCampaignsToDisplayQueue this makes no display attempt; the identifier waits for
     * the next shouldDisplayCampaign call.
     */
    void addCampaignToDisplayQueue(@NonNull Campaign campaign) {
        synchronized (mDisplayQueue) {
            if (!mDisplayQueue.contains(campaign.getIdentifier())) {
                logger.d("Adding campaign " + campaign.getIdentifier() + " to display queue");
                mDisplayQueue.add(campaign.getIdentifier());
            }
        }
    }

    /**
     * Retries the queue head on the handler thread, so the caller does not wait for the database
     * lookup.
     */
    void notifyCampaignsUpdated() {
        mHandler.sendEmptyMessage(Action.CAMPAIGNS_UPDATED.ordinal());
    }

    /**
     * Copies the static campaignPaused flag into the given Configuration.
     */
    public void setConfiguration(Configuration config) {
        config.setPauseCampaignDisplay(campaignPaused);
    }

    public void setLogManager(LogManager logManager) {
        this.mLogManager = logManager;
    }

    /**
     * The check and the poll happen under one lock, so two callers cannot both take the same head.
     */
    public void shouldDisplayCampaign() {
        String campaignId;
        synchronized (mDisplayQueue) {
            // Peeks first and polls only once the checks pass, so a held-back campaign stays at
            // the head for the next attempt.
            campaignId = mDisplayQueue.peek();
            logger.d("shouldDisplayCampaign() : campaignId = " + campaignId);
            boolean isLocalNotification = false;
            if (campaignId != null) {
                // Only a LOCAL_NOTIFICATION skips the checks; an identifier not found in the
                // database is treated as in-app.
                Campaign campaign = database.getCampaign(campaignId);
                if (campaign != null) {
                    isLocalNotification = campaign.getCampaignType().equals(Campaign.CampaignType.LOCAL_NOTIFICATION);
                }
            }
            if (!isLocalNotification) {
                if (!foregroundStateMonitor.isForeground()) {
                    logger
                        .d("shouldDisplayCampaign() : an in-app campaign could not be displayed while app is in background");
                    return;
                }
                if (Configuration.isCampaignPaused()) {
                    logger.d("shouldDisplayCampaign() : campaigns are paused");
                    return;
                }
                if (isDisplayingCampaign.get()) {
                    logger.d("shouldDisplayCampaign() : a campaign is already displayed");
                    return;
                }
            }
            // Empty-queue trace: campaignId is null, the checks pass, poll returns null, and
            // displayCampaign(null) then shows the first current campaign from the database.
            campaignId = mDisplayQueue.poll();
        }

        displayCampaignInBackground(campaignId);
    }

    /**
     * Ordinals serve as Message.what codes for the handler thread.
     */
    enum Action {
        DISPLAY_CAMPAIGN, CAMPAIGNS_UPDATED
    }
}
