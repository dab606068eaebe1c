/*
 * Builds every SDK component once from the app context and the public configuration, wires each
 * one to the parts it depends on, and hands them out through getters. The constructor first
 * restores the stored settings and opt-in states. It then creates storage, URLs, the request
 * manager, the foreground monitor, the campaign and request queues and the log manager, and closes
 * the cycles between them with setters afterwards. Nothing runs until startSDK, which starts
 * monitoring, restores the session, installs the crash handler and queues the first background
 * requests. The campaign pause flag and the country code are kept in the shared Configuration
 * singleton.
 */
package com.dorbevex.android.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.norlenor.NorleNor;
import com.norlenor.internal.OptInAnalyticsState;
import com.norlenor.internal.OptInHeapDumpState;
import com.norlenor.internal.OptInNotificationsState;
import com.dorbevex.android.MessageHandler;
import com.dorbevex.android.internal.attribute.AttributeManager;
import com.dorbevex.android.internal.badge.BadgeManager;
import com.dorbevex.android.internal.campaign.CampaignTriggerManager;
import com.dorbevex.android.internal.campaign.CancellableHandler;
import com.dorbevex.android.internal.crash.CrashHandler;
import com.dorbevex.android.internal.crash.HeapDumpManager;
import com.dorbevex.android.internal.fcm.TokenManager;
import com.dorbevex.android.internal.inbox.InboxManager;
import com.dorbevex.android.internal.lifecycle.foreground.ForegroundStateMonitor;
import com.dorbevex.android.internal.location.FaLocationManager;
import com.dorbevex.android.internal.location.GeofencingLocationRegister;
import com.dorbevex.android.internal.logger.LogManager;
import com.dorbevex.android.internal.network.InAppTemplateManager;
import com.dorbevex.android.internal.network.RequestManager;
import com.dorbevex.android.internal.push.DefaultMessageHandler;
import com.dorbevex.android.internal.push.PushManager;
import com.dorbevex.android.internal.service.CampaignWorkerQueue;
import com.dorbevex.android.internal.service.NetworkStateMonitor;
import com.dorbevex.android.internal.service.RequestWorkerQueue;
import com.dorbevex.android.internal.storage.Database;

/**
 * Creates the parts of the SDK once, wires them together and hands them out.
 */
public class Hub {

    /**
     * Every field is final and assigned once in the constructor, so each getter returns the same
     * instance for the life of the hub.
     */
    private final Context context;
    private final NorleNor.Configuration configuration;
    private final OptInAnalyticsState optInAnalyticsState;
    private final OptInHeapDumpState optInHeapDumpState;
    private final OptInNotificationsState optInNotificationsState;
    private final MessageHandler messageHandler;
    private final Database database;
    private final UrlManager urlManager;
    private final DataWallet dataWallet;
    private final RequestManager requestManager;
    private final ForegroundStateMonitor foregroundStateMonitor;
    private final CampaignTriggerManager campaignTriggerManager;
    private final GeofencingLocationRegister geofencingLocationRegister;
    private final CampaignWorkerQueue campaignWorkerQueue;
    private final TokenManager tokenManager;
    private final HeapDumpManager heapDumpManager;
    private final RequestWorkerQueue requestWorkerQueue;
    private final LogManager logManager;
    private final AttributeManager attributeManager;
    private final InboxManager inboxManager;
    private final BadgeManager badgeManager;
    private final PushManager pushManager;

