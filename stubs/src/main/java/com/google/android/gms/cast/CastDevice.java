// Stand-in for the Google Cast CastDevice (not served here): a receiver device; none is ever found here.
package com.google.android.gms.cast;

public final class CastDevice {
    private CastDevice() {
    }
}
