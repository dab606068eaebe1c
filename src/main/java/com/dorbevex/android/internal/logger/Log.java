/*
 * Holds one analytics log as an immutable value and moves it between three forms. It can be built
 * from a session and its details, read back from database columns by restore, or passed between
 * components as a Parcelable. toSend turns it into the JSON object that the logs request sends.
 * The name checks let other code recognise the SDK's own session, campaign, area and opt-out logs.
 */
package com.dorbevex.android.internal.logger;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbevex.android.internal.network.Constants;
import com.dorbevex.android.internal.utils.DateUtils;
import com.dorbevex.android.internal.utils.Ln;

import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One analytics log of a session: a name, a type, a date and optional details.
 */
public final class Log implements Parcelable {

    public static final Parcelable.Creator<Log> CREATOR = new Parcelable.Creator<Log>() {
        @Override
        public Log createFromParcel(Parcel in) {
            return new Log(in);
        }

        @Override
        public Log[] newArray(int size) {
            return new Log[size];
        }
    };

    private static final Ln logger = new Ln(Log.class);

    public enum Type {
        SYSTEM, AUTOMATIC, CUSTOM, ERROR
    }

    /**
     * -1 when the log belongs to no session.
     */
    private final long sessionLocalId;
    private final Type type;
    private final Date date;
    private final String name;
    private final Details details;
    @Nullable
    private final String userId;
    private final boolean sent;

    /**
     * A null session stores -1, which makes hasSession false; a log built here always starts
     * unsent.
     */
    private Log(@Nullable Session session, Type type, Date date, String name, Details details, @Nullable String userId) {
        this(session != null ? session.getLocalId() : -1, type, date, name, details, userId, false);
    }

    private Log(long sessionLocalId, Type type, Date date, String name, Details details, @Nullable String userId, boolean sent) {
        this.sessionLocalId = sessionLocalId;
        this.type = type;
        this.date = date;
        this.name = name;
        this.details = details;
        this.userId = userId;
        this.sent = sent;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Type.valueOf throws
     * IllegalArgumentException for an unknown type name.
     */
    private Log(Parcel in) {
        this.sessionLocalId = in.readLong();
        this.type = Type.valueOf(in.readString());
        this.date = new Date(in.readLong());
        this.name = in.readString();
        // Details read themselves from the parcel at this position, between the name and the user
        // id, so their own read and write must also match.
        this.details = new Details(in);
        this.userId = in.readString();
        this.sent = in.readInt() == 1;
    }

    /** A log without details. */
    public static Log create(Session session, Type type, Date date, String name, String userId) {
        return new Log(session, type, date, name, Details.create(), userId);
    }

    /** A log whose details are one text value. */
    public static Log create(Session session, Type type, Date date, String name, String data, String userId) {
        return new Log(session, type, date, name, Details.create(data), userId);
    }

    /** A log whose details are the entries of a map. */
    @SuppressWarnings("unchecked")
    public static Log create(Session session, Type type, Date date, String name, Map data, String userId) {
        // The raw map is cast to Map<String, Object> without checking its keys or values.
        return new Log(session, type, date, name, Details.create((Map<String, Object>) data), userId);
    }

    /** A log whose details are a JSON object. */
    public static Log create(Session session, Type type, Date date, String name, JSONObject data, String userId) {
        return new Log(session, type, date, name, Details.create(data), userId);
    }

    /**
     * A log read back from the database.
     */
    public static Log restore(long sessionLocalId, String type, long date, String name, String details,
                              String userId, boolean sent) {
        // Type.valueOf needs the exact enum constant name, such as "CUSTOM". The stored sent flag
        // is kept here, unlike the create methods, which always start unsent.
        return new Log(sessionLocalId, Type.valueOf(type), new Date(date), name, Details.deserialize(details), userId, sent);
    }

    /**
     * Whether the log belongs to a session, the condition to keep it for sending.
     */
    public boolean hasSession() {
        return sessionLocalId != -1;
    }

    public long getSessionLocalId() {
        return sessionLocalId;
    }

    public Type getType() {
        return type;
    }

    public Date getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public Details getDetails() {
        return details;
    }

    @Nullable
    public String getUserId() {
        return userId;
    }

    public boolean isSent() {
        return sent;
    }

    /**
     * A null, empty or whitespace-only name such as "  " makes the log invalid; otherwise the
     * details decide.
     */
    public boolean isValid() {
        if (name == null || name.trim().isEmpty()) {
            logger.e("A log needs a name");
            return false;
        }
        return details.isValid();
    }

    /**
     * System logs also count as automatic, so only CUSTOM and ERROR logs are not.
     */
    public boolean isAutomatic() {
        return type == Type.AUTOMATIC || type == Type.SYSTEM;
    }

    /**
     * Comparing from the literal makes a null name give false instead of throwing.
     */
    public boolean isStartSession() {
        return "FALogNameStartSession".equals(name);
    }

    public boolean isEndSessionLog() {
        return "FALogNameEndSession".equals(name);
    }

    public boolean isInAppDismissed() {
        return "FALogNameInAppDismissed".equals(name);
    }

    public boolean isDidReceiveTheCampaign() {
        return "FALogNameDidReceiveTheCampaign".equals(name);
    }

    public boolean isUserEnteredArea() {
        return "FALogNameUserEnteredArea".equals(name);
    }

    public boolean isUserExitedArea() {
        return "FALogNameUserExitedArea".equals(name);
    }

    public boolean isUserOptedOut() {
        return "FALogNameUserOptedOut".equals(name);
    }

    /**
     * The wire form of the log, as the logs request sends it.
     */
    @NonNull
    public JSONObject toSend() {
        JSONObject json = new JSONObject();
        try {
            json.put(Constants.JSON_LOG_NAME, name);
            // Lowercasing in Locale.US makes CUSTOM always become "custom", whatever the device
            // locale.
            json.put(Constants.JSON_LOG_TYPE, type.name().toLowerCase(Locale.US));
            json.put(Constants.JSON_LOG_DATE, DateUtils.convertDateTimeToString(date));
            // With Android's JSONObject, putting a null value removes the key, so a log without a
            // user id has no user id field.
            json.put(Constants.JSON_LOG_USER_ID, userId);
            Object toSend = details.toSend();
            // Details are written only when they produce a non-null value.
            if (toSend != null) {
                json.put(Constants.JSON_LOG_DETAILS, toSend);
            }
        } catch (JSONException e) {
            // On JSONException, the object built so far is still returned.
            logger.e("Cannot write the log " + name, e);
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the parcel constructor. The date must be non-null for
        // getTime, writeString accepts a null user id, and the sent flag is stored as 1 or 0.
        dest.writeLong(sessionLocalId);
        dest.writeString(type.name());
        dest.writeLong(date.getTime());
        dest.writeString(name);
        details.writeToParcel(dest, flags);
        dest.writeString(userId);
        dest.writeInt(sent ? 1 : 0);
    }

    @Override
    public String toString() {
        return "Log{session=" + sessionLocalId + ", type=" + type + ", date=" + date + ", name='" + name
                + "', details=" + details + ", userId='" + userId + "'}";
    }
}
