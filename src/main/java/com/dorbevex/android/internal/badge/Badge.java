package com.dorbevex.android.internal.badge;

import android.content.Context;

/**
 * Shows a count on the launcher icon.
 */
public interface Badge {

    /**
     * @return whether the count was applied
     */
    boolean set(Context context, Integer number);
}