    /**
     * Order matters here: a part can only receive parts built above it. This hub is passed to
     * RequestManager before the constructor ends, so any getter called on the hub before then
     * returns null for parts assigned later, such as the queues and the log manager.
     */
    public Hub(@NonNull Context context, @NonNull NorleNor.Configuration configuration) {
        this.context = context;
        this.configuration = configuration;

        // Configuration.init runs before anything else reads Configuration. The three opt-in
        // states are built from the same preferences and from the defaults in the public
        // configuration.
        SharedPreferences settings = Configuration.getSettings(context);
        Configuration.init(context, settings);
        Configuration.setDorbeVexId(configuration.getApiKey());
        optInAnalyticsState = new OptInAnalyticsState(settings, configuration.getOptInAnalyticsDefault());
        optInHeapDumpState = new OptInHeapDumpState(settings, configuration.getOptInHeapDumpDefault());
        optInNotificationsState = new OptInNotificationsState(settings, configuration.getOptInNotificationsDefault());
        // The notifications opt-in state is also registered with Configuration, for code that
        // reads it there.
        Configuration.setOptInNotificationsState(optInNotificationsState);

        // The same default handler goes to the database here and to the push manager below.
        messageHandler = new DefaultMessageHandler();
        database = new Database(context, messageHandler);
        urlManager = new UrlManager(context, configuration.getEnvironmentProtocol(), configuration.getEnvironment(),
                configuration.getEnvironmentDomain(), configuration.hasEnvironmentSubdomain());
        dataWallet = new DataWallet(context, database, configuration);
        // The request manager reads the parts above from this hub.
        requestManager = new RequestManager(this);
        InAppTemplateManager.init(context);

        // The listener reads logManager and campaignWorkerQueue from this hub when it fires, not
        // when it is created. Both are assigned further down, so the monitor must not report a
        // change before the constructor ends; its start() is called only from startSDK. On each
        // return to the foreground, the display queue is asked to check for a campaign to show.
        foregroundStateMonitor = ForegroundStateMonitor.choose(context, new ForegroundStateMonitor.ForegroundStateListener() {
            @Override
            public void foregroundStateChanged(boolean foreground) {
                logManager.setSessionForeground(foreground);
                if (foreground) {
                    campaignWorkerQueue.shouldDisplayCampaign();
                }
            }
        });
        // Campaign triggers, the geofence register and the campaign queue share one database. The
        // register needs the trigger manager and the queue needs the register, which fixes this
        // order.
        campaignTriggerManager = new CampaignTriggerManager(database);
        geofencingLocationRegister = new GeofencingLocationRegister(context, campaignTriggerManager, database);
        campaignWorkerQueue = new CampaignWorkerQueue(context, foregroundStateMonitor, new CancellableHandler(),
                database, geofencingLocationRegister);
        // The token and heap dump managers send through the request manager. The request queue is
        // built after them and takes both, along with the campaign queue and the geofence
        // register.
        tokenManager = new TokenManager(context, requestManager);
        heapDumpManager = new HeapDumpManager(context, requestManager);
        requestWorkerQueue = new RequestWorkerQueue(context, database, requestManager, tokenManager, heapDumpManager,
                campaignWorkerQueue, geofencingLocationRegister);

        // The log manager takes both the campaign queue and the request queue, so it can only be
        // built after them, and those two were built without it.
        FaLocationManager locationManager = new FaLocationManager(context, configuration.isLastKnownLocationEnabled());
        logManager = new LogManager(context, database, optInAnalyticsState, configuration.getMaxBackgroundTimeWithinSession(),
                locationManager, campaignTriggerManager, campaignWorkerQueue, geofencingLocationRegister, requestWorkerQueue);
        // The campaign queue and the request manager existed before the log manager, so they
        // receive it here to close that dependency cycle.
        campaignWorkerQueue.setLogManager(logManager);
        requestManager.setLogManager(logManager);

        // The attribute manager gets its request queue through a setter rather than through its
        // constructor.
        attributeManager = new AttributeManager(context, database, optInAnalyticsState);
        attributeManager.setRequestWorkerQueue(requestWorkerQueue);
        // The inbox is given the two archive options of the public configuration, one for push
        // messages and one for in-app messages.
        inboxManager = new InboxManager(database, configuration.getArchivePushMessages(), configuration.getArchiveInAppMessages());
        badgeManager = new BadgeManager(context);
        // The push manager comes last because it takes the log manager, the inbox, the badge
        // manager and both queues.
        pushManager = new PushManager(context, logManager, inboxManager, messageHandler, database, foregroundStateMonitor,
                badgeManager, campaignWorkerQueue, configuration, requestWorkerQueue);
    }

