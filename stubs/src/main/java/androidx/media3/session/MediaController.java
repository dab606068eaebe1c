// Stand-in for androidx.media3 MediaController (not served here): binds the service that its token names and hands
// every player call on to that service's session player, in one process.
package androidx.media3.session;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.Player;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class MediaController extends ForwardingPlayer {
    private final Context context;
    private final ServiceConnection connection;
    private boolean released;

    private MediaController(Player sessionPlayer, Context context, ServiceConnection connection) {
        super(sessionPlayer);
        this.context = context;
        this.connection = connection;
    }

    /** Leaves the session: the service is unbound, and its player stays the service's. */
    @Override
    public void release() {
        if (!released) {
            released = true;
            context.unbindService(connection);
        }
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
        private final Context context;
        private final SessionToken token;

        public Builder(Context context, SessionToken token) {
            this.context = context;
            this.token = token;
        }

        /**
         * Binds the service and asks it for its session; the connection comes on the main looper, where the
         * future completes. A cancelled future or a refused session lets the service go again.
         */
        public ListenableFuture<MediaController> buildAsync() {
            SettableFuture<MediaController> future = SettableFuture.create();
            ServiceConnection connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    MediaSession session = ((MediaSessionService.LocalBinder) binder).getService()
                            .onGetSession(new MediaSession.ControllerInfo());
                    if (session == null) {
                        future.setException(new SecurityException("Session rejected the connection request."));
                        context.unbindService(this);
                    } else if (!future.set(new MediaController(session.getPlayer(), context, this))) {
                        context.unbindService(this);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
            context.bindService(new Intent().setComponent(token.componentName), connection, Context.BIND_AUTO_CREATE);
            return future;
        }
    }
}
