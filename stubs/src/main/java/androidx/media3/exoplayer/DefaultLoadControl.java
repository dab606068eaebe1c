// Stand-in for androidx.media3 DefaultLoadControl (not served here): nothing is buffered, so nothing to control.
package androidx.media3.exoplayer;

public final class DefaultLoadControl {
}
