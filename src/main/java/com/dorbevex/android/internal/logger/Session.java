/*
 * Holds one app session: a local id taken from the clock at creation that also fixes the start
 * date, app and device details captured once, an optional server session id, a closed flag, an end
 * date and attached logs. Instances come from a fresh-session constructor reading Configuration
 * values, from a database cursor row, or from a Parcel written by writeToParcel. The parcel reader
 * must match that writer field by field. updateEndDate derives the end date from the attached
 * logs, and save inserts a row into the "sessions" table while holding the database's monitor.
 */
package com.dorbevex.android.internal.logger;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norlenor.NorleNor;
import com.dorbevex.android.internal.Configuration;
import com.dorbevex.android.internal.storage.Database;
import com.dorbevex.android.internal.utils.Ln;
import com.dorbevex.android.internal.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class Session implements Parcelable {
    /**
     * Parcelable requires this public static CREATOR; Bundle.getParcelable uses it to rebuild
     * sessions through the Parcel constructor.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Session createFromParcel(Parcel in) {
            return new Session(in);
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
        }
    };
    private final Ln logger = new Ln(Session.class);

    /**
     * unique id used in local SqLite db
     */
    private final long databaseId;
    /**
     * local session id used to identify the session locally.  Based on the start Date
     */
    private final long localId;
    /**
     * The ID of the session
     */
    private String sessionId = null;
    /**
     * Tells if the session have been closed
     */
    private boolean closed = false;
    /**
     * For fresh sessions this is always new Date(localId), so the start date and local id agree to
     * the millisecond.
     */
    private final Date startDate;
    /**
     * Stays null until updateEndDate runs or a parcel carries a value; the cursor constructor
     * never sets it.
     */
    @Nullable
    private Date endDate;
    /**
     * Null for fresh and cursor-built sessions until setLogs is called; parcel-built sessions
     * always get a list, possibly empty.
     */
    private List<Log> logs;
    @Nullable
    private final String appVersion;
    private final int sessionTimeOut;
    private final int buildNumber;
    private final String osVersion;
    private final String languageCode;
    @Nullable
    private final String countryCode;
    private final int timeZoneOffset;
    private final String timeZoneName;
    private final String sdkVersion;
    private final int mobileCountryCode;
    private final int mobileNetworkCode;

    /**
     * Create a new Session.
     */
    public Session(int sessionTimeOut) {
        // Fresh sessions carry 0 here; only the cursor and parcel constructors set a row id.
        this.databaseId = 0;
        // The start date is built from this same clock value rather than a second clock read, so
        // the two cannot differ.
        this.localId = TimeUtils.getCurrentTimeMillis();
        this.startDate = new Date(localId);

        // Configuration values are read once here, so later device or app changes do not alter
        // this session's fields.
        this.appVersion = Configuration.getBundleVersionName();
        this.sessionTimeOut = sessionTimeOut;
        this.buildNumber = Configuration.getBuildNumber();
        this.osVersion = Configuration.getOs();
        this.languageCode = Configuration.getLang();
        this.countryCode = Configuration.getCountryCode();
        this.timeZoneOffset = Configuration.getTimezoneOffset();
        this.timeZoneName = Configuration.getTimeZoneName();
        this.sdkVersion = NorleNor.getSDKVersion();
        this.mobileCountryCode = Configuration.getMcc();
        this.mobileNetworkCode = Configuration.getMnc();
    }

    /**
     * Columns are looked up by name and must all exist in the row. The end date and logs are not
     * read, so they stay null, and closed is true for any stored value above zero.
     */
    public Session(Cursor cursor) {
        this.databaseId = cursor.getLong(cursor.getColumnIndex("_id"));
        this.localId = cursor.getLong(cursor.getColumnIndex("session_local_id"));
        this.sessionId = cursor.getString(cursor.getColumnIndex("session_id"));
        this.startDate = new Date(cursor.getLong(cursor.getColumnIndex("start_date")));
        this.closed = cursor.getInt(cursor.getColumnIndex("closed")) > 0;
        this.appVersion = cursor.getString(cursor.getColumnIndex("appVersion"));
        this.sessionTimeOut = cursor.getInt(cursor.getColumnIndex("sessionTimeOut"));
        this.buildNumber = cursor.getInt(cursor.getColumnIndex("buildNumber"));
        this.osVersion = cursor.getString(cursor.getColumnIndex("osVersion"));
        this.languageCode = cursor.getString(cursor.getColumnIndex("languageCode"));
        this.countryCode = cursor.getString(cursor.getColumnIndex("countryCode"));
        this.timeZoneOffset = cursor.getInt(cursor.getColumnIndex("timeZoneOffset"));
        this.timeZoneName = cursor.getString(cursor.getColumnIndex("timeZoneName"));
        this.sdkVersion = cursor.getString(cursor.getColumnIndex("sdkVersion"));
        this.mobileCountryCode = cursor.getInt(cursor.getColumnIndex("mobileCountryCode"));
        this.mobileNetworkCode = cursor.getInt(cursor.getColumnIndex("mobileNetworkCode"));

    }

    // Parcelable constructor
    public Session(Parcel in) {
        // Reads in exactly the order writeToParcel writes; a reordered or added field on one side
        // shifts every later read.
        this.databaseId = in.readLong();
        this.localId = in.readLong();
        this.sessionId = in.readString();
        this.startDate = new Date(in.readLong());
        // A marker byte of 1 means no end date was written, so no long follows it.
        this.endDate = (in.readByte() == 1 ? null : new Date(in.readLong()));
        boolean isClosed = in.readInt() == 1;
        this.closed = isClosed;
        this.logs = new ArrayList<>();
        // Each Log is rebuilt with Log's class loader and appended to the new list.
        in.readList(this.logs, Log.class.getClassLoader());
        this.appVersion = in.readString();
        this.sessionTimeOut = in.readInt();
        this.buildNumber = in.readInt();
        this.osVersion = in.readString();
        this.languageCode = in.readString();
        this.countryCode = in.readString();
        this.timeZoneOffset = in.readInt();
        this.timeZoneName = in.readString();
        this.sdkVersion = in.readString();
        this.mobileCountryCode = in.readInt();
        this.mobileNetworkCode = in.readInt();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class check is used rather than instanceof, so only Session objects can be
        // equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Session session = (Session) obj;

        // Every field is compared, with null handled for the nullable ones and the start date
        // compared by its millisecond value. osVersion, languageCode, timeZoneName and sdkVersion
        // are dereferenced directly, so they must be non-null on this side.
        return this.databaseId == session.databaseId &&
                this.localId == session.localId &&
                this.closed == session.closed &&
                this.sessionTimeOut == session.sessionTimeOut &&
                this.buildNumber == session.buildNumber &&
                this.timeZoneOffset == session.timeZoneOffset &&
                this.mobileCountryCode == session.mobileCountryCode &&
                this.mobileNetworkCode == session.mobileNetworkCode &&
                (this.sessionId == null ? session.sessionId == null : this.sessionId.equals(session.sessionId)) &&
                this.startDate.getTime() == session.startDate.getTime() &&
                (this.endDate == null ? session.endDate == null : this.endDate.equals(session.endDate)) &&
                (this.logs == null ? session.logs == null : this.logs.equals(session.logs)) &&
                (this.appVersion == null ? session.appVersion == null : this.appVersion.equals(session.appVersion)) &&
                this.osVersion.equals(session.osVersion) &&
                this.languageCode.equals(session.languageCode) &&
                (this.countryCode == null ? session.countryCode == null : this.countryCode.equals(session.countryCode)) &&
                this.timeZoneName.equals(session.timeZoneName) &&
                this.sdkVersion.equals(session.sdkVersion);

    }

    /**
     * Get the application version name
     *
     * @return the application version name
     */
    @Nullable
    public String getAppVersion() {
        return this.appVersion;
    }

    /**
     * Get the build number
     *
     * @return the build number
     */
    public int getBuildNumber() {
        return buildNumber;
    }

    /**
     * Get the size (in bytes) of the session's payload
     */
    public long getByteSizeForPayload() {
        // Counts the session id's bytes in the platform default charset, for example "abc" gives
        // 3; it returns 0 when no id is set.
        return sessionId != null ? String.valueOf(sessionId).getBytes().length : 0;
    }

    /**
     * Get the country code
     *
     * @return the country code
     */
    @Nullable
    public String getCountryCode() {
        return this.countryCode;
    }

    public long getDatabaseId() {
        return databaseId;
    }

    /**
     * Get the end date of the session.
     */
    @Nullable
    public Date getEndDate() {
        return endDate;
    }

    /**
     * Get the device language code
     *
     * @return the language code
     */
    public String getLanguageCode() {
        return this.languageCode;
    }

    /**
     * Get the session local id.
     */
    public long getLocalId() {
        return localId;
    }

    /**
     * Get the session logs.
     */
    public List<Log> getLogs() {
        return logs;
    }

    public int getMobileCountryCode() {
        return this.mobileCountryCode;
    }

    public int getMobileNetworkCode() {
        return this.mobileNetworkCode;
    }

    public List<Log> getNotSentLogs() {
        // Always returns a new list, which is empty when logs are unset; changing it does not
        // affect the session's own list.
        final List<Log> notSentLogs = new ArrayList<Log>();
        if (logs == null) {
            return notSentLogs;
        }
        for (Log log : logs) {
            if (!log.isSent()) {
                notSentLogs.add(log);
            }
        }
        return notSentLogs;
    }

    /**
     * Get the operating system version
     *
     * @return the operating system version
     */
    public String getOsVersion() {
        return this.osVersion;
    }

    /**
     * Get the SDK version
     */
    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Get the sessionId
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Get the sessionTimeOut
     *
     * @return the sessionTimeOut
     */
    public int getSessionTimeOut() {
        return sessionTimeOut;
    }

    /**
     * Get the start date of the session.
     */
    @NonNull
    public Date getStartDate() {
        return startDate;
    }

    /**
     * Get the time zone name
     *
     * @return the time zone name
     */
    public String getTimeZoneName() {
        return timeZoneName;
    }

    /**
     * Get the time zone offset from GMT time
     *
     * @return the time zone offset from GMT time
     */
    public int getTimeZoneOffset() {
        return this.timeZoneOffset;
    }

    /**
     * @return true if one of the session logs is an end-session log
     */
    public boolean hasEndSessionLog() {
        // Returns false both when no end-session log exists and when logs are null; only the null
        // case also logs an error.
        boolean found = false;

        if (getLogs() != null) {
            for (Log log : getLogs()) {
                if (log.isEndSessionLog()) {
                    found = true;
                    break;
                }
            }
        } else {
            logger.e("called hasEndSession on an empty or null session : ");
        }

        return found;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Check if a session is closed or not.
     */
    public boolean isClosed() {
        return this.closed;
    }

    /**
     * Save the session
     *
     * @param database The database to save it into
     * @return boolean true if save did happen and false if not
     */
    public boolean save(@NonNull Database database) {
        // Synchronizes on the database instance, so concurrent saves through the same object do
        // not interleave. The insert carries no _id, session_id or end date.
        synchronized (database) {
            ContentValues cv = new ContentValues();

            cv.put("start_date", startDate.getTime());
            cv.put("session_local_id", localId);
            // Closed is stored as 1 or 0, which the cursor constructor reads back with "> 0".
            cv.put("closed", closed ? 1 : 0);

            cv.put("appVersion ", appVersion);
            cv.put("sessionTimeOut ", sessionTimeOut);
            cv.put("buildNumber ", buildNumber);
            cv.put("osVersion ", osVersion);
            cv.put("languageCode ", languageCode);
            cv.put("countryCode ", countryCode);
            cv.put("timeZoneOffset ", timeZoneOffset);
            cv.put("timeZoneName ", timeZoneName);
            cv.put("sdkVersion ", sdkVersion);
            cv.put("mobileCountryCode ", mobileCountryCode);
            cv.put("mobileNetworkCode ", mobileNetworkCode);

            long insert = database.getDb().insert("sessions", null, cv);
            // SQLiteDatabase.insert returns -1 on failure, so any other row id counts as saved.
            return insert != -1;
        }
    }

    /**
     * Private, so outside the parcel constructor only updateEndDate sets the end date.
     */
    private void setEndDate(@NonNull Date endDate) {
        this.endDate = endDate;
    }

    /**
     * Set if the session is closed or not
     *
     * @param closed
     */
    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    /**
     * Set the session logs.
     */
    public void setLogs(List<Log> logs) {
        this.logs = logs;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "FASession{" +
                "databaseId=" + databaseId +
                ", sessionLocalId=" + localId +
                ", sessionId='" + sessionId + '\'' +
                ", startDate=" + startDate.toString() +
                ", endDate=" + endDate +
                ", closed=" + closed +
                ", logs=" + logs +
                ", appVersion=" + appVersion +
                ", sessionTimeOut=" + sessionTimeOut +
                ", buildNumber=" + buildNumber +
                ", osVersion=" + osVersion +
                ", languageCode=" + languageCode +
                ", countryCode=" + countryCode +
                ", timeZoneOffset=" + timeZoneOffset +
                ", timeZoneName=" + timeZoneName +
                ", sdkVersion=" + sdkVersion +
                ", mobileCountryCode=" + mobileCountryCode +
                ", mobileNetworkCode=" + mobileNetworkCode +
                '}';
    }

    @NonNull
    public Date updateEndDate() {
        Date endDate = null;
        long previous = getStartDate().getTime();

        if (logs == null || logs.isEmpty()) {
            logger.e("empty session found with id : " + getLocalId());
        } else {
            for (Log log : logs) {
                if (log.isEndSessionLog()) {
                    endDate = log.getDate();
                    break;
                } else {
                    previous = log.getDate().getTime();
                }
            }
        }
        // In case the session hasn't been closed properly we use the previous log timestamp (if available) or the session creation date
        if (endDate == null) {
            endDate = new Date(previous);
        }
        setEndDate(endDate);
        return endDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order must match the Parcel constructor field by field.
        dest.writeLong(this.databaseId);
        dest.writeLong(this.localId);
        dest.writeString(this.sessionId);
        dest.writeLong(this.startDate.getTime());
        // 1 marks a missing end date
        dest.writeByte((byte) (this.endDate == null ? 1 : 0));
        // The end-date long is written only when present, so the reader must consult the marker
        // byte first.
        if (this.endDate != null) {
            dest.writeLong(this.endDate.getTime());
        }
        dest.writeInt(this.closed ? 1 : 0);
        // Each Log is written through Parcel.writeList and read back with readList in the Parcel
        // constructor.
        dest.writeList(this.logs);
        dest.writeString(this.appVersion);
        dest.writeInt(this.sessionTimeOut);
        dest.writeInt(this.buildNumber);
        dest.writeString(this.osVersion);
        dest.writeString(this.languageCode);
        dest.writeString(this.countryCode);
        dest.writeInt(this.timeZoneOffset);
        dest.writeString(this.timeZoneName);
        dest.writeString(this.sdkVersion);
        dest.writeInt(this.mobileCountryCode);
        dest.writeInt(this.mobileNetworkCode);
    }
}
