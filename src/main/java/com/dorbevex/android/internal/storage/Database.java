/*
 * Persists SDK state in one SQLite file through an SQLiteOpenHelper: sessions and their logs,
 * queued attribute changes, campaigns, per-event trigger counters, inbox messages and a single
 * policy row. Most public accessors are synchronized on the helper, fetch the writable database
 * through getDb, and map cursor rows to and from domain objects. Campaigns are kept as their raw
 * JSON plus viewed, triggered and canceled flags. Trigger counters sit in a separate table keyed
 * by event id and are merged back in whenever a campaign is read, so they outlive campaign
 * refreshes. Inbox messages are stored as a JSON blob, and the policy lives only in the row whose
 * _id is 1.
 */
package com.dorbevex.android.internal.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norlenor.NorleNor;
import com.norlenor.datawallet.Policy;
import com.dorbevex.android.MessageHandler;
import com.dorbevex.android.internal.attribute.Action;
import com.dorbevex.android.internal.attribute.FAAttribute;
import com.dorbevex.android.internal.inbox.FollowMessage;
import com.dorbevex.android.internal.inbox.InboxManager;
import com.dorbevex.android.internal.logger.Log;
import com.dorbevex.android.internal.logger.Session;
import com.dorbevex.android.internal.network.Constants;
import com.dorbevex.android.internal.object.campaigns.Campaign;
import com.dorbevex.android.internal.object.campaigns.InAppTemplateCampaign;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTriggerEvent;
import com.dorbevex.android.internal.object.campaigns.trigger.CampaignTriggerEventConf;
import com.dorbevex.android.internal.utils.Ln;
import com.dorbevex.android.internal.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SQLite store of the SDK: sessions and their logs, pending attributes, campaigns with their
 * trigger state, inbox messages and the Data Wallet policy.
 */
public class Database extends SQLiteOpenHelper {

    /**
     * Used to log failures while parsing stored JSON and while building a message's JSON; those
     * failures are logged and do not propagate to callers.
     */
    private static final Ln logger = new Ln(Database.class);

    /**
     * SQLiteOpenHelper compares VERSION with the version stored in the file. It calls onCreate
     * only for a new file and onUpgrade when VERSION is higher.
     */
    private static final String NAME = "norlenor.db";
    private static final int VERSION = 1;

    /**
     * Table names are concatenated directly into the CREATE statements and passed to every query,
     * so renaming one here also renames the table for all readers.
     */
    private static final String SESSIONS = "sessions";
    private static final String LOGS = "logs";
    private static final String ATTRIBUTES = "attributes";
    private static final String CAMPAIGNS = "campaigns";
    private static final String TRIGGER_STATES = "trigger_states";
    private static final String MESSAGES = "messages";
    private static final String POLICY = "policy";

    /**
     * May be null; it is only handed to Campaign.parse whenever a stored campaign is rebuilt.
     */
    private final MessageHandler messageHandler;

