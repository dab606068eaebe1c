/*
 * Runs an ExoPlayer for DASH streams inside a media session service, so playback can continue
 * after the app's task is dismissed. onCreate builds the player and wraps it in a ForwardingPlayer
 * that hides the seek and skip commands and reloads the stream on play. The session exposes that
 * wrapper to controllers. onDestroy releases the player, then the session, and clears the field.
 */
package com.torbetix.android.media

import android.content.Intent
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.dash.DefaultDashChunkSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService

class PlaybackService : MediaSessionService() {

    /**
     * Null before onCreate and after onDestroy; onGetSession returns it unchanged, so controllers
     * then get no session.
     */
    private var mediaSession: MediaSession? = null
    /**
     * Must be set before the wrapper is built, because the wrapper's constructor reads it with !!.
     */
    var player: ExoPlayer? = null
    /**
     * Sent as the HTTP user agent on both media chunk requests and DASH manifest requests.
     */
    private val drmAgent = "ExoPlayer-Drm"

    @UnstableApi
    private fun initMediaSession() {
        // The bandwidth meter listens only to chunk downloads, not manifest loads; with reset on
        // network type change turned off, its estimate carries over across network switches.
        player = ExoPlayer.Builder(this)
            .setLoadControl(DefaultLoadControl())
            .setTrackSelector(DefaultTrackSelector(this))
            .setSeekParameters(SeekParameters.EXACT)
            .setMediaSourceFactory(
                DashMediaSource.Factory(
                    DefaultDashChunkSource.Factory(
                        DefaultHttpDataSource.Factory()
                            .setUserAgent(drmAgent)
                            .setTransferListener(
                                DefaultBandwidthMeter.Builder(this)
                                    .setResetOnNetworkTypeChange(false)
                                    .build()
                            )
                    ),
                    DefaultHttpDataSource.Factory().setUserAgent(drmAgent)
                )
            )
            .build()
        val castPlayer = object : ForwardingPlayer(player!!) {
            // Only the advertised command set shrinks, so controllers stop offering previous, next
            // and seek actions; calls made directly still reach the wrapped player.
            override fun getAvailableCommands(): Player.Commands {
                return super.getAvailableCommands().buildUpon()
                    .remove(Player.COMMAND_SEEK_TO_PREVIOUS)
                    .remove(Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM)
                    .remove(Player.COMMAND_SEEK_TO_NEXT)
                    .remove(Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM)
                    .remove(Player.COMMAND_SEEK_TO_MEDIA_ITEM)
                    .remove(Player.COMMAND_SEEK_TO_DEFAULT_POSITION)
                    .remove(Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM)
                    .build()
            }

            // Stop, prepare and play on the real player reload the current item before playback
            // resumes, rather than continuing from the paused buffer.
            override fun play() {
                player?.stop()
                player?.prepare()
                player?.play()
            }
        }
        // Built on the wrapper, so session controllers see the reduced commands and the reloading
        // play.
        mediaSession = MediaSession.Builder(this, castPlayer).build()
    }

    // The user dismissed the app from the recent tasks
    override fun onTaskRemoved(rootIntent: Intent?) {
        // With no session, the elvis return leaves without stopping anything.
        with(mediaSession?.player ?: return) {
            // Example: paused with one item loaded gives playWhenReady false, so the service
            // stops; playing one item that has not ended keeps it running.
            if (!playWhenReady || mediaItemCount == 0 || playbackState == Player.STATE_ENDED) {
                // Stop the service if not playing, continue playing in the background
                // otherwise.
                stopSelf()
            }
        }
    }

    @UnstableApi
    override fun onCreate() {
        super.onCreate()
        initMediaSession()
    }

    override fun onDestroy() {
        // The session's player is the wrapper, and releasing it forwards to the ExoPlayer; the
        // player is released before the session.
        mediaSession?.run {
            player.release()
            release()
            mediaSession = null
        }
        super.onDestroy()
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo) = mediaSession
}
