// Stand-in for androidx.media3 MediaMetadata (not served here): the title, artist and artwork of an item.
package androidx.media3.common;

import android.net.Uri;

/**
 * Keeps the builder's title, artist and artwork URI from build time; later setters leave it
 * unchanged.
 */
public final class MediaMetadata {
    public final CharSequence title;
    public final CharSequence artist;
    public final Uri artworkUri;

    private MediaMetadata(Builder builder) {
        title = builder.title;
        artist = builder.artist;
        artworkUri = builder.artworkUri;
    }

    public static final class Builder {
        private CharSequence title;
        private CharSequence artist;
        private Uri artworkUri;

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setArtist(CharSequence artist) {
            this.artist = artist;
            return this;
        }

        public Builder setArtworkUri(Uri artworkUri) {
            this.artworkUri = artworkUri;
            return this;
        }

        public MediaMetadata build() {
            return new MediaMetadata(this);
        }
    }
}
