/*
 * Keeps a launcher badge count in memory and pushes each change to a badge backend chosen once in
 * the constructor. The backend is a ShortCutBadger when ShortcutBadger reports support, otherwise
 * a no-op that always reports success.
 */
package com.dorbevex.android.internal.badge;

import android.content.Context;

import androidx.annotation.NonNull;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeManager implements BadgeAPI {

    private Context context;
    private Integer number;
    private static final  com.dorbevex.android.internal.badge.Badge DUMMY_BADGE = new com.dorbevex.android.internal.badge.Badge() {
        @Override
        public boolean set(Context context, Integer number) {
            return true;
        }
    };
    private final com.dorbevex.android.internal.badge.Badge badge;

    public BadgeManager(@NonNull Context context) {
        this.context = context;
        this.number = 0;
        this.badge = ShortcutBadger.isBadgeCounterSupported(this.context) ? new ShortCutBadger() : DUMMY_BADGE;
    }

    @Override
    public Integer get() {
        return this.number;
    }

    @Override
    public BadgeManager set(Integer value) {
        // Negative values clamp to zero, and the stored count changes only when the backend
        // reports success; for example, a count of 3 updated by -5 sets 0.
        Integer number = (value < 0) ? 0 : value;
        if(this.badge.set(this.context, number)) this.number = number;

        return this;
    }

    @Override
    public BadgeManager updateBy(Integer value) {
        set(this.number + value);

        return this;
    }
}
