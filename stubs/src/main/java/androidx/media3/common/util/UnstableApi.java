// Stand-in for androidx.media3 UnstableApi (not served here): marks the calls the app opts in to.
package androidx.media3.common.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface UnstableApi {
}
