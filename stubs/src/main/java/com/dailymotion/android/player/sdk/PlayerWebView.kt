// Stand-in for the Dailymotion PlayerWebView (not served here): keeps the video asked for and its play state; nothing is streamed.
package com.dailymotion.android.player.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.WebView

open class PlayerWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    /**
     * Told of the player's events: "apiready", "videochange", "play", "pause" and "seeked".
     */
    fun interface EventListener {
        fun onEvent(event: String)
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var baseUrl: String? = null
    private var playerParams: Map<String, String> = emptyMap()
    private var headers: Map<String, String> = emptyMap()

    var eventListener: EventListener? = null

    var videoId: String? = null
        private set

    var isPlaying = false
        private set

    /** Position in milliseconds. */
    var position = 0L
        private set

    /** Nothing is streamed, so the length stays unknown: 0. */
    val duration: Long
        get() = 0L

    fun initialize(baseUrl: String, params: Map<String, String>, headers: Map<String, String>) {
        this.baseUrl = baseUrl
        playerParams = params
        this.headers = headers
        emit("apiready")
    }

    /** Loads the video under the "video" key, from its start. */
    fun load(params: Map<String, String>) {
        videoId = params["video"]
        position = 0L
        isPlaying = false
        emit("videochange")
    }

    fun play() {
        if (videoId != null && !isPlaying) {
            isPlaying = true
            emit("play")
        }
    }

    fun pause() {
        if (isPlaying) {
            isPlaying = false
            emit("pause")
        }
    }

    /** Seeks to a time in seconds. */
    fun seek(time: Double) {
        position = (time * 1000).toLong().coerceAtLeast(0L)
        emit("seeked")
    }

    override fun onPause() {
        pause()
        super.onPause()
    }

    fun release() {
        mainHandler.removeCallbacksAndMessages(null)
        isPlaying = false
        eventListener = null
        destroy()
    }

    private fun emit(event: String) {
        mainHandler.post { eventListener?.onEvent(event) }
    }
}
