// Stand-in for androidx.media3 MediaItem (not served here): what to play (address, type, DRM, metadata).
package androidx.media3.common;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

public final class MediaItem {
    /**
     * The item itself holds uri, mimeType, tag and drmConfiguration in this stub, while media3
     * keeps them in localConfiguration, which is null when no URI was set.
     */
    public final Uri uri;
    public final String mimeType;
    public final Object tag;
    public final DrmConfiguration drmConfiguration;
    public final MediaMetadata mediaMetadata;

    private MediaItem(Builder builder) {
        uri = builder.uri;
        mimeType = builder.mimeType;
        tag = builder.tag;
        drmConfiguration = builder.drmConfiguration != null ? builder.drmConfiguration
                : builder.drmUuid == null ? null
                : new DrmConfiguration.Builder(builder.drmUuid)
                        .setLicenseUri(builder.drmLicenseUri)
                        .setLicenseRequestHeaders(builder.drmHeaders)
                        .setMultiSession(builder.drmMultiSession)
                        .build();
        // This stays null when no metadata was set, while media3 falls back to
        // MediaMetadata.EMPTY.
        mediaMetadata = builder.mediaMetadata;
    }

    public static MediaItem fromUri(String uri) {
        return new Builder().setUri(Uri.parse(uri)).build();
    }

    public static final class Builder {
        private Uri uri;
        private String mimeType;
        private Object tag;
        private DrmConfiguration drmConfiguration;
        private MediaMetadata mediaMetadata;
        private UUID drmUuid;
        private String drmLicenseUri;
        private Map<String, String> drmHeaders;
        private boolean drmMultiSession;

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setDrmConfiguration(DrmConfiguration drmConfiguration) {
            this.drmConfiguration = drmConfiguration;
            return this;
        }

        public Builder setMediaMetadata(MediaMetadata mediaMetadata) {
            this.mediaMetadata = mediaMetadata;
            return this;
        }

        public Builder setDrmUuid(UUID uuid) {
            drmUuid = uuid;
            return this;
        }

        public Builder setDrmLicenseUri(String licenseUri) {
            drmLicenseUri = licenseUri;
            return this;
        }

        public Builder setDrmLicenseRequestHeaders(Map<String, String> headers) {
            drmHeaders = headers;
            return this;
        }

        public Builder setDrmMultiSession(boolean multiSession) {
            drmMultiSession = multiSession;
            return this;
        }

        public MediaItem build() {
            return new MediaItem(this);
        }
    }

    public static final class DrmConfiguration {
        public final UUID scheme;
        public final Uri licenseUri;
        public final Map<String, String> licenseRequestHeaders;
        public final boolean multiSession;

        private DrmConfiguration(Builder builder) {
            scheme = builder.scheme;
            licenseUri = builder.licenseUri;
            licenseRequestHeaders = builder.headers;
            multiSession = builder.multiSession;
        }

        public static final class Builder {
            private final UUID scheme;
            private Uri licenseUri;
            private Map<String, String> headers = Collections.emptyMap();
            private boolean multiSession;

            public Builder(UUID scheme) {
                this.scheme = scheme;
            }

            public Builder setLicenseUri(String licenseUri) {
                this.licenseUri = licenseUri == null ? null : Uri.parse(licenseUri);
                return this;
            }

            public Builder setLicenseRequestHeaders(Map<String, String> headers) {
                // The caller's map is kept as it is, so later changes to it show through, while
                // media3 copies it into an immutable map.
                this.headers = headers == null ? Collections.emptyMap() : headers;
                return this;
            }

            public Builder setMultiSession(boolean multiSession) {
                this.multiSession = multiSession;
                return this;
            }

            public DrmConfiguration build() {
                return new DrmConfiguration(this);
            }
        }
    }
}
