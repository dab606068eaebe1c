/*
 * Stores, reads, deletes and marks read or unread the archived messages, using Database as the
 * only storage. Each message is filed under one of two filter keys, notification or in-app. The
 * two archive flags are fixed at construction and decide which messages save keeps. The filter key
 * used when saving is the one getPush and getInApp later query by.
 */
package com.dorbevex.android.internal.inbox;

import androidx.annotation.NonNull;

import com.norlenor.NorleNor;
import com.dorbevex.android.internal.storage.Database;

import java.util.List;

public class InboxManager {

    /**
     * Read state values passed to Database.markAsRead: 0 means read and -1 means unread.
     */
    public static final int STATE_READ = 0;
    public static final int STATE_UNREAD = -1;

    private final Database database;

    private final boolean archiveMessagePush;
    private final boolean archiveMessageInApp;
    private static final String FILTER_TYPE_NOTIFICATION = "filter_notification";
    private static final String FILTER_TYPE_IN_APP = "filter_in_app";

    public InboxManager(@NonNull Database database, boolean archiveMessageForPush, boolean archiveMessageForInApp) {
        this.database = database;
        this.archiveMessagePush = archiveMessageForPush;
        this.archiveMessageInApp = archiveMessageForInApp;
    }

    public void delete(String... ids) {
        // Null or empty id lists return early, so the database is never called with nothing to act
        // on.
        if (ids == null || ids.length == 0) {
            return;
        }
        database.deleteFollowMessage(ids);
    }

    public FollowMessage get(String id) {
        // Looks up by id whichever filter the message was saved under.
        return database.getFollowPushMessage(id);
    }

    public List<NorleNor.Message> getInApp() {
        return database.getFollowPushMessages(FILTER_TYPE_IN_APP);
    }

    public List<NorleNor.Message> getPush() {
        return database.getFollowPushMessages(FILTER_TYPE_NOTIFICATION);
    }

    public boolean isArchiveMessageInApp() {
        return archiveMessageInApp;
    }

    public boolean isArchiveMessagePush() {
        return archiveMessagePush;
    }

    public void markAsRead(String... ids) {
        if (ids != null && ids.length != 0) {
            database.markAsRead(STATE_READ, ids);
        }
    }

    public void markAsUnread(String... ids) {
        if (ids != null && ids.length != 0) {
            database.markAsRead(STATE_UNREAD, ids);
        }
    }

    public void save(FollowMessage followMessage) {
        // Push wins when a message is both push and in-app. With push archiving off and in-app on,
        // such a message is saved under the in-app filter instead. With neither flag matching,
        // nothing is saved.
        if (archiveMessagePush && followMessage.isPush()) {
            database.save(followMessage, FILTER_TYPE_NOTIFICATION);
        } else {
            if (archiveMessageInApp && followMessage.isInApp()) {
                database.save(followMessage, FILTER_TYPE_IN_APP);
            }
        }
    }
}
