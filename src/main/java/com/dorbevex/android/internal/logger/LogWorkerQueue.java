/*
 * Runs session bookkeeping and log processing on one dedicated background looper thread. The
 * public *InBackground methods wrap a Session, a Log or a bare action code in a Message, and
 * handleMessage dispatches it by Action ordinal to the matching private method, so that work runs
 * one item at a time in send order. Closing a session reads its stored logs, may save and process
 * an in-app-dismissed log and an end-session log, and then marks the row closed. Processing a log
 * may trigger campaigns: matched campaigns minus those cancelled by an "unless" event are queued
 * for display, and the cancelled ones are marked viewed.
 */
package com.dorbevex.android.internal.logger;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.norlenor.internal.OptInAnalyticsState;
import com.dorbevex.android.internal.campaign.CampaignTriggerManager;
import com.dorbevex.android.internal.location.FaLocationManager;
import com.dorbevex.android.internal.location.GeofencingLocationRegister;
import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.service.CampaignWorkerQueue;
import com.dorbevex.android.internal.service.RequestWorkerQueue;
import com.dorbevex.android.internal.storage.Database;
import com.dorbevex.android.internal.utils.Ln;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogWorkerQueue implements Handler.Callback {
    protected static final Ln logger = new Ln(LogWorkerQueue.class);
    final Handler handler;
    final Database database;
    final LogManager logManager;
    private FaLocationManager mLocationManager;
    private CampaignTriggerManager mCampaignTriggerManager;
    private CampaignWorkerQueue mCampaignWorkerQueue;
    private OptInAnalyticsState mOptInAnalyticsState;
    private GeofencingLocationRegister mGeofencingLocationRegister;
    private RequestWorkerQueue mRequestWorkerQueue;

    public LogWorkerQueue(@NonNull FaLocationManager locationManager, @NonNull Database database,
                          @NonNull CampaignTriggerManager campaignTriggerManager, @NonNull CampaignWorkerQueue campaignWorkerQueue,
                          @NonNull OptInAnalyticsState optInAnalyticsState, @NonNull GeofencingLocationRegister geofencingLocationRegister,
                          @NonNull LogManager logManager, @NonNull RequestWorkerQueue requestWorkerQueue) {
        // The thread must be started before getLooper is called, because HandlerThread.getLooper
        // returns null for a thread that is not alive.
        HandlerThread handlerThread = new HandlerThread(getClass().getCanonicalName() + "Thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);
        mLocationManager = locationManager;
        this.database = database;
        mCampaignTriggerManager = campaignTriggerManager;
        mCampaignWorkerQueue = campaignWorkerQueue;
        mOptInAnalyticsState = optInAnalyticsState;
        mGeofencingLocationRegister = geofencingLocationRegister;
        this.logManager = logManager;
        mRequestWorkerQueue = requestWorkerQueue;
    }

    public void addSessionInBackground(Session session) {
        // The message's what is the Action ordinal, and handleMessage compares against the same
        // ordinals, so both sides stay in step if the enum is reordered.
        final Message message = Message.obtain(handler, Action.ADD_SESSION.ordinal());
        final Bundle data = new Bundle();
        // The "Session" key must match the key read back in handleMessage.
        data.putParcelable("Session", session);
        message.setData(data);
        handler.sendMessage(message);
    }

    @WorkerThread
    private void addSession(@NonNull Session session) {
        // Opt-in is checked when the message runs, not when it was sent; while it is off, the
        // session is dropped without any log line.
        if (mOptInAnalyticsState.getOptInAnalytics()) {
            database.insertSession(session);
        }
    }

    public void closeSessionsInBackground() {
        // This message carries no bundle; handleMessage accepts CLOSE_SESSIONS without checking
        // for one.
        final Message message = Message.obtain(handler, Action.CLOSE_SESSIONS.ordinal());
        handler.sendMessage(message);
    }

    @WorkerThread
    private void closeSessions() {
        logger.d("Closing all previous sessions");
        // Each stored session is visited: closed ones are only logged, null entries are logged as
        // errors, and the rest are closed one by one through closeSession.
        for (Session session : database.getSessions()) {
            if (session != null) {
                if (session.isClosed()) {
                    logger.d("session already closed, do nothing :" + session);
                } else {
                    logger.d("closing session : " + session);
                    closeSession(session.getLocalId());
                }
            } else {
                logger.e("Null session");
            }

        }
    }

    /**
     * If this session is the one currently displayed and a campaign id is set while no campaign is
     * showing, an in-app-dismissed log is saved and processed first. Then the stored logs are
     * attached, and an end-session log is added only if none exists yet.
     */
    @WorkerThread
    private void updateEndDateAndUpdateLogs(long localId) {
        final Session session = database.getSession(localId);

        if (session == null) {
            logger.e("update duration/end_date: no session with local id '" + localId + "'");
            return;
        }
        final long displayedSessionId = logManager.getDisplayedSessionId();
        if (session.getLocalId() == displayedSessionId) {
            String campaignId = logManager.getDisplayedCampaignId();
            final Date endDate = session.updateEndDate();
            if ((campaignId != null) && !mCampaignWorkerQueue.isDisplayingCampaign.get()) {
                Log log = logManager.createinAppDismissedLog(session, campaignId, endDate);
                database.save(log);
                processLog(log);
            }
        }
        // The logs must be attached before hasEndSessionLog and the second updateEndDate, because
        // both read session.getLogs().
        final List<Log> sessionLogs = database.getLogsForSession(localId);
        session.setLogs(sessionLogs);

        boolean hasEndSessionLog = session.hasEndSessionLog();
        if (!hasEndSessionLog) {
            // updateEndDate dates this log with the first existing end-session log, or else the
            // last log before it, or else the start date.
            final Log endSessionLog = logManager.createEndSessionLog(session, session.updateEndDate());
            database.save(endSessionLog);
            processLog(endSessionLog);
        }
    }

    @VisibleForTesting
    @WorkerThread
    void closeSession(long localId) {
        // End data is written before the closed flag, so the end-session log exists before the row
        // is marked closed; a result of zero or less is only logged.
        updateEndDateAndUpdateLogs(localId);
        int code = database.markSessionClosed(localId);
        if (code <= 0) {
            logger.e("Failed to close session " + localId + " : " + code);
        }
    }

    public void processLogInBackground(Log log) {
        final Message message = Message.obtain(handler, Action.PROCESS_LOG.ordinal());
        final Bundle data = new Bundle();
        // The "Log" key must match the key read back in handleMessage.
        data.putParcelable("Log", log);
        message.setData(data);
        handler.sendMessage(message);
    }

    /**
     * Process the Log
     *
     * @param log The Log to process from the LogManager
     */
    @WorkerThread
    protected void processLog(@NonNull Log log) {
        // The launch count is refreshed before triggerCampaignsForLog runs further down in this
        // method.
        if (log.isStartSession()) {
            mCampaignTriggerManager.retrieveAppLaunchCount();
        }
        if (log.isInAppDismissed()) {
            logManager.removeDisplayedCampaign();
        }
        // Every non-automatic log triggers campaigns; an automatic log triggers them only if it is
        // an area enter or exit, a start-session or a did-receive-the-campaign log.
        if (!log.isAutomatic() || log.isUserEnteredArea() || log.isUserExitedArea() || log.isStartSession() || log.isDidReceiveTheCampaign()) {
            triggerCampaignsForLog(log);
        }

        // A session local id of -1 is treated as having no session, so the request queue is not
        // notified for that log.
        if (log.getSessionLocalId() == -1) {
            logger.w("No session, discarding log \"" + log.getName() + "\"");
        } else {
            mRequestWorkerQueue.notifyPendingActionAdded(false);
        }
    }

    /**
     * The location is fetched synchronously, and only when some campaign for this log depends on
     * location; otherwise null is passed to the trigger manager. Loading, counting, matching and
     * cancelling are called in that order.
     */
    @WorkerThread
    protected void triggerCampaignsForLog(@NonNull Log log) {
        logger.d("Looking for campaigns triggered by log " + log.getName() + "...");

        Location location = null;
        if (mCampaignTriggerManager.containsCampaignTriggeredByLocation(log)) {
            location = mLocationManager.getLastKnownLocationSynchronously();
        }
        mCampaignTriggerManager.loadCampaigns();
        mCampaignTriggerManager.incrementEventCountForLog(log, location);

        final List<Campaign> matchedCampaigns = mCampaignTriggerManager.processTriggeredCampaigns(location, logManager);
        mCampaignTriggerManager.trigUnlessEventForLog(log, location);
        final List<Campaign> unlessEventCampaigns = mCampaignTriggerManager.processCanceledCampaigns(logManager);
        // The copy is taken before removeAll changes matchedCampaigns. Example: matched {A,B,C}
        // and cancelled {B,D} give intersection {B}; {A,C} is queued for display, and B is marked
        // viewed. Both steps use Campaign.equals.
        final List<Campaign> intersectingList = new ArrayList<>(matchedCampaigns);
        intersectingList.retainAll(unlessEventCampaigns);
        matchedCampaigns.removeAll(unlessEventCampaigns);
        logger.d("Log " + log.getName() + " triggered the following campaigns:\n" + matchedCampaigns);
        mCampaignWorkerQueue.addCampaignsToDisplayQueue(matchedCampaigns);
        for (Campaign campaign : intersectingList) {
            // Every-time campaigns are reset to untriggered, so they can fire again.
            if (campaign.isEveryTime()) {
                campaign.setTriggered(false);
            }
            // Geofences are unregistered only when marking the campaign viewed reports success.
            if (database.markCampaignAsViewed(campaign)) {
                mGeofencingLocationRegister.unregisterGeofences(campaign);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        final int action = msg.what;
        final Bundle bundle = msg.getData();
        if (Action.PROCESS_LOG.ordinal() == action && bundle != null) {
            final Log log = bundle.getParcelable("Log");
            if (log != null) {
                processLog(log);
            } else {
                logger.e("Unable to retrieve the Log to process.");
            }

        } else if (Action.ADD_SESSION.ordinal() == action && bundle != null) {
            Session session = bundle.getParcelable("Session");
            if (session != null) {
                addSession(session);
            } else {
                logger.e("Unable to retrieve the Session to add.");
            }
        } else if (Action.CLOSE_SESSIONS.ordinal() == action) {
            closeSessions();
        }
        return true;
    }

    public void postRunnableOnQueue(Runnable runnable) {
        // Runnables go into the same queue as the messages, so they run after anything already
        // sent.
        handler.post(runnable);
    }

    /**
     * Ordinals serve as Message.what codes for the handler.
     */
    enum Action {
        PROCESS_LOG, ADD_SESSION, CLOSE_SESSIONS
    }
}
