/*
 * Sends the SDK's stored data and fetches campaigns on a single background HandlerThread, so every
 * task posted here runs one at a time in posting order and none overlaps another. The public
 * methods ending in InBackground only post work, while the private worker-thread methods do it.
 * Those methods read pending attributes and sessions from the database, send them through the
 * request manager, and delete or mark what the server accepted. Campaign loading stores new
 * campaigns, downloads templates, registers geofences and notifies the campaign queue; logManager
 * is set after construction and may be null.
 */
package com.dorbevex.android.internal.service;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.GDPR;
import com.dorbevex.android.internal.attribute.FAAttribute;
import com.dorbevex.android.internal.crash.HeapDumpManager;
import com.dorbevex.android.internal.fcm.TokenManager;
import com.dorbevex.android.internal.location.GeofencingLocationRegister;
import com.dorbevex.android.internal.logger.LogManager;
import com.dorbevex.android.internal.logger.Session;
import com.dorbevex.android.internal.network.NetworkUtils;
import com.dorbevex.android.internal.network.RequestManager;
import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.object.campaigns.InAppTemplateCampaign;
import com.dorbevex.android.internal.storage.Database;
import com.dorbevex.android.internal.utils.Ln;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the requests to the NorleNor server one after the other on its own thread: pending
 * attributes, sessions and logs, push token, campaigns, Data Wallet policy, heap dumps and GDPR
 * requests.
 */
public class RequestWorkerQueue {

    private static final Ln logger = new Ln(RequestWorkerQueue.class);

    private final Context context;
    private final Database database;
    private final RequestManager requestManager;
    private final TokenManager tokenManager;
    private final HeapDumpManager heapDumpManager;
    private final CampaignWorkerQueue campaignWorkerQueue;
    private final GeofencingLocationRegister geofencingLocationRegister;
    private final Handler handler;
    private LogManager logManager;

