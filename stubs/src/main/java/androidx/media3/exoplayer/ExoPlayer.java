// Stand-in for androidx.media3 ExoPlayer (not served here): a player that decodes nothing (see BasePlayer).
package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.common.BasePlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

public class ExoPlayer extends BasePlayer {
    private SeekParameters seekParameters;

    ExoPlayer(SeekParameters seekParameters) {
        this.seekParameters = seekParameters;
    }

    public void setSeekParameters(SeekParameters seekParameters) {
        this.seekParameters = seekParameters;
    }

    /**
     * resetPosition is ignored and only the item is kept, while media3 moves to the default
     * position when it is true.
     */
    public void setMediaSource(DashMediaSource mediaSource, boolean resetPosition) {
        setMediaItem(mediaSource.mediaItem);
    }

    public static final class Builder {
        private SeekParameters seekParameters;

        public Builder(Context context) {
        }

        public Builder setLoadControl(DefaultLoadControl loadControl) {
            return this;
        }

        public Builder setTrackSelector(DefaultTrackSelector trackSelector) {
            return this;
        }

        public Builder setSeekParameters(SeekParameters seekParameters) {
            this.seekParameters = seekParameters;
            return this;
        }

        public Builder setMediaSourceFactory(DashMediaSource.Factory mediaSourceFactory) {
            return this;
        }

        public ExoPlayer build() {
            return new ExoPlayer(seekParameters);
        }
    }
}
