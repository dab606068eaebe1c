/*
 * Turns received push payloads into inbox entries and Android notifications, and handles what
 * happens when they are clicked or dismissed. processNotification handles a received push: it may
 * start a campaign pull, drops uninstall-prefixed identifiers, and skips non-silent pushes when
 * push authorization is off. Otherwise it displays non-silent pushes and saves every message.
 * displayNotification builds the base notification in initNotification, applies a
 * NotificationDisplayer style (possibly after an image download) and posts it. It uses tag =
 * identifier and id = PushData.hashCode(). processNotificationContentAction and markAsDismissed
 * read back the extra keys that createContentIntent and createDeleteIntent write into the
 * broadcast intents.
 */
package com.dorbevex.android.internal.push;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.app.NotificationManagerCompat;

import com.norlenor.NorleNor;
import com.dorbevex.android.MessageHandler;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.badge.BadgeManager;
import com.dorbevex.android.internal.inbox.FollowMessage;
import com.dorbevex.android.internal.inbox.InboxManager;
import com.dorbevex.android.internal.lifecycle.foreground.ForegroundStateMonitor;
import com.dorbevex.android.internal.listener.FaSdkReceiver;
import com.dorbevex.android.internal.logger.LogManager;
import com.dorbevex.android.internal.network.ImageDownloaderTask;
import com.dorbevex.android.internal.object.PushData;
import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.service.CampaignWorkerQueue;
import com.dorbevex.android.internal.service.RequestWorkerQueue;
import com.dorbevex.android.internal.storage.Database;
import com.dorbevex.android.internal.utils.Ln;
import com.dorbevex.android.internal.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Posts NorleNor notifications, handles their clicks and dismissals, and records received
 * pushes in the inbox.
 */
public class PushManager {

    /**
     * Key of the serialized PushData string that processLocalNotification parses from the intent
     * extras.
     */
    public static final String BUNDLE_KEY_MESSAGE = "message";
    /**
     * Used both to register the channel on API 26+ and as the channel of every builder created in
     * initNotification.
     */
    public static final String CHANNEL_ID = "default_notification_fa";
    /**
     * When this extra is present in a click intent, the click is logged and forwarded through the
     * action-identifier overloads instead of the plain ones.
     */
    public static final String EXTRA_ACTION_IDENTIFIER = "action_identifier";

    private static final String FA_NOTIFICATION_ICON = "ic_fa_notification";
    private static final String FA_NOTIFICATION_COLOR = "ic_fa_notification_color";
    /**
     * These keys are written by createContentIntent and createDeleteIntent and singled out again
     * in processNotificationContentAction. Any other extra in a click intent is passed on as a
     * custom param.
     */
    private static final String EXTRA_CAMPAIGN_ID = "com.dorbevex.internal.CAMPAIGN_ID";
    /**
     * Identifiers with this prefix stop processNotification before anything is shown or saved. Any
     * campaign pull has already been requested by then.
     */
    private static final String UNINSTALL_PUSH_PREFIX = "FABROADCAST";
    private static final String EXTRA_MESSAGE_ID = "com.dorbevex.internal.EXTRA_NOTIFICATION_LOCAL_ID";
    private static final String EXTRA_NOTIFICATION_ID = "com.dorbevex.internal.EXTRA_NOTIFICATION_ID";
    private static final String EXTRA_NOTIFICATION_DL_URL = "com.dorbevex.internal.EXTRA_NOTIFICATION_DL_URL";
    /**
     * Passed to ImageDownloaderTask as the size limit for attachment downloads.
     */
    private static final int maximumSizeImage = 2097152; // 2 Mo max

    @NonNull
    private final Context context;

    @NonNull
    private final LogManager logManager;

    @NonNull
    private final InboxManager inboxManager;

    @NonNull
    private final MessageHandler messageHandler;

    @NonNull
    private final Database database;

    @NonNull
    private final ForegroundStateMonitor foregroundStateMonitor;

    @NonNull
    private final BadgeManager badgeManager;

