package com.torbetix.android;

/**
 * What the build tells the code about itself. The app is built as a release.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";

    private BuildConfig() {
    }
}
