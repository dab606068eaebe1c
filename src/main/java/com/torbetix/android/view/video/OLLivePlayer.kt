/*
 * Loads one DASH stream into an existing MediaController and forwards its playback events to
 * optional callbacks. DRM data comes from the optional video: a non-empty system id turns on a
 * multi-session DRM setup with its license server and headers, otherwise the stream plays
 * unprotected. The item also carries a fixed title, the program name as artist and a bundled
 * artwork URI as session metadata. The same controller is returned, with its media item replaced
 * and one more listener added.
 */
package com.torbetix.android.view.video

import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import com.torbetix.android.R
import com.torbetix.android.domain.model.InsysVideo
import java.util.UUID

class OLLivePlayer {

    companion object {

        fun create(
            controller: MediaController,
            context: Context,
            programName: String,
            videoUrl: String,
            video: InsysVideo?,
            onStatusChange: ((status: InsysVideo.Status) -> Unit)? = null,
            onError: ((error: PlaybackException) -> Unit)? = null
        ): MediaController {
            // Setups info about DRM
            val videoDrmSystemId = video?.drm?.systemId
            val videoDrmLicenseServerUrl = video?.drm?.licenseServerUrl
            val videoDrmHeaders = video?.drm?.headers
            // An empty or missing id yields null; a non-empty id that is not a valid UUID string
            // makes UUID.fromString throw.
            val drmUuid = if (videoDrmSystemId.isNullOrEmpty()) null else UUID.fromString(videoDrmSystemId)

            val builder = MediaItem.Builder().apply {
                setUri(videoUrl.toUri())
                setMimeType(MimeTypes.APPLICATION_MPD)
                // Without a system id the stream plays without DRM. With one, the video and its
                // headers are there.
                drmUuid?.let {
                    setDrmConfiguration(
                        MediaItem.DrmConfiguration.Builder(it)
                            .setLicenseUri(videoDrmLicenseServerUrl)
                            .setLicenseRequestHeaders(videoDrmHeaders!!)
                            .setMultiSession(true)
                            .build()
                    )
                }
                setMediaMetadata(
                    MediaMetadata.Builder().setTitle("OLPLAY Live")
                        .setArtist(programName)
                        .setArtworkUri(Uri.parse("android.resource://${context.packageName}/${R.drawable.android_logo_dark}"))
                        .build()
                )
                setTag(null as Any?)
            }
            // Replaces whatever item the controller held; nothing here prepares or starts
            // playback.
            controller.setMediaItem(builder.build())

            // Each call attaches another listener, and listeners from earlier calls on the same
            // controller stay attached and fire too.
            controller.addListener(
                object : Player.Listener {
                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        super.onIsPlayingChanged(isPlaying)
                        // Maps isPlaying true to PLAY and false to PAUSE, so buffering and a
                        // paused state both report PAUSE.
                        onStatusChange?.invoke(if (isPlaying) InsysVideo.Status.PLAY else InsysVideo.Status.PAUSE)
                    }

                    override fun onPlaybackStateChanged(playbackState: Int) {
                        when (playbackState) {
                            // Only the ended state is reported; idle, buffering and ready are
                            // ignored here.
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

            return controller
        }

    }
}
