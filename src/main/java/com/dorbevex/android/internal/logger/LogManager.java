/*
 * Records analytics logs against a current session and runs that session's lifecycle across
 * foreground and background changes. Each log is built with the current session and user id,
 * stored in the database when analytics are opted in (or when it is an opt-out log), and then
 * passed to LogWorkerQueue for background processing. Going to background stores the time and the
 * session's local id in private SharedPreferences and sets a wake-up alarm for sessionTimeout
 * seconds later. restorePreviousSession reads that state back and closes the session if it has
 * expired. The same preferences hold a JSON record of the last displayed in-app campaign and its
 * session, and a user id change closes the session and queues a new one.
 */
package com.dorbevex.android.internal.logger;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.norlenor.internal.OptInAnalyticsState;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.campaign.CampaignTriggerManager;
import com.dorbevex.android.internal.listener.FaSdkReceiver;
import com.dorbevex.android.internal.location.FaLocationManager;
import com.dorbevex.android.internal.location.GeofencingLocationRegister;
import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.service.CampaignWorkerQueue;
import com.dorbevex.android.internal.service.RequestWorkerQueue;
import com.dorbevex.android.internal.storage.Database;
import com.dorbevex.android.internal.utils.Ln;
import com.dorbevex.android.internal.utils.PrefsUtils;
import com.dorbevex.android.internal.utils.TimeUtils;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogManager
{
	private static final String KEY_CAMPAIGN_ID = "campaignId";
	private static final String KEY_ALERT_IDENTIFIER = "alertIdentifier";
	private static final String KEY_CAMPAIGN_IDENTIFIER = "campaign_identifier";
	private static final String KEY_SESSION_IDENTIFIER = "session_identifier";
	private static final String KEY_TYPE = "type";
	public static final String KEY_IN_APP_DISPLAYED = "in_app_displayed";
	/**
	 * One preferences file holds both the background state keys and the KEY_IN_APP_DISPLAYED JSON
	 * entry.
	 */
	private static final String PREFERENCES = "com.norlenor.internal.logger.LogManager.preferences";
	/**
	 * Built lazily and then reused, so cancelEndSessionAlarm cancels the same PendingIntent that
	 * setEndSessionAlarm scheduled.
	 */
	private PendingIntent closeSessionPendingIntent;
	private final Database database;
	private final Context context;
	/**
	 * Compared in setSessionForeground so that repeated calls with the same value do nothing.
	 */
	private boolean foreground;
	protected LogWorkerQueue logWorkerQueue;
	protected RequestWorkerQueue requestWorkerQueue;
 
	@VisibleForTesting
	Session session = null;

	/**
	 * In seconds: used as the alarm delay and compared with whole seconds elapsed in
	 * restorePreviousSession.
	 */
	protected final int sessionTimeout;
	@VisibleForTesting
	final FaLocationManager locationManager;
	private final OptInAnalyticsState optInAnalyticsState;

	/**
	 * Non-null only while the app is in background; it is persisted, and a stored 0 is read back
	 * as null.
	 */
	private Long passedInBackgroundAtMillis = null;

	private Long passedInBackgroundLocalSessionId = null;

	private String mUserId;

	private final Ln logger = new Ln(getClass());

	public LogManager(@NonNull final Context context,
	                  @NonNull final Database databaseHelper,
	                  @NonNull final OptInAnalyticsState optInAnalyticsState,
	                  final int sessionTimeout,
	                  @NonNull final FaLocationManager locationManager,
	                  @NonNull final CampaignTriggerManager campaignTriggerManager,
	                  @NonNull final CampaignWorkerQueue campaignWorkerQueue,
	                  @NonNull final GeofencingLocationRegister geofencingLocationRegister,
	                  @NonNull final RequestWorkerQueue requestWorkerQueue) {
		this.context = context;
		database = databaseHelper;
		this.optInAnalyticsState = optInAnalyticsState;
		mUserId = Configuration.getUserId();
		this.sessionTimeout = sessionTimeout;
		this.locationManager = locationManager;
		// LogWorkerQueue and requestWorkerQueue both receive a reference to this manager during
		// construction.
		logWorkerQueue = new LogWorkerQueue(locationManager, databaseHelper, campaignTriggerManager,
				campaignWorkerQueue, optInAnalyticsState, geofencingLocationRegister, this, requestWorkerQueue);
		this.requestWorkerQueue = requestWorkerQueue;
		requestWorkerQueue.setLogManager(this);
	}

	/**
	 * Cancel the queued end session alarm (broadcast).
	 */
	private void cancelEndSessionAlarm() {
		logger.d("Cancel any end session alarm");
		// The PendingIntent is created even when the alarm service is unavailable, which keeps the
		// cached instance in place.
		final AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
		final PendingIntent pi = getCloseSessionPendingIntent();

		if (alarmManager == null) {
			return;
		}

		alarmManager.cancel(pi);
	}

	private PendingIntent getCloseSessionPendingIntent() {
		if (this.closeSessionPendingIntent == null) {
			final Intent intent = FaSdkReceiver.getBroadCastIntent(this.context, "com.dorbevex.android.session");
			// Request code 0 with FLAG_CANCEL_CURRENT; this runs only once per instance because
			// the result is cached.
			this.closeSessionPendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}

		return this.closeSessionPendingIntent;
	}

	private String getLastDisplayedCampaignAttribute(final String attribute) {
		// Only the two key constants are accepted, and the check compares references; both callers
		// pass the constants themselves.
		if (attribute != KEY_CAMPAIGN_IDENTIFIER && attribute != KEY_SESSION_IDENTIFIER) {
			return null;
		}

		final SharedPreferences preferences = this.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		final String inAppDisplayed = preferences.getString(KEY_IN_APP_DISPLAYED, null);
		if (inAppDisplayed != null) {
			try {
				final JSONObject jsonObject = new JSONObject(inAppDisplayed);
				// getString throws when the key is absent, which happens after
				// persistLastDisplayedCampaign(null), because JSONObject.put with a null value
				// removes the key. A stored long session id comes back as its decimal string, for
				// example "42".
				return jsonObject.getString(attribute);
			} catch (final JSONException e) {
				return null;
			}
		}

		return null;
	}

	private void loadState() {

		final SharedPreferences prefs = context.getSharedPreferences(
				PREFERENCES, Context.MODE_PRIVATE);

		// 0 serves as the marker for no stored value, since saveState removes the key rather than
		// writing null.
		passedInBackgroundAtMillis = prefs.getLong("passedInBackgroundAtMillis", 0);
		if (passedInBackgroundAtMillis == 0) {
			passedInBackgroundAtMillis = null;
		}
		
		passedInBackgroundLocalSessionId = prefs.getLong("passedInBackgroundLocalSessionId", 0);
		if (passedInBackgroundLocalSessionId == 0) {
			passedInBackgroundLocalSessionId = null;
		}
	}
	
	private boolean log(final Log.Type type, final String logName) {
		return log(new Date(), type, logName);
	}

	private boolean log(final Log.Type type, final String logName, final String data) {
		// getSession() is evaluated first, so logging with no current session starts one, and that
		// start writes its own start-session log before this one.
		return saveLog(Log.create(getSession(), type, new Date(), logName, data, getUserId()));
	}

	private boolean log(final Log.Type type, final String logName, final Map data) {
		return saveLog(Log.create(getSession(), type, new Date(), logName, data, getUserId()));
	}

	private boolean log(final Log.Type type, final String logName, final JSONObject data) {
		return saveLog(Log.create(getSession(), type, new Date(), logName, data, getUserId()));
	}

	private boolean log(final Date createDate, final Log.Type type, final String logName) {
		return saveLog(Log.create(getSession(), type, createDate, logName, getUserId()));
	}

	private void persistLastDisplayedCampaign(@Nullable final String campaignIdentifier) {
		final JSONObject object = new JSONObject();
		final SharedPreferences.Editor editor = this.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
		                                                    .edit();

		try {
			object.put(KEY_CAMPAIGN_IDENTIFIER, campaignIdentifier);
			// When session is null, the resulting NullPointerException is caught below and the
			// entry is cleared.
			object.put(KEY_SESSION_IDENTIFIER, session.getLocalId()); // Nullable var !
			editor.putString(KEY_IN_APP_DISPLAYED, object.toString());
		} catch (final JSONException | NullPointerException e) {
			// Writing a null string to SharedPreferences has the same effect as removing the key.
			editor.putString(KEY_IN_APP_DISPLAYED, null);
		}
		PrefsUtils.commitOrApply(editor);
	}

	private void saveState() {

		final SharedPreferences prefs = this.context
				.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		
		final SharedPreferences.Editor editor = prefs.edit();
		
		if (passedInBackgroundAtMillis == null) {
			editor.remove("passedInBackgroundAtMillis");
		} else {
			editor.putLong("passedInBackgroundAtMillis", passedInBackgroundAtMillis);
		}
		
		if (passedInBackgroundLocalSessionId == null) {
			editor.remove("passedInBackgroundLocalSessionId");
		} else {
			editor.putLong("passedInBackgroundLocalSessionId", passedInBackgroundLocalSessionId);
		}
		
		// apply writes asynchronously, so the state reaches disk after this method returns.
		editor.apply();
	}

	private void setEndSessionAlarm(final int delaySec) {
		logger.d("Set an end session alarm with a delay of " + delaySec + "s");
		final AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
		final PendingIntent pi = getCloseSessionPendingIntent();

		// For example, a delay of 30 s fires at the current time plus 30000 ms.
		final long fireTime = TimeUtils.getCurrentTimeMillis() + delaySec * 1000;

		if (alarmManager == null) {
			return;
		}

		// RTC_WAKEUP uses wall-clock time and wakes the device so that the end-session broadcast
		// can be delivered.
		alarmManager.set(AlarmManager.RTC_WAKEUP, fireTime, pi);
	}
	
	private synchronized void setUserId(final String userId) {
		mUserId = userId;
	}

	@AnyThread
	private void startNewSession() {
		// The session is persisted only under opt-in, but it becomes the current session either
		// way.
		final Session newSession = new Session(sessionTimeout);

		if (optInAnalyticsState.getOptInAnalytics()) {
			this.logger.d("New current session : " + newSession);
			this.logWorkerQueue.addSessionInBackground(newSession);
		} 
		requestWorkerQueue.notifyPendingActionAdded(true);
		// The session must be assigned before logging, because log() calls getSession(), which
		// would otherwise start another session.
		this.session = newSession;
		log(session.getStartDate(), Log.Type.SYSTEM, "FALogNameStartSession");
		// The location callback runs later and logs into whichever session is current at that
		// moment.
		this.locationManager.getLastKnownLocationAsynchronously(new OnSuccessListener<Location>() {
			@Override
			public void onSuccess(final Location location) {
				if (location != null) {
					logLocation(location.getLatitude(), location.getLongitude());
				}
			}
		});
	}

	@Nullable
	String getDisplayedCampaignId() {
		return getLastDisplayedCampaignAttribute(KEY_CAMPAIGN_IDENTIFIER);
	}

	/**
	 * An empty id is treated as null. The session is switched only when both the old and the new
	 * id are non-null and different, and a session exists. For example, "a"→"b" closes the session
	 * and queues a restart, "a"→"" sets the id to null and keeps the session, and null→"b" only
	 * sets the id.
	 */
	public synchronized void changeUserId(@NonNull final String userId) {
		String oldId = mUserId;
		String newId = userId;
		if (TextUtils.isEmpty(userId))
			newId = null;

		if((oldId != null && newId != null) && !newId.equals(oldId) && session != null){
			closeSession();
			// The new id and session are applied from the log queue, the same queue that
			// closeSession handed the close to.
			this.logWorkerQueue.postRunnableOnQueue(new Runnable() {
				@Override
				public void run() {
					setUserId(userId);
					startNewSession();
				}
			});
			
		}else {
			mUserId = newId;
		}
	}
	
	/**
	 * Cancels the pending timeout alarm, hands the close of stored sessions to the log queue, and
	 * forgets the session, so the next getSession starts a fresh one.
	 */
	public synchronized void closeSession() {
		this.logger.d("closing session");
		cancelEndSessionAlarm();
		this.logWorkerQueue.closeSessionsInBackground();
		this.session = null;
	}

	public void closeSessionsWithOptOut() {
		// The opt-out log is written before closing so that it belongs to the session being
		// closed; saveLog stores opted-out logs even without opt-in.
		this.log(new Date(), Log.Type.SYSTEM, "FALogNameUserOptedOut");
		closeSession();
	}

	public Log createEndSessionLog(Session session, Date date) {
		return Log.create(session, Log.Type.SYSTEM, date, "FALogNameEndSession", getUserId());
	}
	
	public Log createinAppDismissedLog(Session session, 
			String campaignIdentifier, Date date) {
		return Log.create(session, Log.Type.AUTOMATIC, date, "FALogNameInAppDismissed", campaignIdentifier, getUserId());
	}
	
	/**
	 * Returns -1 when no displayed campaign entry exists or it has no session id.
	 */
	long getDisplayedSessionId() {
		final String localSessionId = getLastDisplayedCampaignAttribute(KEY_SESSION_IDENTIFIER);

		if (localSessionId != null)
			return Long.valueOf(localSessionId);
		else
			return -1;
	}

	@VisibleForTesting
	boolean saveLog(final Log log) {
		// An invalid log returns false and is neither stored nor processed.
		boolean result = log.isValid();
		if (result) {
			// Evaluates as (opt-in and log.hasSession()) or opted-out. When the log isn't saved, result
			// stays true, so the log is still processed in the background.
			if (optInAnalyticsState.getOptInAnalytics() && log.hasSession() || log.isUserOptedOut()) {
				result = this.database.save(log);
			} else {
				this.logger.d("The following log will not be sent to server :\n" +
						log.toString());
			}

			// The only false result here is a failed database save, which also skips background
			// processing.
			if (result) {
				this.logWorkerQueue.processLogInBackground(log);
			}
		}
		
		return result;
	}

	public void forceNewSession() {
		closeSession();
		this.logger.d("Starting a new session");
		startNewSession();
	}

	@NonNull
	public synchronized Session getSession() {
		if (this.session == null)
			startNewSession();

		return this.session;
	}

	public synchronized String getUserId() {
		return mUserId;
	}

	public synchronized boolean isForeground() {
		return this.foreground;
	}

	public void logCampaignAction(final Map<String, String> data) {
		this.log(Log.Type.AUTOMATIC, "FALogNameCampaignAction", data);
	}

	public void logCampaignError(final String campaignId, final String message) {
		final Map<String, String> map = new HashMap<>();
		// A null campaign id is recorded as the literal text "null".
		map.put(KEY_CAMPAIGN_ID, campaignId == null ? "null" : campaignId);
		map.put("errorDescription", message);
		this.log(Log.Type.AUTOMATIC, "FALogNameCampaignError", map);
		this.logger.e("Campaign " + campaignId + " won't be displayed : " + message);
	}

	public void logCrash(final JSONObject crash) {
		this.log(Log.Type.SYSTEM, "FALogNameCrash", crash);
	}

	public void logDidReceiveTheCampaign(final Campaign campaign) {
		if (campaign == null)
			return;

		this.log(Log.Type.AUTOMATIC, "FALogNameDidReceiveTheCampaign", campaign.getIdentifier());
	}

	public boolean logError(final String message) {
		return this.log(Log.Type.ERROR, message);
	}

	public boolean logError(final String message, final String metadata) {
		return log(Log.Type.ERROR, message, metadata);
	}

	public boolean logError(final String message, final Map<String, String> metadata) {
		return log(Log.Type.ERROR, message, metadata);
	}

	public void logEvaluationBoosterNegPressed(final String data) {
		this.log(Log.Type.AUTOMATIC, "FALogNameInAppEvaluationNegPressed", data);
	}

	public void logEvaluationBoosterPosPressed(final String data) {
		this.log(Log.Type.AUTOMATIC, "FALogNameInAppEvaluationPosPressed", data);
	}

	public void logEvaluationRatePressed(final String data) {
		this.log(Log.Type.AUTOMATIC, "FALogNameInAppEvaluationRatePressed", data);
	}

	public boolean logEvent(final String message) {
		return this.log(Log.Type.CUSTOM, message);
	}

	public boolean logEvent(final String message, final String metadata) {
		return log(Log.Type.CUSTOM, message, metadata);
	}

	public boolean logEvent(final String message, final Map<String, String> metadata) {
		return log(Log.Type.CUSTOM, message, metadata);
	}

	public void logInAppDismissed(final String data) {
		this.log(Log.Type.AUTOMATIC, "FALogNameInAppDismissed", data);
	}

	public void logInAppDismissed(final String campaignName, final String attributeKey) {
		final Map<String, String> data = new HashMap<>(1);
		// A single entry that maps the campaign name to the attribute key.
		data.put(campaignName, attributeKey);
		this.log(Log.Type.AUTOMATIC, "FALogNameInAppDismissed", data);
	}

	public void logInAppDisplayed(final String data) {
		this.log(Log.Type.AUTOMATIC, "FALogNameInAppDisplayed", data);
	}

	public void logInAppTemplatesDownloaded() {
		this.log(Log.Type.AUTOMATIC, "FALogNameInAppTemplatesDownloaded");
	}

	public boolean logLocation(final double latitude, final double longitude) {
		// The data has the form "latitude,longitude", for example "48.85,2.35". The location is
		// saved only if it passes validation and the log was accepted by saveLog.
		String data = latitude + "," + longitude;
		Location location = locationManager.createLocation(latitude, longitude);
		if(locationManager.isLocationValidFromNorleNorConditions(location)
				&& log(Log.Type.AUTOMATIC, "FALogNameLocation", data)){
			return locationManager.saveLocation(location);
		}else {
			return false;
		}
	}

	public boolean logLocation(@Nullable final Location location) {
		if (location == null)
			return false;

		return logLocation(location.getLatitude(), location.getLongitude());
	}

	public void logPushMessageReceived(@NonNull final String campaignIdentifier) {
		this.log(Log.Type.AUTOMATIC, "FALogNamePushMessageReceived", campaignIdentifier);
	}

	public void logPushOpened(final String campaignAttributesString) {
		this.log(Log.Type.AUTOMATIC, "FALogNameApplicationOpenedFromPushMessage", campaignAttributesString);
	}

	public void logPushOpened(final String campaignId, final String alertId) {
		final Map<String, String> map = new HashMap<>(2);
		map.put(KEY_CAMPAIGN_IDENTIFIER, campaignId);
		map.put(KEY_ALERT_IDENTIFIER, alertId);
		this.log(Log.Type.AUTOMATIC, "FALogNameApplicationOpenedFromPushMessage", map);
	}

	public void logTriggerReached(final String campaignId) {
		this.log(Log.Type.AUTOMATIC, "FALogNameTriggersReached", campaignId);
	}

	public void logUnlessConditionsReached(final String campaignId) {
		this.log(Log.Type.AUTOMATIC, "FALogNameUnlessConditionsReached", campaignId);
	}

	public void logUserEnteredArea(final String location) {
		this.log(Log.Type.AUTOMATIC, "FALogNameUserEnteredArea", location);
	}

	public void logUserExitedArea(final String location) {
		this.log(Log.Type.AUTOMATIC, "FALogNameUserExitedArea", location);
	}

	public void removeDisplayedCampaign() {
		persistLastDisplayedCampaign(null);
	}

	public void restorePreviousSession() {
		loadState();
		
		if (passedInBackgroundLocalSessionId != null && passedInBackgroundAtMillis != null) {
			
			// Reattaches the session that was current when the app went to background.
			this.session = database.getSession(passedInBackgroundLocalSessionId);
			
			// Integer division gives whole seconds. For example, 90500 ms gives 90, so with
			// sessionTimeout 60 the session is closed.
			final Long timeLapsIntoBackground =
					  ((TimeUtils.getCurrentTimeMillis() - passedInBackgroundAtMillis)/1000);
			
			if (timeLapsIntoBackground > sessionTimeout) {
				closeSession();
			} else {
				// When the session is still live, an in-app campaign still marked as displayed is
				// logged as dismissed.
				final String campaignIdentifier = getDisplayedCampaignId();
				if (campaignIdentifier != null) {
					logInAppDismissed(campaignIdentifier);
				}
			}
		}
		
		// The background state is always cleared, so a later restore does not act on the same
		// background period again.
		passedInBackgroundLocalSessionId = null;
		passedInBackgroundAtMillis = null;
		saveState();
		
		logger.d("Session loaded " + (session != null ? session.toString() : null));
	}

	public void saveDisplayedCampaign(final String identifier) {
		persistLastDisplayedCampaign(identifier);
	}

	/**
	 * Entering foreground clears the background state, cancels the timeout alarm, and requests
	 * campaigns. The launch count rises only when no session exists, such as after a timeout
	 * close, and the enter-foreground log starts a new session if needed. Entering background logs
	 * first, so the log belongs to the current session, then records the time and session id and
	 * sets the alarm.
	 */
	public void setSessionForeground(final boolean foreground) {
		if (this.foreground == foreground) {
			return;
		}
		this.foreground = foreground;
		if (foreground) {
			Configuration.updateNotificationSettingsAuthorization();
			passedInBackgroundLocalSessionId = null;
			passedInBackgroundAtMillis = null;
			saveState();
			cancelEndSessionAlarm();
			this.requestWorkerQueue.loadCampaignsInBackground();
			
			if (this.session == null) {
				Configuration.incrementAppLaunchCount();
			}
			this.log(Log.Type.AUTOMATIC, "FALogNameEnterForeground");
			
		} else {
			this.log(Log.Type.AUTOMATIC, "FALogNameEnterBackground");
			passedInBackgroundAtMillis = TimeUtils.getCurrentTimeMillis();
			passedInBackgroundLocalSessionId = 
					  this.session != null ? this.session.getLocalId() : null;
			saveState();
			setEndSessionAlarm(this.sessionTimeout);
		}
	}

	public void startNewSessionWithOptIn() {
		startNewSession();
	}

	public void startSessionIfNecessary() {
		// Acts only in background. A session started there gets its own timeout alarm, so it still
		// ends after sessionTimeout seconds.
		if (this.foreground) {
			return;
		}

		if (this.session == null) {
			forceNewSession();
			setEndSessionAlarm(this.sessionTimeout);
		}
	}

	/**
	 * Does nothing when no user id is set; otherwise it follows the same close-then-queued-restart
	 * path as changeUserId, with a null id.
	 */
	public synchronized void unsetUserId() {
		if (mUserId == null)
			return;
		closeSession();
		this.logWorkerQueue.postRunnableOnQueue(new Runnable() {
			@Override
			public void run() {
				setUserId(null);
				startNewSession();
			}
		});
	}
}