    @NonNull
    private final CampaignWorkerQueue mCampaignWorkerQueue;

    @NonNull
    private final RequestWorkerQueue mRequestWorkerQueue;

    @NonNull
    private final NorleNor.Configuration mConfiguration;

    /**
     * Null below API 26, where notification channels do not exist.
     */
    private final NotificationChannel mChannel;

    private static final Ln logger = new Ln(PushManager.class);

    public PushManager(@NonNull final Context context,
                       @NonNull final LogManager logManager,
                       @NonNull final InboxManager inboxManager,
                       @NonNull final MessageHandler messageHandler,
                       @NonNull final Database database,
                       @NonNull final ForegroundStateMonitor foregroundStateMonitor,
                       @NonNull final BadgeManager badgeManager,
                       @NonNull final CampaignWorkerQueue campaignWorkerQueue,
                       @NonNull final NorleNor.Configuration configuration,
                       @NonNull final RequestWorkerQueue requestWorkerQueue) {
        this.context = context;
        this.logManager = logManager;
        this.inboxManager = inboxManager;
        this.messageHandler = messageHandler;
        this.database = database;
        this.foregroundStateMonitor = foregroundStateMonitor;
        this.badgeManager = badgeManager;
        this.mCampaignWorkerQueue = campaignWorkerQueue;
        this.mConfiguration = configuration;
        this.mRequestWorkerQueue = requestWorkerQueue;
        // The channel is created once, at construction, under the name supplied by the
        // configuration.
        this.mChannel = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? initChannel(context, configuration.getNotificationChannelName(context)) : null;
    }

    /**
     * Builds the broadcast intent fired when the notification is clicked. Custom params are added
     * first, so an SDK key written afterwards overwrites a custom param with the same name.
     */
    private static Intent createContentIntent(final Context context, final PushData pushData) {

        final Map<String, String> customParams = pushData.getCustomParams();
        // Stored under EXTRA_NOTIFICATION_ID and read back as the id given to
        // NotificationManager.cancel when the notification is clicked.
        final int uniqueIdentifier = pushData.getIdentifier().hashCode();

        final Intent receiverOpenIntent = FaSdkReceiver.getBroadCastIntent(context, "com.dorbevex.android.notification.content");
        if (customParams != null) {
            for (final Map.Entry<String, String> pair : customParams.entrySet()) {
                receiverOpenIntent.putExtra(pair.getKey(), pair.getValue());
            }
        }

        // The identifier is stored twice. The campaign id is used for logging and as the cancel
        // tag, and the message id is used to mark the inbox entry as read.
        receiverOpenIntent.putExtra(EXTRA_CAMPAIGN_ID, pushData.getIdentifier());
        receiverOpenIntent.putExtra(EXTRA_NOTIFICATION_DL_URL, pushData.getDeepLinkUrl());
        receiverOpenIntent.putExtra(EXTRA_NOTIFICATION_ID, uniqueIdentifier);
        receiverOpenIntent.putExtra(EXTRA_MESSAGE_ID, pushData.getIdentifier());

        return receiverOpenIntent;
    }

    private static Intent createDeleteIntent(final Context context, final PushData pushData) {

        // Only the message id is needed on dismissal, since markAsDismissed uses nothing else.
        final Intent receiverCancelIntent = FaSdkReceiver.getBroadCastIntent(context, "com.dorbevex.android.notification.dismiss");
        receiverCancelIntent.putExtra(EXTRA_MESSAGE_ID, pushData.getIdentifier());

        return receiverCancelIntent;
    }

