// Stand-in for the androidx.media3 players (not served here): nothing decoded, walks idle -> buffering -> ready -> ended.
package androidx.media3.common;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Once prepared, the state moves on along the main looper (ready lasts the play time), so that listeners fire. */
public abstract class BasePlayer implements Player {

    private static final Commands ALL_COMMANDS = new Commands(new HashSet<>(Arrays.asList(
            COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM, COMMAND_SEEK_TO_DEFAULT_POSITION,
            COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM, COMMAND_SEEK_TO_PREVIOUS,
            COMMAND_SEEK_TO_NEXT_MEDIA_ITEM, COMMAND_SEEK_TO_NEXT, COMMAND_SEEK_TO_MEDIA_ITEM)));

    /** How long every clip plays before it ends. */
    private static final long PLAY_TIME_MS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable advance = this::advance;
    private MediaItem mediaItem;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean playing;
    private long position;
    private boolean released;

    @Override
    public void addListener(Listener listener) {
        if (!released) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
        position = 0;
        if (state != STATE_IDLE) {
            setState(STATE_BUFFERING);
        }
    }

    @Override
    public MediaItem getCurrentMediaItem() {
        return mediaItem;
    }

    @Override
    public int getMediaItemCount() {
        return mediaItem == null ? 0 : 1;
    }

    @Override
    public void prepare() {
        if (!released && state == STATE_IDLE && mediaItem != null) {
            setState(STATE_BUFFERING);
        }
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public void stop() {
        if (state != STATE_IDLE) {
            setState(STATE_IDLE);
        }
    }

    @Override
    public void release() {
        released = true;
        handler.removeCallbacks(advance);
        listeners.clear();
        state = STATE_IDLE;
        playing = false;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        updatePlaying();
        schedule();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public long getCurrentPosition() {
        // Here the position changes only through seeks; a media3 player's position moves on while
        // it plays.
        return position;
    }

    @Override
    public long getContentPosition() {
        return position;
    }

    /** Nothing is decoded, so the length of the media stays unknown: 0. */
    @Override
    public long getDuration() {
        // Real media3 players give C.TIME_UNSET, not 0, for an unknown duration.
        return 0;
    }

    /** One media item at a time: its index is 0. */
    @Override
    public int getCurrentWindowIndex() {
        return 0;
    }

    @Override
    public void seekTo(long positionMs) {
        position = Math.max(0, positionMs);
        if (state == STATE_ENDED || state == STATE_READY) {
            setState(STATE_BUFFERING);
        }
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        // The window index is ignored here, unlike in media3, where it picks the media item to
        // seek into.
        seekTo(positionMs);
    }

    @Override
    public void seekToDefaultPosition() {
        seekTo(0);
    }

    @Override
    public Commands getAvailableCommands() {
        // A fixed set of seek commands, whatever the state; media3 players report more, such as
        // play and pause, and derive their set from their state.
        return ALL_COMMANDS;
    }

    private void setState(int newState) {
        state = newState;
        for (Listener listener : listeners) {
            listener.onPlaybackStateChanged(newState);
        }
        updatePlaying();
        schedule();
    }

    private void updatePlaying() {
        boolean nowPlaying = !released && state == STATE_READY && playWhenReady;
        if (nowPlaying != playing) {
            playing = nowPlaying;
            for (Listener listener : listeners) {
                listener.onIsPlayingChanged(nowPlaying);
            }
        }
    }

    // Buffering always goes on to ready; ready goes on to ended after the clip's play time while
    // play is wanted.
    private void schedule() {
        handler.removeCallbacks(advance);
        if (!released && (state == STATE_BUFFERING || (state == STATE_READY && playWhenReady))) {
            handler.postDelayed(advance, state == STATE_READY ? PLAY_TIME_MS : 0);
        }
    }

    private void advance() {
        if (state == STATE_BUFFERING) {
            setState(STATE_READY);
        } else if (state == STATE_READY && playWhenReady) {
            setState(STATE_ENDED);
        }
    }
}
