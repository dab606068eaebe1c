package com.dorbevex.android.internal.badge;

/**
 * The badge count of the app icon.
 */
public interface BadgeAPI {

    Integer get();

    BadgeAPI set(Integer value);

    BadgeAPI updateBy(Integer value);
}
