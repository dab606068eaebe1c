package com.dorbevex.android.internal.badge;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * {@link Badge} of the launchers that ShortcutBadger supports.
 */
class ShortCutBadger implements Badge {

    @Override
    public boolean set(Context context, Integer number) {
        return ShortcutBadger.applyCount(context, number);
    }
}
