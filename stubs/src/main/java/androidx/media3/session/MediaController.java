// Stand-in for androidx.media3 MediaController (not served here): a player that decodes nothing (see BasePlayer).
package androidx.media3.session;

import android.content.Context;

import androidx.media3.common.BasePlayer;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class MediaController extends BasePlayer {
    private final SessionToken token;

    private MediaController(SessionToken token) {
        this.token = token;
    }

    /** Releases the controller once built, or cancels its building. */
    public static void releaseFuture(Future<? extends MediaController> controllerFuture) {
        if (!controllerFuture.cancel(false)) {
            try {
                controllerFuture.get().release();
            } catch (ExecutionException | InterruptedException ignored) {
                // no controller was built
            }
        }
    }

    public static final class Builder {
        private final SessionToken token;

        public Builder(Context context, SessionToken token) {
            this.token = token;
        }

        /** Nothing to connect to here, so the controller is ready at once. */
        public ListenableFuture<MediaController> buildAsync() {
            return Futures.immediateFuture(new MediaController(token));
        }
    }
}
