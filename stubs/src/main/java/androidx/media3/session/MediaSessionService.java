// Stand-in for androidx.media3 MediaSessionService (not served here): a service that hands out its media session.
package androidx.media3.session;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public abstract class MediaSessionService extends Service {

    public abstract MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo);

    /** Controllers bind from the same process: the binder hands them the service itself. */
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    final class LocalBinder extends Binder {
        MediaSessionService getService() {
            return MediaSessionService.this;
        }
    }
}