    /**
     * The request code lets PendingIntents with different codes coexist instead of replacing one
     * another. FLAG_ONE_SHOT lets each be sent once, and FLAG_IMMUTABLE keeps senders from
     * altering the extras.
     */
    private static PendingIntent createPendingIntent(final Context context, final int pushDataHashCode, final Intent intent) {
        return PendingIntent.getBroadcast(context, pushDataHashCode, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The theme-aware two-argument getColor exists only from API 23, so older versions use the
     * deprecated overload.
     */
    private static int getColor(final Context context, final int color) {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ?
                context.getResources().getColor(color, context.getTheme()) :
                context.getResources().getColor(color);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static NotificationChannel initChannel(final Context context, final String mapNotificationChannelName) {

        // A channel with default importance, lights, vibration, badge and the default notification
        // sound. Registering an id that already exists does not create a second channel.
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationChannel result = new NotificationChannel(CHANNEL_ID, mapNotificationChannelName, NotificationManager.IMPORTANCE_DEFAULT);

        result.enableLights(true);
        result.setLightColor(Color.BLUE);
        result.enableVibration(true);
        result.setShowBadge(true);

        final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        result.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                audioAttributes);

        notificationManager.createNotificationChannel(result);

        return result;
    }

    private NorleNor.NotificationBuilder initNotification(final Context context, final PushData data, final long timeStamp) {

        final NorleNor.NotificationBuilder builder = new NorleNor.NotificationBuilder(context, CHANNEL_ID);

        builder.setWhen(timeStamp);
        builder.setAutoCancel(true).setContentText(data.getMessage());

        // getIdentifier returns 0 when no drawable with that name exists in the app package, which
        // drives the fallbacks below.
        int icon = context.getResources().getIdentifier(FA_NOTIFICATION_ICON, "drawable", context.getPackageName());

        // From Lollipop a missing dedicated icon falls back to the app icon with a warning, and an
        // icon is always set. Before Lollipop the icon is set only when one of the two lookups is
        // non-zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (icon == 0) {
                logger.w("Since Lollipop android version, the icon of the application cannot be used. Please add \"" + FA_NOTIFICATION_ICON + ".png\" image on \"drawable\" folder according to the google requirements.");
                icon = context.getApplicationInfo().icon;
            }
            builder.setSmallIcon(icon);
        } else {
            if (icon == 0) {
                icon = context.getApplicationInfo().icon;
            }
            if (icon == 0) {
                logger.w("No icon image available. Please insert on \"build.gradle\" under \"application\" tag with property \"android:icon=\".");
            } else {
                builder.setSmallIcon(icon);
            }
        }

        // Below API 24 a missing title is replaced by the application name. From 24 on, the title
        // is simply left unset.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            final String title = (data.hasATitle()) ? data.getTitle() : Configuration.getApplicationName(context);
            builder.setContentTitle(title);
        } else {
            if (data.hasATitle()) {
                builder.setContentTitle(data.getTitle());
            }
        }

        // The accent color is optional and applied only when a color resource with that name
        // exists.
        int colorId = context.getResources().getIdentifier(FA_NOTIFICATION_COLOR, "color", context.getApplicationContext().getPackageName());

        if (colorId != 0) {
            builder.setColor(getColor(context, colorId));
        }

        // badge update, only before android O
        if (data.hasBadgeDelta() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // The count returned by the badge manager after applying the delta becomes the
            // notification number.
            builder.setNumber(badgeManager.updateBy(data.getBadgeDelta()).get());
        }

        final Intent intentOnClick = PushManager.createContentIntent(context, data);

        // The click extras are also attached to the notification itself, so the builder carries
        // the same data as the click intent.
        builder.setExtras(intentOnClick.getExtras());
        // The content intent uses data.hashCode() as request code, while the delete intent below
        // uses the identifier's hashCode.
        builder.setContentIntent(PushManager.createPendingIntent(context, data.hashCode(), intentOnClick));
        builder.setDeleteIntent(PushManager.createPendingIntent(context, data.getIdentifier().hashCode(), PushManager.createDeleteIntent(context, data)));

