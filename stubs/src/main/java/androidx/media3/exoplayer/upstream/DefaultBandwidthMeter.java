// Stand-in for androidx.media3 DefaultBandwidthMeter (not served here): measures nothing, keeps its setting.
package androidx.media3.exoplayer.upstream;

import android.content.Context;

import androidx.media3.datasource.TransferListener;

/**
 * This stub keeps no estimate and is only a TransferListener, while the media3 meter is also a
 * BandwidthMeter.
 */
public final class DefaultBandwidthMeter implements TransferListener {
    private final boolean resetOnNetworkTypeChange;

    private DefaultBandwidthMeter(boolean resetOnNetworkTypeChange) {
        this.resetOnNetworkTypeChange = resetOnNetworkTypeChange;
    }

    public static final class Builder {
        private boolean resetOnNetworkTypeChange = true;

        public Builder(Context context) {
        }

        public Builder setResetOnNetworkTypeChange(boolean resetOnNetworkTypeChange) {
            this.resetOnNetworkTypeChange = resetOnNetworkTypeChange;
            return this;
        }

        public DefaultBandwidthMeter build() {
            return new DefaultBandwidthMeter(resetOnNetworkTypeChange);
        }
    }
}
