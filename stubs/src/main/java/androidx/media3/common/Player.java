// Stand-in for androidx.media3 Player (not served here): the calls the app makes on its players.
package androidx.media3.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashSet;
import java.util.Set;

public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM = 5;
    int COMMAND_SEEK_TO_DEFAULT_POSITION = 4;
    int COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM = 6;
    int COMMAND_SEEK_TO_PREVIOUS = 7;
    int COMMAND_SEEK_TO_NEXT_MEDIA_ITEM = 8;
    int COMMAND_SEEK_TO_NEXT = 9;
    int COMMAND_SEEK_TO_MEDIA_ITEM = 10;

    /** One of the STATE_ values. */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.TYPE_USE, ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD, ElementType.LOCAL_VARIABLE})
    @interface State {
    }

    /**
     * Only three callbacks exist in this stub, while the media3 Listener declares many more, all
     * with empty defaults.
     */
    interface Listener {
        default void onPlaybackStateChanged(@State int playbackState) {
        }

        default void onIsPlayingChanged(boolean isPlaying) {
        }

        default void onPlayerError(PlaybackException error) {
        }
    }

    /** The commands a player accepts. */
    final class Commands {
        private final Set<Integer> commands;

        Commands(Set<Integer> commands) {
            this.commands = commands;
        }

        public boolean contains(int command) {
            return commands.contains(command);
        }

        public Builder buildUpon() {
            return new Builder(commands);
        }

        public static final class Builder {
            private final Set<Integer> commands;

            Builder(Set<Integer> commands) {
                this.commands = new HashSet<>(commands);
            }

            public Builder remove(int command) {
                commands.remove(command);
                return this;
            }

            public Commands build() {
                return new Commands(new HashSet<>(commands));
            }
        }
    }

    void addListener(Listener listener);

    void removeListener(Listener listener);

    void setMediaItem(MediaItem mediaItem);

    MediaItem getCurrentMediaItem();

    int getMediaItemCount();

    void prepare();

    void play();

    void pause();

    void stop();

    void release();

    boolean getPlayWhenReady();

    void setPlayWhenReady(boolean playWhenReady);

    boolean isPlaying();

    @State
    int getPlaybackState();

    long getCurrentPosition();

    long getContentPosition();

    long getDuration();

    int getCurrentWindowIndex();

    void seekTo(long positionMs);

    void seekTo(int windowIndex, long positionMs);

    void seekToDefaultPosition();

    Commands getAvailableCommands();
}
