// Stand-in for androidx.media3 DefaultDashChunkSource (not served here): the source the DASH segments come from.
package androidx.media3.exoplayer.dash;

import androidx.media3.datasource.DefaultHttpDataSource;

public final class DefaultDashChunkSource {
    private DefaultDashChunkSource() {
    }

    public static final class Factory {
        final DefaultHttpDataSource.Factory dataSourceFactory;

        public Factory(DefaultHttpDataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }
    }
}
