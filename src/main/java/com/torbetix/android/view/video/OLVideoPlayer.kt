/*
 * Builds a standalone ExoPlayer for a DASH stream, optionally DRM-protected, and wires its
 * playback events to optional callbacks. The public create pulls the DRM system id, license URL
 * and headers out of the video and hands them to the private create, which assembles the HTTP data
 * sources, the DASH media source and the player. The player gets its media source and exact
 * seeking but is not prepared or started, so that stays with the caller, as does releasing it.
 */
package com.torbetix.android.view.video

import android.content.Context
import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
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
import com.torbetix.android.domain.model.InsysVideo
import java.util.UUID

class OLVideoPlayer {

    companion object {
        private const val drmAgent = "ExoPlayer-Drm"

        // Context and URL are required, video supports null value
        fun create(
            context: Context,
            url: String,
            video: InsysVideo?,
            onStatusChange: ((status: InsysVideo.Status) -> Unit)? = null,
            onError: ((error: PlaybackException) -> Unit)? = null
        ): ExoPlayer {
            // A null video or null drm gives null for all three DRM values, which leads to an
            // unprotected media item.
            return create(
                context,
                url,
                video?.drm?.systemId,
                video?.drm?.licenseServerUrl,
                video?.drm?.headers,
                onStatusChange,
                onError
            )
        }

        @OptIn(UnstableApi::class)
        private fun create(
            context: Context,
            videoUrl: String,
            drmSystemId: String?,
            drmLicenseServerUrl: String?,
            headers: Map<String, String>?,
            onStatusChange: ((status: InsysVideo.Status) -> Unit)?,
            onError: ((error: PlaybackException) -> Unit)?,
        ): ExoPlayer {
            // A null or empty id means no DRM; a malformed non-empty id makes UUID.fromString
            // throw before any player is built.
            val drmUuid = if (drmSystemId.isNullOrEmpty()) null else UUID.fromString(drmSystemId)
            val trackSelector = DefaultTrackSelector(context)

            // Bandwidth meter
            val bandwidthMeter = DefaultBandwidthMeter
                .Builder(context)
                .setResetOnNetworkTypeChange(false)
                .build()
            // Data source
            val dataSource = DefaultHttpDataSource.Factory()
                .setUserAgent(drmAgent)
                .setTransferListener(bandwidthMeter)

            // Segments are fetched through the data source that reports transfers to the bandwidth
            // meter, while the manifest uses a plain factory that shares only the user agent.
            val mediaSourceFactory = DashMediaSource.Factory(
                DefaultDashChunkSource.Factory(dataSource),
                DefaultHttpDataSource.Factory().setUserAgent(drmAgent)
            )
            val mediaSource = mediaSourceFactory.createMediaSource(
                MediaItem.Builder().apply {
                    setUri(Uri.parse(videoUrl))
                    setMimeType("application/dash+xml")
                    // A null UUID leaves DRM off, so the license URI, headers and multi-session
                    // flag only matter when a system id was given.
                    setDrmUuid(drmUuid)
                    setDrmLicenseUri(drmLicenseServerUrl)
                    setDrmLicenseRequestHeaders(headers)
                    setDrmMultiSession(true)
                    setTag(null as Any?)
                }.build()
            )
            val exoPlayer = ExoPlayer
                .Builder(context)
                .setLoadControl(DefaultLoadControl())
                .setTrackSelector(trackSelector)
                .build()

            // Passing true resets the position to the default start, discarding any earlier
            // position.
            exoPlayer.setMediaSource(mediaSource, true)
            // Seeks land on the exact requested time rather than the nearest sync frame, at the
            // cost of slower seeks.
            exoPlayer.setSeekParameters(SeekParameters.EXACT)
            exoPlayer.addListener(
                object : Player.Listener {
                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        super.onIsPlayingChanged(isPlaying)
                        onStatusChange?.invoke(if (isPlaying) InsysVideo.Status.PLAY else InsysVideo.Status.PAUSE)
                    }

                    override fun onPlaybackStateChanged(playbackState: Int) {
                        when (playbackState) {
                            // Reaching the end maps to STOP; every other state change is ignored.
                            Player.STATE_ENDED -> {
                                onStatusChange?.invoke(InsysVideo.Status.STOP)
                            }

                            else -> {
                                // nothing
                            }
                        }
                    }

                    override fun onPlayerError(error: PlaybackException) {
                        super.onPlayerError(error)
                        onError?.invoke(error)
                    }
                }
            )
            return exoPlayer
        }

    }
}
