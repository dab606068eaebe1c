// Stand-in for androidx.media3 SessionToken (not served here): names the service whose session a controller wants.
package androidx.media3.session;

import android.content.ComponentName;
import android.content.Context;

public final class SessionToken {
    public final ComponentName componentName;

    public SessionToken(Context context, ComponentName componentName) {
        this.componentName = componentName;
    }
}
