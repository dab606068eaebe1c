package com.dorbevex.android.internal.inbox;

import androidx.annotation.NonNull;

/**
 * Something (a campaign, a push) that can be kept in the inbox as a {@link FollowMessage}.
 */
public interface FollowPushAdapter {

    @NonNull
    FollowMessage createFollowMessage();
}