    /**
     * Constructing the helper does not open the database; the file is created or opened on the
     * first getDb call.
     */
    public Database(@NonNull Context context, @Nullable MessageHandler messageHandler) {
        super(context, NAME, null, VERSION);
        this.messageHandler = messageHandler;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Rows are found by session_local_id, never by _id, and nothing makes session_local_id
        // unique; closed holds 0 or 1.
        db.execSQL("CREATE TABLE " + SESSIONS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_local_id INTEGER,"
                + " session_id TEXT, start_date INTEGER, closed INTEGER, appVersion TEXT, sessionTimeOut INTEGER,"
                + " buildNumber INTEGER, osVersion TEXT, languageCode TEXT, countryCode TEXT, timeZoneOffset INTEGER,"
                + " timeZoneName TEXT, sdkVersion TEXT, mobileCountryCode INTEGER, mobileNetworkCode INTEGER)");
        // Logs link to sessions only through session_local_id, with no foreign key, so
        // markSessionSent deletes them explicitly.
        db.execSQL("CREATE TABLE " + LOGS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_local_id INTEGER,"
                + " type TEXT, date INTEGER, name TEXT, details TEXT, user_id TEXT, sent INTEGER)");
        // The autoincrement _id gives insertion order for getAttributes, and added_time is the
        // cutoff used by deleteAttributes.
        db.execSQL("CREATE TABLE " + ATTRIBUTES + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, customer_id TEXT,"
                + " customer_id_type TEXT, attribute_key TEXT, attribute_value TEXT, attribute_type TEXT,"
                + " action_type TEXT, added_time INTEGER)");
        // raw_data holds the server JSON text, and the three flags are 0 or 1 and are overlaid
        // onto the parsed campaign by readCampaign.
        db.execSQL("CREATE TABLE " + CAMPAIGNS + " (identifier TEXT PRIMARY KEY, raw_data TEXT, viewed INTEGER,"
                + " triggered INTEGER, canceled INTEGER)");
        // One row per event id holds both counters. A row created by setTriggerState sets only the
        // column being written and leaves the other NULL.
        db.execSQL("CREATE TABLE " + TRIGGER_STATES + " (id TEXT PRIMARY KEY, count INTEGER, unless_triggered INTEGER)");
        // filter groups messages for getFollowPushMessages, and read_state holds an InboxManager
        // state value.
        db.execSQL("CREATE TABLE " + MESSAGES + " (id TEXT PRIMARY KEY, filter TEXT, data TEXT, read_state INTEGER,"
                + " received_date INTEGER)");
        // The policy methods only read or write the row whose _id is 1.
        db.execSQL("CREATE TABLE " + POLICY + " (_id INTEGER PRIMARY KEY, version TEXT, policy TEXT, read INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // one version so far
    }

    /**
     * SQLiteOpenHelper caches the opened database, so only the first call pays for opening the
     * file and possibly running onCreate.
     */
    public SQLiteDatabase getDb() {
        return getWritableDatabase();
    }

    /**
     * Turns values into selection arguments with String.valueOf. A null element becomes the text
     * "null", which matches only that text and never SQL NULL. SQLite applies the INTEGER affinity
     * of the compared column to bound text, so the argument "5" still matches the stored 5.
     */
    private static String[] args(Object... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    /**
     * Builds the IN list for the bulk message methods: a count of 3 gives "?,?,?" and a count of 0
     * gives an empty string.
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    // ---------------- sessions and logs

    public synchronized boolean insertSession(Session session) {
        return session.save(this);
    }

    public synchronized List<Session> getSessions() {
        List<Session> sessions = new ArrayList<>();
        // Ordered by start_date ascending, so the oldest session comes first; an empty table gives
        // an empty list.
        try (Cursor cursor = getDb().query(SESSIONS, null, null, null, null, null, "start_date")) {
            while (cursor.moveToNext()) {
                sessions.add(new Session(cursor));
            }
        }
        return sessions;
    }

    @Nullable
    public synchronized Session getSession(long localId) {
        // Returns the first matching row, or null when no session has this local id.
        try (Cursor cursor = getDb().query(SESSIONS, null, "session_local_id = ?", args(localId), null, null, null)) {
            return cursor.moveToFirst() ? new Session(cursor) : null;
        }
    }

    @Nullable
    public Session getSession(Long localId) {
        // A null id returns null without a query; otherwise it defers to the synchronized
        // primitive overload.
        return localId != null ? getSession(localId.longValue()) : null;
    }

    /**
     * @return the number of sessions closed
     */
    public synchronized int markSessionClosed(long localId) {
        // Only sets the flag; logs are untouched. A result of 0 means no session had this local
        // id.
        ContentValues cv = new ContentValues();
        cv.put("closed", 1);
        return getDb().update(SESSIONS, cv, "session_local_id = ?", args(localId));
    }

    /**
     * Updates an existing row only. A session with no stored row is not inserted here.
     */
    public synchronized void updateSessionId(Session session) {
        ContentValues cv = new ContentValues();
        cv.put("session_id", session.getSessionId());
        getDb().update(SESSIONS, cv, "session_local_id = ?", args(session.getLocalId()));
    }

    /**
     * Marks the logs of the session as sent; a closed session is then removed with its logs.
     */
    public synchronized void markSessionSent(Session session) {
        // Logs are deleted before the session row, both by local id. An open session keeps its
        // rows, and only its current logs are flagged sent, so logs saved later keep their own
        // sent value.
        if (session.isClosed()) {
            getDb().delete(LOGS, "session_local_id = ?", args(session.getLocalId()));
            getDb().delete(SESSIONS, "session_local_id = ?", args(session.getLocalId()));
        } else {
            ContentValues cv = new ContentValues();
            cv.put("sent", 1);
            getDb().update(LOGS, cv, "session_local_id = ?", args(session.getLocalId()));
        }
    }

    /**
     * Stores the date as epoch milliseconds and the details in serialized form;
     * SQLiteDatabase.insert returns -1 on failure, which becomes false.
     */
    public synchronized boolean save(Log log) {
        ContentValues cv = new ContentValues();
        cv.put("session_local_id", log.getSessionLocalId());
        cv.put("type", log.getType().name());
        cv.put("date", log.getDate().getTime());
        cv.put("name", log.getName());
        cv.put("details", log.getDetails().serialize());
        cv.put("user_id", log.getUserId());
        cv.put("sent", log.isSent() ? 1 : 0);
        return getDb().insert(LOGS, null, cv) != -1;
    }

    public synchronized List<Log> getLogsForSession(long localId) {
        List<Log> logs = new ArrayList<>();
        // Sorting by date and then _id keeps logs with the same millisecond timestamp in insertion
        // order.
        try (Cursor cursor = getDb().query(LOGS, null, "session_local_id = ?", args(localId), null, null, "date, _id")) {
            while (cursor.moveToNext()) {
                logs.add(Log.restore(cursor.getLong(cursor.getColumnIndexOrThrow("session_local_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("type")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("date")),
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getString(cursor.getColumnIndexOrThrow("details")),
                        cursor.getString(cursor.getColumnIndexOrThrow("user_id")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("sent")) == 1));
            }
        }
        return logs;
    }

    // ---------------- attributes

    public synchronized void save(FAAttribute attribute) {
        ContentValues cv = new ContentValues();
        cv.put("customer_id", attribute.getCustomerId());
        cv.put("customer_id_type", attribute.getCustomerIdType());
        cv.put("attribute_key", attribute.getAttributeKey());
        Object value = attribute.getAttributeValue();
        // A Date is stored as its millisecond text, so a Date at 1500 ms becomes "1500". Other
        // values use String.valueOf, and null stays SQL NULL. The deleteAttribute overload that
        // takes a value must match this text form.
        cv.put("attribute_value", value instanceof Date ? String.valueOf(((Date) value).getTime()) : value != null ? String.valueOf(value) : null);
        cv.put("attribute_type", attribute.getAttributeType().name());
        cv.put("action_type", attribute.getActionType());
        // When no added time is set, the current time is used, and this value is what
        // deleteAttributes later compares against.
        cv.put("added_time", attribute.getAddedTime() != null ? attribute.getAddedTime().getTime() : TimeUtils.getCurrentTimeMillis());
        // Every call inserts a new row, so repeated changes to one key stay queued as separate
        // rows in order.
        getDb().insert(ATTRIBUTES, null, cv);
    }

    /**
     * The pending attribute changes, oldest first.
     */
    public synchronized List<FAAttribute> getAttributes() {
        List<FAAttribute> attributes = new ArrayList<>();
        // Ordering by the autoincrement _id returns the changes in the order they were saved.
        try (Cursor cursor = getDb().query(ATTRIBUTES, null, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                FAAttribute attribute = new FAAttribute(cursor.getString(cursor.getColumnIndexOrThrow("customer_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("customer_id_type")));
                attribute.setAttributeKey(cursor.getString(cursor.getColumnIndexOrThrow("attribute_key")));
                attribute.setAttributeType(cursor.getString(cursor.getColumnIndexOrThrow("attribute_type")));
                attribute.setAttributeValue(cursor.getString(cursor.getColumnIndexOrThrow("attribute_value")));
                attribute.setActionType(cursor.getString(cursor.getColumnIndexOrThrow("action_type")));
                // added_time is read back as epoch milliseconds, matching how save wrote it.
                attribute.setAddedTime(cursor.getLong(cursor.getColumnIndexOrThrow("added_time")));
                attributes.add(attribute);
            }
        }
        return attributes;
    }

    /**
     * Removes the pending changes of the key that were added up to the given time (the sent ones).
     */
    public synchronized void deleteAttributes(String key, long upToAddedTime) {
        // The rule ignores customer and action. For example, rows for one key added at 100, 200
        // and 300 with a cutoff of 200 lose the first two, and the row at 300 stays queued.
        getDb().delete(ATTRIBUTES, "attribute_key = ? AND added_time <= ?", args(key, upToAddedTime));
    }

    /**
     * Removes every queued change of this key for the customer, whatever its action or value.
     */
    public synchronized void deleteAttribute(String key, String customerId) {
        getDb().delete(ATTRIBUTES, "attribute_key = ? AND customer_id = ?", args(key, customerId));
    }

    public synchronized void deleteAttribute(String key, String customerId, Action action) {
        // action.value is compared as text with the stored action_type.
        getDb().delete(ATTRIBUTES, "attribute_key = ? AND customer_id = ? AND action_type = ?",
                args(key, customerId, action.value));
    }

    public synchronized void deleteAttribute(String key, String customerId, Action action, String value) {
        // The value must equal the stored text exactly, so a date needs its millisecond form.
        getDb().delete(ATTRIBUTES, "attribute_key = ? AND customer_id = ? AND action_type = ? AND attribute_value = ?",
                args(key, customerId, action.value, value));
    }

    // ---------------- campaigns

    /**
     * Stores the campaigns that the server gives; those it no longer gives are removed. Campaigns
     * already stored keep their viewed, triggered and canceled flags.
     */
    public synchronized void saveCampaigns(List<Campaign> campaigns) {
        // No transaction is opened, so each update, insert and later deletion is written on its
        // own.
        SQLiteDatabase db = getDb();
        List<String> identifiers = new ArrayList<>();
        for (Campaign campaign : campaigns) {
            identifiers.add(campaign.getIdentifier());
            ContentValues cv = new ContentValues();
            cv.put("raw_data", campaign.getRawData().toString());
            // Only raw_data is in cv when the update runs, so an existing row keeps its flags. If
            // no row matched, the same cv gains the identifier and three zero flags and is
            // inserted.
            if (db.update(CAMPAIGNS, cv, "identifier = ?", args(campaign.getIdentifier())) == 0) {
                cv.put("identifier", campaign.getIdentifier());
                cv.put("viewed", 0);
                cv.put("triggered", 0);
                cv.put("canceled", 0);
                db.insert(CAMPAIGNS, null, cv);
            }
        }
        // Pruning reads stored rows through readCampaign. A row that no longer parses yields null,
        // is skipped, and is not removed here. An empty input list prunes every campaign that
        // parses.
        for (Campaign stored : getAllCampaigns()) {
            if (!identifiers.contains(stored.getIdentifier())) {
                // Removal goes through the campaign's own delete, given this helper.
                stored.delete(this);
            }
        }
    }

    /**
     * Parses raw_data with the message handler, then replaces the parsed flags with the stored
     * columns and the trigger counters with the trigger_states rows. Any exception during this is
     * logged and gives null, which callers skip or return.
     */
    private Campaign readCampaign(Cursor cursor) {
        try {
            Campaign campaign = Campaign.parse(new JSONObject(cursor.getString(cursor.getColumnIndexOrThrow("raw_data"))), messageHandler);
            campaign.setViewed(cursor.getInt(cursor.getColumnIndexOrThrow("viewed")) == 1);
            campaign.setTriggered(cursor.getInt(cursor.getColumnIndexOrThrow("triggered")) == 1);
            campaign.setCanceled(cursor.getInt(cursor.getColumnIndexOrThrow("canceled")) == 1);
            for (CampaignTriggerEventConf conf : campaign.getAllTriggerEventConfs()) {
                if (conf.getEvent() != null) {
                    // Counters are keyed by event id, and a missing row reads as 0. A conf without
                    // an event keeps the count from parsing.
                    conf.setCount(getTriggerState(conf.getEvent().getId(), "count"));
                }
            }
            for (CampaignTriggerEvent event : campaign.getAllUnlessEvents()) {
                // Only a stored 1 marks the unless event as already triggered.
                event.setUnlessEventTriggered(getTriggerState(event.getId(), "unless_triggered") == 1);
            }
            return campaign;
        } catch (Exception e) {
            logger.e("Cannot read a stored campaign", e);
            return null;
        }
    }

    /**
     * Not synchronized itself; its callers here are all synchronized methods, which keeps the
     * reads under the helper's lock. No orderBy is given, so row order is unspecified.
     */
    private List<Campaign> getAllCampaigns() {
        List<Campaign> campaigns = new ArrayList<>();
        try (Cursor cursor = getDb().query(CAMPAIGNS, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                Campaign campaign = readCampaign(cursor);
                if (campaign != null) {
                    campaigns.add(campaign);
                }
            }
        }
        return campaigns;
    }

    @Nullable
    public synchronized Campaign getCampaign(String identifier) {
        // Null both when no row has this identifier and when the stored JSON cannot be parsed.
        try (Cursor cursor = getDb().query(CAMPAIGNS, null, "identifier = ?", args(identifier), null, null, null)) {
            return cursor.moveToFirst() ? readCampaign(cursor) : null;
        }
    }

    /**
     * Campaigns running now (between their start and end dates) that are not viewed yet, or that
     * show every time.
     *
     * @param withTrigger true for the campaigns that triggers show, false for the others
     */
    public synchronized List<Campaign> getCurrentCampaigns(boolean withTrigger) {
        List<Campaign> current = new ArrayList<>();
        // Uses the SDK clock so the date checks share one instant for the whole loop.
        Date now = new Date(TimeUtils.getCurrentTimeMillis());
        for (Campaign campaign : getAllCampaigns()) {
            // Both bounds are inclusive and a missing date leaves that side open. With start
            // 10:00, end 12:00 and now 12:00, the end is not before now, so the campaign is
            // running.
            boolean running = (campaign.getStartDate() == null || !campaign.getStartDate().after(now))
                    && (campaign.getEndDate() == null || !campaign.getEndDate().before(now));
            // A viewed campaign stays only when it shows every time, and hasTrigger must equal
            // withTrigger, so the two calls split the campaigns into disjoint lists.
            if (running && (!campaign.isViewed() || campaign.isEveryTime()) && campaign.hasTrigger() == withTrigger) {
                current.add(campaign);
            }
        }
        return current;
    }

    public synchronized List<InAppTemplateCampaign> loadInAppTemplateCampaigns() {
        List<InAppTemplateCampaign> campaigns = new ArrayList<>();
        for (Campaign campaign : getAllCampaigns()) {
            // Only type and the viewed flag are checked; dates and the every-time setting are not.
            if (campaign instanceof InAppTemplateCampaign && !campaign.isViewed()) {
                campaigns.add((InAppTemplateCampaign) campaign);
            }
        }
        return campaigns;
    }

    /**
     * Writes only the three flags and leaves raw_data unchanged; false means no row has this
     * identifier, and nothing is inserted.
     */
    public synchronized boolean updateCampaign(Campaign campaign) {
        ContentValues cv = new ContentValues();
        cv.put("viewed", campaign.isViewed() ? 1 : 0);
        cv.put("triggered", campaign.isTriggered() ? 1 : 0);
        cv.put("canceled", campaign.isCanceled() ? 1 : 0);
        return getDb().update(CAMPAIGNS, cv, "identifier = ?", args(campaign.getIdentifier())) > 0;
    }

    public synchronized boolean markCampaignAsViewed(Campaign campaign) {
        // The flag is set on the object first, so it stays true in memory even when the write
        // finds no row.
        campaign.setViewed(true);
        return updateCampaign(campaign);
    }

    public synchronized boolean deleteCampaign(Campaign campaign) {
        // Removes only the campaign row; this method leaves trigger_states rows in place.
        return getDb().delete(CAMPAIGNS, "identifier = ?", args(campaign.getIdentifier())) > 0;
    }

    /**
     * column is concatenated into the projection, so callers pass only "count" or
     * "unless_triggered"; a missing row gives 0.
     */
    private int getTriggerState(String id, String column) {
        try (Cursor cursor = getDb().query(TRIGGER_STATES, new String[]{column}, "id = ?", args(id), null, null, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * Upsert: update first and insert only when no row exists, so an existing row keeps its other
     * counter.
     */
    private void setTriggerState(String id, String column, int value) {
        ContentValues cv = new ContentValues();
        cv.put(column, value);
        if (getDb().update(TRIGGER_STATES, cv, "id = ?", args(id)) == 0) {
            cv.put("id", id);
            getDb().insert(TRIGGER_STATES, null, cv);
        }
    }

    public synchronized void updateCampaignEventConf(CampaignTriggerEventConf eventConf) {
        // Requires a non-null event; the count is stored under the event id, so confs that share
        // an event id share one stored count.
        setTriggerState(eventConf.getEvent().getId(), "count", eventConf.getCount());
    }

    public synchronized void updateCampaignEvent(CampaignTriggerEvent event) {
        // Stores true as 1 and false as 0 under the event id.
        setTriggerState(event.getId(), "unless_triggered", event.isUnlessEventTriggered() ? 1 : 0);
    }

    /**
     * The name of the event (EnterArea, ExitArea) of a stored campaign that watches the area.
     */
    @Nullable
    public synchronized String getTriggerEventName(String areaId) {
        // Returns the first match in unspecified row order across all parseable campaigns, or null
        // if none watches the area. Each matched area must have a non-null id, because equals is
        // called on it.
        for (Campaign campaign : getAllCampaigns()) {
            if (campaign.getTriggerConf() == null) {
                continue;
            }
            for (CampaignTriggerEvent event : campaign.getTriggerConf().getAllEvents()) {
                if (event.getArea() != null && event.getArea().getAreaId().equals(areaId)) {
                    return event.getName();
                }
            }
        }
        return null;
    }

    // ---------------- inbox

    public synchronized void save(FollowMessage message, String filter) {
        // With org.json, putting a null value removes the key, so absent fields read back as null
        // or default values in readMessage.
        JSONObject json = new JSONObject();
        try {
            json.put(Constants.JSON_INBOX_ID, message.getId());
            json.put(Constants.JSON_INBOX_CAMPAIGN_ID, message.getCampaignId());
            json.put(Constants.JSON_INBOX_TYPE, message.getMessageType());
            json.put(Constants.JSON_INBOX_LAYOUT, message.getLayout());
            json.put(Constants.JSON_INBOX_TITLE, message.getTitle());
            json.put(Constants.JSON_INBOX_BODY, message.getBody());
            json.put(Constants.JSON_INBOX_URL, message.getUrl());
            json.put(Constants.JSON_INBOX_DEEPLINKG_URL, message.getDeepLinkUrl());
            json.put(Constants.JSON_INBOX_CATEGORY, message.getCategory());
            json.put(Constants.JSON_INBOX_NOTIFICATION_ID, message.getNotificationId());
            json.put(Constants.JSON_INBOX_IS_IN_APP, message.isInApp());
            json.put(Constants.JSON_INBOX_IS_PUSH, message.isPush());
            json.put(Constants.JSON_INBOX_IS_SILENT_PUSH, message.isSilentPush());
            json.put(Constants.JSON_INBOX_IS_DISMISSED, message.isNotificationDismissed());
            json.put(Constants.JSON_INBOX_RAWDATA, message.getRawData());
            json.put(Constants.JSON_INBOX_PARAMS, message.getParams() != null ? new JSONObject(message.getParams()) : null);
        } catch (JSONException e) {
            logger.e("Cannot write the message " + message.getId(), e);
            return;
        }
        // Messages without their own id are keyed by their campaign id, so a second such message
        // for that campaign replaces the first.
        String id = message.getId() != null ? message.getId() : message.getCampaignId();
        ContentValues cv = new ContentValues();
        cv.put("filter", filter);
        cv.put("data", json.toString());
        cv.put("received_date", message.getReceivedDate() != null ? message.getReceivedDate().getTime() : TimeUtils.getCurrentTimeMillis());
        // An existing row keeps its read_state, and only a new row takes the read state from the
        // message; resaving a message read in the inbox does not make it unread.
        if (getDb().update(MESSAGES, cv, "id = ?", args(id)) == 0) {
            cv.put("id", id);
            cv.put("read_state", message.isRead() ? InboxManager.STATE_READ : InboxManager.STATE_UNREAD);
            getDb().insert(MESSAGES, null, cv);
        }
    }

    /**
     * If the data column fails to parse, the error is logged and the message is still returned. It
     * keeps only what was set before the failure, plus its read state and date.
     */
    private FollowMessage readMessage(Cursor cursor) {
        FollowMessage message = new FollowMessage();
        try {
            JSONObject json = new JSONObject(cursor.getString(cursor.getColumnIndexOrThrow("data")));
            // The id comes from the row key, which may be the campaign id fallback chosen in save.
            message.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
            message.setCampaignId(json.optString(Constants.JSON_INBOX_CAMPAIGN_ID, null));
            message.setMessageType(json.optString(Constants.JSON_INBOX_TYPE, null));
            message.setLayout(json.optString(Constants.JSON_INBOX_LAYOUT, null));
            message.setTitle(json.optString(Constants.JSON_INBOX_TITLE, null));
            message.setBody(json.optString(Constants.JSON_INBOX_BODY, null));
            message.setUrl(json.optString(Constants.JSON_INBOX_URL, null));
            message.setDeepLinkUrl(json.optString(Constants.JSON_INBOX_DEEPLINKG_URL, null));
            message.setCategory(json.optString(Constants.JSON_INBOX_CATEGORY, null));
            // Missing keys give 0 for the notification id and false for the flags.
            message.setNotificationId(json.optInt(Constants.JSON_INBOX_NOTIFICATION_ID));
            message.setIsInApp(json.optBoolean(Constants.JSON_INBOX_IS_IN_APP));
            message.setIsPush(json.optBoolean(Constants.JSON_INBOX_IS_PUSH));
            message.setIsSilentPush(json.optBoolean(Constants.JSON_INBOX_IS_SILENT_PUSH));
            message.setIsNotificationDismissed(json.optBoolean(Constants.JSON_INBOX_IS_DISMISSED));
            message.setRawData(json.optJSONObject(Constants.JSON_INBOX_RAWDATA));
            JSONObject params = json.optJSONObject(Constants.JSON_INBOX_PARAMS);
            if (params != null) {
                Map<String, String> map = new HashMap<>();
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString turns every parameter value into text, so nested or numeric values
                    // come back as strings.
                    map.put(key, params.optString(key));
                }
                message.setParams(map);
            }
        } catch (JSONException e) {
            logger.e("Cannot read a stored message", e);
        }
        // Only InboxManager.STATE_READ counts as read; any other stored state restores as unread.
        message.setIsRead(cursor.getInt(cursor.getColumnIndexOrThrow("read_state")) == InboxManager.STATE_READ);
        message.setReceivedDate(new Date(cursor.getLong(cursor.getColumnIndexOrThrow("received_date"))));
        return message;
    }

    @Nullable
    public synchronized FollowMessage getFollowPushMessage(String id) {
        try (Cursor cursor = getDb().query(MESSAGES, null, "id = ?", args(id), null, null, null)) {
            return cursor.moveToFirst() ? readMessage(cursor) : null;
        }
    }

    /**
     * The messages of the filter, newest first.
     */
    public synchronized List<NorleNor.Message> getFollowPushMessages(String filter) {
        List<NorleNor.Message> messages = new ArrayList<>();
        // Sorted by received_date descending, so the newest message comes first; an unknown filter
        // gives an empty list.
        try (Cursor cursor = getDb().query(MESSAGES, null, "filter = ?", args(filter), null, null, "received_date DESC")) {
            while (cursor.moveToNext()) {
                messages.add(readMessage(cursor));
            }
        }
        return messages;
    }

    /**
     * The state is stored as given, and readMessage treats only STATE_READ as read. The ids are
     * bound one per placeholder, so their count must match.
     */
    public synchronized void markAsRead(int state, String[] ids) {
        ContentValues cv = new ContentValues();
        cv.put("read_state", state);
        getDb().update(MESSAGES, cv, "id IN (" + placeholders(ids.length) + ")", ids);
    }

    public synchronized void deleteFollowMessage(String[] ids) {
        // Unknown ids are ignored; an empty array builds an empty IN list.
        getDb().delete(MESSAGES, "id IN (" + placeholders(ids.length) + ")", ids);
    }

    // ---------------- Data Wallet policy

    @Nullable
    public synchronized Policy getPolicy() {
        // Only the JSON column is read and parsed; an unparsable value is logged and gives null,
        // the same as no row.
        try (Cursor cursor = getDb().query(POLICY, new String[]{"policy"}, "_id = 1", null, null, null, null)) {
            if (cursor.moveToFirst()) {
                try {
                    return Policy.fromJson(new JSONObject(cursor.getString(0)));
                } catch (JSONException e) {
                    logger.e("Cannot read the stored policy", e);
                }
            }
            return null;
        }
    }

    /**
     * The version of the stored policy, "0" without one.
     */
    @NonNull
    public synchronized String getPolicyVersion() {
        Policy policy = getPolicy();
        // The version comes from the parsed policy, not from the version column.
        return policy != null ? policy.getVersion() : Policy.VERSION_ZERO.getVersion();
    }

    /**
     * CONFLICT_REPLACE on _id 1 replaces the whole row, so the read state passed here overwrites
     * the stored one; -1 means failure.
     */
    public synchronized boolean insertPolicy(String version, String policy, boolean read) {
        ContentValues cv = new ContentValues();
        cv.put("_id", 1);
        cv.put("version", version);
        cv.put("policy", policy);
        cv.put("read", read ? 1 : 0);
        return getDb().insertWithOnConflict(POLICY, null, cv, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /**
     * Replaces the policy; its read state stays.
     */
    public synchronized boolean updatePolicy(String version, String policy) {
        ContentValues cv = new ContentValues();
        cv.put("version", version);
        cv.put("policy", policy);
        // The update leaves the read column untouched. Only when no row exists is one inserted
        // with read set to false.
        return getDb().update(POLICY, cv, "_id = 1", null) > 0 || insertPolicy(version, policy, false);
    }

    /**
     * Replaces the policy with its read state.
     */
    public synchronized boolean updatePolicy(String version, String policy, boolean read) {
        // Goes through insertPolicy, so the read state passed here replaces the stored one along
        // with the policy.
        return insertPolicy(version, policy, read);
    }

    public synchronized boolean getReadStatePolicy() {
        try (Cursor cursor = getDb().query(POLICY, new String[]{"read"}, "_id = 1", null, null, null, null)) {
            // False when no policy row exists as well as when it is unread.
            return cursor.moveToFirst() && cursor.getInt(0) == 1;
        }
    }

    public synchronized void setReadStatePolicy(boolean read) {
        ContentValues cv = new ContentValues();
        cv.put("read", read ? 1 : 0);
        // Without a stored policy row this updates nothing, so the read state is not kept until a
        // policy is inserted.
        getDb().update(POLICY, cv, "_id = 1", null);
    }
}
