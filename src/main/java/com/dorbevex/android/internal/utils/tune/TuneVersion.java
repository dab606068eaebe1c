package com.dorbevex.android.internal.utils.tune;

/**
 * Known Tune SDK versions and their version names.
 */

public enum TuneVersion {
    /**
     * The string is matched against Tune's getSDKVersion() result.
     */
    VERSION_5("5.3.0"),
    VERSION_6("6.1.1");
    public String name;

    TuneVersion(String name) {
        this.name = name;
    }

    /**
     * valueOf matches constant names like "VERSION_5", not "5.3.0". Unknown names throw
     * IllegalArgumentException.
     */
    public static TuneVersion fromString(String name) {
        return valueOf(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