    public RequestWorkerQueue(@NonNull Context context, @NonNull Database database, @NonNull RequestManager requestManager,
                              @NonNull TokenManager tokenManager, @NonNull HeapDumpManager heapDumpManager,
                              @NonNull CampaignWorkerQueue campaignWorkerQueue,
                              @NonNull GeofencingLocationRegister geofencingLocationRegister) {
        this.context = context;
        this.database = database;
        this.requestManager = requestManager;
        this.tokenManager = tokenManager;
        this.heapDumpManager = heapDumpManager;
        this.campaignWorkerQueue = campaignWorkerQueue;
        this.geofencingLocationRegister = geofencingLocationRegister;
        // The thread is started before its looper is read, since getLooper gives null for a thread
        // that is not running; every post then runs on it.
        HandlerThread handlerThread = new HandlerThread(getClass().getCanonicalName() + "Thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public void setLogManager(LogManager logManager) {
        this.logManager = logManager;
    }

    /**
     * Something waits for sending: at once when asked, else when the alarm fires, so that close
     * changes leave in one request.
     */
    public void notifyPendingActionAdded(boolean immediately) {
        // With immediately false nothing is posted now; the work waits for the alarm set through
        // AlarmUtils.
        if (immediately) {
            executePendingActionsInBackground();
        } else {
            AlarmUtils.setExecutePendingActionsAlarm(context);
        }
    }

    public void cancelExecutePendingActionsAlarm() {
        AlarmUtils.cancelExecutePendingActionsAlarm(context);
    }

    public void executePendingActionsInBackground() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                executePendingActions();
            }
        });
    }

    public void loadCampaignsInBackground() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadCampaigns();
            }
        });
    }

    public void registerPushTokenInBackground(final String pushToken) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A token not sent is kept by the token manager and sent with the pending actions.
                if (tokenManager.isTokenNew(pushToken)) {
                    // Runs on the worker thread, so this check and send cannot interleave with the
                    // token step of executePendingActions.
                    tokenManager.sendTokenRequest(pushToken);
                }
            }
        });
    }

    public void retrieveDataWalletPolicyInBackground() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                requestManager.retrieveDataWalletPolicy(database);
            }
        });
    }

    public void uploadHeapDumpIfNeededInBackground() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                heapDumpManager.uploadHeapDumpIfNeeded();
            }
        });
    }

    public void sendGDPRDataInBackground(final GDPR gdpr) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A failed GDPR request is only logged; nothing here retries it.
                if (!requestManager.GDPRData(gdpr)) {
                    logger.e("GDPR request " + gdpr.getType() + " failed");
                }
            }
        });
    }

    /**
     * Without network nothing is sent; what is pending stays stored for the next time.
     */
    @WorkerThread
    private void executePendingActions() {
        if (!NetworkUtils.isActiveNetworkAvailable(context)) {
            logger.d("No network, pending actions wait");
            return;
        }
        // When no country code is known, callAuth runs first; its outcome is not checked, and the
        // uploads below go ahead either way.
        if (Configuration.getCountryCode() == null) {
            requestManager.callAuth();
        }
        // Order is attributes, then sessions with their logs, then the token if still needed; the
        // boolean outcomes of the first two do not decide whether later steps run.
        uploadAttributes();
        sendSessions();
        if (tokenManager.isTokenRequestNeeded()) {
            tokenManager.sendTokenRequest(null);
        }
    }

    /**
     * One request per attribute key; the changes sent are removed.
     */
    @WorkerThread
    private void uploadAttributes() {
        // LinkedHashMap keeps keys in the order first met, so keys upload in the database's order,
        // and changes within a key keep that order.
        Map<String, List<FAAttribute>> byKey = new LinkedHashMap<>();
        for (FAAttribute attribute : database.getAttributes()) {
            List<FAAttribute> list = byKey.get(attribute.getAttributeKey());
            if (list == null) {
                list = new ArrayList<>();
                byKey.put(attribute.getAttributeKey(), list);
            }
            list.add(attribute);
        }
        for (Map.Entry<String, List<FAAttribute>> entry : byKey.entrySet()) {
            List<FAAttribute> attributes = entry.getValue();
            // Only an accepted upload deletes; a failed key keeps its rows for the next run while
            // later keys still upload.
            if (requestManager.upload(attributes, entry.getKey())) {
                // The cut-off is the added time of the last change in the group: changes of one
                // key added at 100, 200 and 300 ms give 300, passed with the key to
                // deleteAttributes.
                long lastAdded = attributes.get(attributes.size() - 1).getAddedTime().getTime();
                database.deleteAttributes(entry.getKey(), lastAdded);
            }
        }
    }

    /**
     * Sessions get their server id first; their logs are then sent together.
     */
    @WorkerThread
    private void sendSessions() {
        List<Session> sessions = new ArrayList<>();
        for (Session session : database.getSessions()) {
            // Logs are attached before the id request so the session sent later carries them.
            session.setLogs(database.getLogsForSession(session.getLocalId()));
            if (session.getSessionId() == null) {
                if (!requestManager.getSessionId(session)) {
                    // A session that could not get an id is left out of this batch and stays
                    // stored for the next run.
                    continue;
                }
                // The new id is saved at once, so a later failure of the log send does not require
                // asking for an id again.
                database.updateSessionId(session);
            }
            sessions.add(session);
        }
        // All sessions go in one request; an empty list sends nothing, and a failed send marks
        // none of them sent.
        if (!sessions.isEmpty() && requestManager.sendLogsToServer(sessions)) {
            for (Session session : sessions) {
                database.markSessionSent(session);
            }
        }
    }

    /**
     * Stores the campaigns of the server, fetches the templates of the new in-app campaigns,
     * registers their geofences and lets the display queue look at them.
     */
    @WorkerThread
    private void loadCampaigns() {
        // Returns without any request when campaigns are disabled or there is no network.
        if (!Configuration.isCampaignEnabled() || !NetworkUtils.isActiveNetworkAvailable(context)) {
            return;
        }
        List<Campaign> campaigns = requestManager.getCampaigns();
        List<InAppTemplateCampaign> templates = new ArrayList<>();
        for (Campaign campaign : campaigns) {
            // Checked before saveCampaigns below, which would otherwise make every campaign look
            // already known.
            boolean isNew = database.getCampaign(campaign.getIdentifier()) == null;
            // Only new template campaigns are collected for the template download.
            if (isNew && campaign instanceof InAppTemplateCampaign) {
                templates.add((InAppTemplateCampaign) campaign);
            }
            // The received log is written once per new campaign, and skipped while no log manager
            // is set.
            if (isNew && logManager != null) {
                logManager.logDidReceiveTheCampaign(campaign);
            }
        }
        database.saveCampaigns(campaigns);
        requestManager.downloadInAppTemplates(templates);
        // Geofences are registered and the display queue told only after the campaigns are stored.
        geofencingLocationRegister.register();
        campaignWorkerQueue.notifyCampaignsUpdated();
    }
}
