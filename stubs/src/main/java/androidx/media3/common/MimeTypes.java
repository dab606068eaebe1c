// Stand-in for androidx.media3 MimeTypes (not served here): the MIME type the app names.
package androidx.media3.common;

public final class MimeTypes {
    public static final String APPLICATION_MPD = "application/dash+xml";

    private MimeTypes() {
    }
}
