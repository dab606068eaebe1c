// Stand-in for androidx.media3 MediaSessionService (not served here): a service that hands out its media session.
package androidx.media3.session;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class MediaSessionService extends Service {

    public abstract MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo);

    /** No controller binds across processes here. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
