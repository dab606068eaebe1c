// Stand-in for androidx.media3 DashMediaSource (not served here): a DASH item with the sources of its segments and manifest.
package androidx.media3.exoplayer.dash;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultHttpDataSource;

public final class DashMediaSource {
    public final MediaItem mediaItem;

    private DashMediaSource(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public static final class Factory {
        final DefaultDashChunkSource.Factory chunkSourceFactory;
        final DefaultHttpDataSource.Factory manifestDataSourceFactory;

        public Factory(DefaultDashChunkSource.Factory chunkSourceFactory,
                DefaultHttpDataSource.Factory manifestDataSourceFactory) {
            this.chunkSourceFactory = chunkSourceFactory;
            this.manifestDataSourceFactory = manifestDataSourceFactory;
        }

        /**
         * Only the item is kept, while media3 fetches the manifest and segments through the given
         * factories.
         */
        public DashMediaSource createMediaSource(MediaItem mediaItem) {
            return new DashMediaSource(mediaItem);
        }
    }
}
