package com.torbetix.android.tv.view.player

import androidx.leanback.media.PlayerAdapter
import com.dailymotion.android.player.sdk.PlayerWebView

/**
 * Drives a Dailymotion web player from the leanback playback glue. The player's events are passed
 * on to the glue's callback; positions are in milliseconds on both sides.
 */
class DailymotionPlayerAdapter(private val playerWebView: PlayerWebView) : PlayerAdapter() {

    init {
        playerWebView.eventListener = PlayerWebView.EventListener { event ->
            when (event) {
                // A loaded video makes the adapter prepared, so playWhenPrepared starts it here.
                "videochange" -> {
                    callback?.onPreparedStateChanged(this)
                    callback?.onDurationChanged(this)
                    callback?.onCurrentPositionChanged(this)
                }
                "play", "pause" -> callback?.onPlayStateChanged(this)
                "seeked" -> callback?.onCurrentPositionChanged(this)
            }
        }
    }

    override fun isPrepared(): Boolean = playerWebView.videoId != null

    override fun play() = playerWebView.play()

    override fun pause() = playerWebView.pause()

    override fun isPlaying(): Boolean = playerWebView.isPlaying

    override fun seekTo(positionInMs: Long) = playerWebView.seek(positionInMs / 1000.0)

    override fun getCurrentPosition(): Long = playerWebView.position

    override fun getDuration(): Long = playerWebView.duration

    override fun onDetachedFromHost() {
        playerWebView.release()
    }
}
