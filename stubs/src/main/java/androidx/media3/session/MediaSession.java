// Stand-in for androidx.media3 MediaSession (not served here): binds a player to the session of a service.
package androidx.media3.session;

import android.content.Context;

import androidx.media3.common.Player;

public class MediaSession {
    private final Player player;

    private MediaSession(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public void release() {
    }

    /** The controller asking for the session. */
    public static final class ControllerInfo {
    }

    public static final class Builder {
        private final Player player;

        public Builder(Context context, Player player) {
            this.player = player;
        }

        public MediaSession build() {
            return new MediaSession(player);
        }
    }
}
