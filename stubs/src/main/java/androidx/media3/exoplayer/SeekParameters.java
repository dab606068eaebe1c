// Stand-in for androidx.media3 SeekParameters (not served here): how a seek lands (exactly, here).
package androidx.media3.exoplayer;

public final class SeekParameters {
    public static final SeekParameters EXACT = new SeekParameters();

    private SeekParameters() {
    }
}