        // Only the value "default" selects a sound. From API 26 the channel's sound applies
        // instead, so the builder sound is set only below O.
        if (data.getSound() != null && "default".equals(data.getSound())) {
            final Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                builder.setSound(notification);
            }
        }

        return builder;
    }

    private void setNotificationImage(final PushData data, final NorleNor.NotificationBuilder builder, final
    NotificationDisplayer notificationDisplayer) {
        // If the download is interrupted or fails, bitmap stays null and the displayer falls back
        // to its text variant.
        Bitmap bitmap = null;
        try {
            final ImageDownloaderTask downloaderTask = new ImageDownloaderTask(data.getAttachment(), maximumSizeImage);
            // The result is awaited through get(), so this method does not return until the
            // download task finishes.
            bitmap = (Bitmap) downloaderTask.execute().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        if (bitmap != null) {
            notificationDisplayer.updateBuilder(builder, bitmap);
        } else {
            notificationDisplayer.updateBuilder(builder, null);
        }
    }

    private void updateNotificationIntent(final Context context, final NorleNor.NotificationBuilder builder, final PushData data) {
        // notify below uses the identifier as tag and this hash as id, so posting the same push
        // again replaces the earlier notification.
        final int uniqueNotificationIdentifier = data.hashCode();
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // The message handler sees the fully built builder just before posting and can still
        // change it.
        messageHandler.onPushMessageNotificationBuilding(context, builder, data.createFollowMessage());
        notificationManager.notify(data.getIdentifier(), uniqueNotificationIdentifier, builder.build());
    }

    @VisibleForTesting
    void displayNotification(@NonNull final PushData data, final long timeStamp) {

        // The base fields are set first; the displayer only adds the style and custom views on
        // top.
        final NorleNor.NotificationBuilder notificationBuilder = initNotification(context, data, timeStamp);
        final NotificationDisplayer notificationDisplayer = new NotificationDisplayer(data, context);

        //Initialization of the builder
        if (notificationDisplayer.isTextOnly()) {
            notificationDisplayer.updateBuilder(notificationBuilder, null);
        } else if (notificationDisplayer.hasImage()) {
            setNotificationImage(data, notificationBuilder, notificationDisplayer);
        }

        updateNotificationIntent(context, notificationBuilder, data);
    }

    /**
     * Displays every push which is not read, not dismissed and not silent
     */
    public void displayUnReadNotifications() {
        // Nothing is re-shown when push authorization is off. Each eligible message is re-parsed
        // from its raw data and keeps its original received time as the notification time.
        if (Configuration.getPushAuthorization()) {
            for (NorleNor.Message message : inboxManager.getPush()) {
                if (!message.isRead() && !message.isNotificationDismissed() && !message.isSilentPush()) {
                    displayNotification(PushData.parse(message.getRawData().toString()), message.getReceivedDate().getTime());
                }
            }
        }
    }

    /**
     * This method will flag the given message identifier as dismissed
     */
    public void markAsDismissed(Intent notificationDismissIntent) {

        // The id comes from the delete intent; an identifier unknown to the inbox is ignored.
        final String identifier = notificationDismissIntent.getStringExtra(EXTRA_MESSAGE_ID);
        final FollowMessage message = inboxManager.get(identifier);
        if (message != null) {
            message.setIsNotificationDismissed(true);
            inboxManager.save(message);
        }
    }

    public void processLocalNotification(Intent intent) {
        // Returns without effect if there are no extras or the payload cannot be parsed.
        final Bundle extra = intent.getExtras();

        if (extra == null) {
            return;
        }

        final PushData pushData = PushData.parse(extra.getString(BUNDLE_KEY_MESSAGE));
        if (pushData == null) {
            return;
        }

        // Only pushes tied to a stored campaign are handled. A canceled campaign is not shown, but
        // its state below is still updated.
        final Campaign campaign = database.getCampaign(pushData.getIdentifier());
        if (campaign != null) {
            if (!campaign.isCanceled()) {
                processNotification(pushData);
            }

            // An every-time campaign is reset to untriggered so it can fire again; any other
            // campaign is marked viewed so it will not.
            if (campaign.isEveryTime()) {
                campaign.setTriggered(false);
                database.updateCampaign(campaign);
            } else {
                database.markCampaignAsViewed(campaign);
            }
        }
    }

    /**
     * This method will be called when a notification is received.
     */
    public void processNotification(@NonNull final PushData data) {
        // The campaign pull is requested before the uninstall check, so even ignored pushes can
        // trigger it.
        if (data.shouldPullCampaigns()) {
            mRequestWorkerQueue.loadCampaignsInBackground();
        }

        // Pushes with the uninstall prefix are ignored.
        if (data.getIdentifier().startsWith(UNINSTALL_PUSH_PREFIX)) {
            return;
        }

        // With push authorization off, a non-silent push is neither shown nor saved; only pending
        // actions are run. Silent pushes continue either way.
        if (!Configuration.getPushAuthorization() && !data.isSilent()) {
            mRequestWorkerQueue.executePendingActionsInBackground();
            return;
        }

        final String campaignIdentifier = data.getIdentifier();

        if (campaignIdentifier != null) {
            logManager.logPushMessageReceived(campaignIdentifier);
        }

        // Silent pushes skip display but are still saved to the inbox and reported to the
        // configuration callback.
        final FollowMessage message = data.createFollowMessage();
        if (!data.isSilent()) {
            this.displayNotification(data, TimeUtils.getCurrentTimeMillis());
        }

        this.inboxManager.save(message);
        this.mConfiguration.onNotificationReceived(message);
    }

    /**
     * This method will be called when a push notification is clicked. It will cancel it, mark the notification as read and forward the click to the message handler.
     *
     * @param intent Intent of action clicked.
     */
    public void processNotificationContentAction(final Intent intent) {
        // The click extras are split: the SDK keys go into local variables, and every other key
        // goes into customParams.
        logManager.startSessionIfNecessary();

        final Bundle extra = intent.getExtras();
        final Map<String, String> customParams = new HashMap<String, String>();
        String campaignIdentifier = null;
        // -1 remains the id when the intent carries no notification id.
        int notificationId = -1;
        String actionIdentifier = null;
        String deeplinkUrl = intent.getStringExtra(EXTRA_NOTIFICATION_DL_URL);
        if (extra != null) {
            for (final String key : extra.keySet()) {
                if (EXTRA_NOTIFICATION_ID.equals(key)) {
                    notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1);
                } else if (EXTRA_CAMPAIGN_ID.equals(key)) {
                    campaignIdentifier = extra.getString(EXTRA_CAMPAIGN_ID);
                    logger.d("Campaign to launch : " + campaignIdentifier);
                } else if (EXTRA_ACTION_IDENTIFIER.equals(key)) {
                    actionIdentifier = extra.getString(EXTRA_ACTION_IDENTIFIER, null);
                } else {
                    customParams.put(key, extra.getString(key));
                }
            }
        }

        // The deep-link extra lands in customParams through the catch-all branch. It is removed
        // when blank, and stays among the custom params when it holds a link.
        if (deeplinkUrl == null || deeplinkUrl.trim().length() == 0) {
            customParams.remove(EXTRA_NOTIFICATION_DL_URL);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Cancels using the campaign identifier as tag and the id stored by
            // createContentIntent.
            notificationManager.cancel(campaignIdentifier, notificationId);
        }

        final String messageIdentifier = intent.getStringExtra(EXTRA_MESSAGE_ID);

        // The message id written by createContentIntent identifies the inbox entry to mark as
        // read.
        inboxManager.markAsRead(messageIdentifier);

        if (actionIdentifier == null) {
            logManager.logPushOpened(campaignIdentifier);
            if (deeplinkUrl == null || deeplinkUrl.trim().length() == 0) {
                messageHandler.onPushMessageClicked(context, customParams);
            } else {
                messageHandler.onPushMessageClicked(context, deeplinkUrl, customParams);
            }
        } else {
            logManager.logPushOpened(campaignIdentifier, actionIdentifier);
            if (deeplinkUrl == null || deeplinkUrl.trim().length() == 0) {
                messageHandler.onPushMessageClicked(context, customParams, actionIdentifier);
            } else {
                messageHandler.onPushMessageClicked(context, deeplinkUrl, customParams, actionIdentifier);
            }
        }
    }
}