    /**
     * Starts the work of the SDK: foreground watch, session, crash reports, push token, campaigns
     * and what is left to send.
     */
    public void startSDK() {
        // The campaign queue gets the Configuration singleton before the foreground monitor
        // starts, because the monitor's listener may ask the queue to display a campaign.
        campaignWorkerQueue.setConfiguration(Configuration.INSTANCE);
        foregroundStateMonitor.start();
        // The previous session is restored before the crash handler is installed.
        // Thread.setDefaultUncaughtExceptionHandler replaces any default handler set earlier in
        // the process.
        logManager.restorePreviousSession();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context, logManager, optInAnalyticsState, heapDumpManager));
        // registerDefaultNetworkCallback exists only from API 24 (N), hence the version check; a
        // null connectivity service also skips the registration.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Below N the receiver gets the connectivity broadcasts instead.
        if (connectivityManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(new NetworkStateMonitor(context));
        }
        // The remaining calls hand work to the background: the current push token, the data
        // policy, the campaigns, and then the pending actions.
        tokenManager.retrieveCurrentToken(requestWorkerQueue);
        dataWallet.retrievePolicyInBackground(requestWorkerQueue);
        requestWorkerQueue.loadCampaignsInBackground();
        requestWorkerQueue.executePendingActionsInBackground();
    }

    /**
     * The country code is stored through Configuration with the context, not in the hub.
     */
    public void setCountryCode(String countryCode) {
        Configuration.INSTANCE.setCountryCode(context, countryCode);
    }

    /**
     * Resuming lets the display queue show what waited.
     */
    public void setPauseCampaignDisplay(boolean pause) {
        // Pausing only sets the flag. Resuming clears the flag first and only then asks the queue
        // to check, so the check already sees the flag as false.
        Configuration.INSTANCE.setPauseCampaignDisplay(pause);
        if (!pause) {
            campaignWorkerQueue.shouldDisplayCampaign();
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * This is the public configuration given at construction, which is distinct from the internal
     * Configuration singleton.
     */
    public NorleNor.Configuration getNorleNorConfiguration() {
        return configuration;
    }

    public OptInAnalyticsState getOptInAnalyticsState() {
        return optInAnalyticsState;
    }

    public OptInHeapDumpState getOptInHeapDumpState() {
        return optInHeapDumpState;
    }

    public OptInNotificationsState getOptInNotificationsState() {
        return optInNotificationsState;
    }

    public MessageHandler getMessageHandler() {
        return messageHandler;
    }

    public Database getDatabase() {
        return database;
    }

    public UrlManager getUrlManager() {
        return urlManager;
    }

    public DataWallet getDataWallet() {
        return dataWallet;
    }

    public RequestManager getRequestManager() {
        return requestManager;
    }

    public ForegroundStateMonitor getForegroundStateMonitor() {
        return foregroundStateMonitor;
    }

    public GeofencingLocationRegister getGeofencingLocationRegister() {
        return geofencingLocationRegister;
    }

    public CampaignWorkerQueue getCampaignWorkerQueue() {
        return campaignWorkerQueue;
    }

    public HeapDumpManager getHeapDumpManager() {
        return heapDumpManager;
    }

    public RequestWorkerQueue getRequestWorkerQueue() {
        return requestWorkerQueue;
    }

    public LogManager getLogManager() {
        return logManager;
    }

    public AttributeManager getAttributeManager() {
        return attributeManager;
    }

    public InboxManager getInboxManager() {
        return inboxManager;
    }

    public BadgeManager getBadgeManager() {
        return badgeManager;
    }

    public PushManager getPushManager() {
        return pushManager;
    }
}
