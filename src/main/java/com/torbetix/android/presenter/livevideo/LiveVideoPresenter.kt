/*
 * Plays a live channel and keeps the backend informed through periodic status pings, while also
 * keeping a 24‑hour programme guide current. A stream emitted by the live video use case is stored
 * in video, which starts a PAUSE ping, a repeating ping schedule and a one‑second progress
 * listener. The listener updates two counters that every ping sends. Pings only happen once a
 * video has arrived, because onPlayerStatusChanged does nothing while video is null. The three
 * disposables hold the running timers, and destroy sends STOP before disposing them and clearing
 * the use cases.
 */
package com.torbetix.android.presenter.livevideo

import android.annotation.SuppressLint
import androidx.media3.common.Player
import com.torbetix.android.R
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.exceptions.CapSessionLimitExceededException
import com.torbetix.android.domain.exceptions.DevicesLimitExceededException
import com.torbetix.android.domain.interactor.epg.GetEpgProgramsUseCase
import com.torbetix.android.domain.interactor.livevideo.LiveVideoPingUseCase
import com.torbetix.android.domain.interactor.livevideo.LiveVideoUseCase
import com.torbetix.android.domain.model.InsysVideo
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.domain.repository.ConnectionType
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.min

class LiveVideoPresenter(
    private val liveVideoUseCase: LiveVideoUseCase,
    private val liveVideoPingUseCase: LiveVideoPingUseCase,
    private val getEpgProgramsUseCase: GetEpgProgramsUseCase,
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: View
) : Presenter<LiveVideoPresenter.View>(errorHandler, persistence, olTracker, view) {
    interface View : Presenter.View {
        val player: Player?

        val isCastConnected: Boolean
        val isCastPlaying: Boolean

        fun playVideo(video: InsysVideo)
        fun showEpgProgress()
        fun hideEpgProgress()
        fun updateLiveEpgProgram(epgProgram: Tile.Program)
        fun updateFutureEpgPrograms(epgPrograms: List<Tile.Program>)
        fun navigateBack()
        fun showVideoError()
    }

    companion object {
        /**
         * Milliseconds per second, used to convert between player positions and the second-based
         * counters.
         */
        const val MILLIS_IN_SECOND = 1000
    }

    private var pingScheduler: Disposable? = null
    private var playerProgressListener: Disposable? = null
    private var nextEpgLoadDisposable: Disposable? = null

    /**
     * Seconds in which the progress listener saw playback running, either locally or on cast; sent
     * with every ping.
     */
    private var playbackDurationSeconds: Long = 0L
    /**
     * Distance from the live end in seconds, negative; starts at -1 and is kept at -1 or below by
     * the progress listener.
     */
    private var playbackProgressSeconds: Long = -1L

    private var video: InsysVideo? = null

    val deviceKey: String?
        get() = persistence.insysDeviceKey

    val userToken: String
        get() = persistence.oLToken

    val liveCodename: String
        get() = "olplay-channel-1"

    /**
     * Adds the stored offset to a duration in milliseconds; for example, a duration of 600000 with
     * progress -30 gives 570000, which is 30 seconds before the end.
     */
    fun calculateNewStreamPositionAfterComingBackFromCast(duration: Long): Long {
        return duration + (playbackProgressSeconds * MILLIS_IN_SECOND)
    }

    override fun destroy() {
        // Sends a STOP ping first, and only if a video was loaded; because the status is STOP, no
        // new ping schedule is started.
        onPlayerStatusChanged(InsysVideo.Status.STOP)
        pingScheduler?.dispose()
        playerProgressListener?.dispose()
        nextEpgLoadDisposable?.dispose()
        liveVideoUseCase.clear()
        getEpgProgramsUseCase.clear()
        super.destroy()
    }

    @SuppressLint("CheckResult") // RxJava
    fun loadEpg(shouldShowProgress: Boolean = true) {
        if (shouldShowProgress) {
            view.showEpgProgress()
        }

        val now = ZonedDateTime.now()
        // Requests programmes from now until 24 hours ahead.
        getEpgProgramsUseCase.execute(
            GetEpgProgramsUseCase.Params(now, now.plusHours(24)),
            onSuccess = {
                view.hideEpgProgress()

                val programs = it.toMutableList()
                val liveProgramIndex = it.indexOfFirst { p -> p.isLive() }

                if (liveProgramIndex >= 0) {
                    // The item is removed from the mutable copy, while the live programme is read
                    // from the original list, so the index stays valid.
                    programs.removeAt(liveProgramIndex)
                    val liveProgram = it[liveProgramIndex]

                    // Arranges the next silent guide reload after this programme ends.
                    scheduleNextEpgLoad(liveProgram)

                    view.updateLiveEpgProgram(liveProgram)
                    view.updateFutureEpgPrograms(programs)
                }
            },
            onError = handleError {
                view.hideEpgProgress()
                view.showError(it)
            }
        )
    }

    @SuppressLint("CheckResult") // RxJava
    fun loadLiveVideo(connectionType: ConnectionType) {
        view.showProgress()

        // Clears any running ping use case before a new stream is requested.
        liveVideoPingUseCase.clear()

        liveVideoUseCase.execute(
            connectionType,
            onNext = {
                video = it

                onPlayerStatusChanged(InsysVideo.Status.PAUSE)

                playerProgressListener?.dispose()
                schedulePlayerProgressListener()
                view.playVideo(it)
            },
            onComplete = {},
            onError = {
                if (it is DevicesLimitExceededException) {
                    view.showError(R.string.error_max_devices_reached)
                }
                if (it is CapSessionLimitExceededException) {
                    view.showError(R.string.error_max_live_devices_reached)
                }
                view.hideProgress()
                view.showVideoError()
            }
        )
    }

    @SuppressLint("CheckResult") // RxJava
    private fun ping(status: InsysVideo.Status) {
        liveVideoPingUseCase.execute(
            videoStatue = status,
            playbackDurationSeconds = playbackDurationSeconds,
            playbackProgressSeconds = playbackProgressSeconds,
            onNext = {
                if (status == InsysVideo.Status.STOP) {
                    liveVideoPingUseCase.clear()
                }
            },
            onComplete = {
                // no op
            },
            onError = {
                if (it is CapSessionLimitExceededException) {
                    view.showError(R.string.error_max_live_devices_reached)
                }
                if (status == InsysVideo.Status.STOP) {
                    liveVideoPingUseCase.clear()
                }
                view.hideProgress()
                view.showVideoError()
            }
        )
    }

    @SuppressLint("CheckResult") // RxJava
    fun onPlayerStatusChanged(status: InsysVideo.Status) = video?.let {
        ping(status)
        pingScheduler?.dispose()
        if (status != InsysVideo.Status.STOP) {
            schedulePing(it)
        }
    }

    @SuppressLint("CheckResult") // RxJava
    private fun scheduleNextEpgLoad(liveEpgProgram: Tile.Program) {
        // Cancels any pending reload so that only one timer waits at a time.
        nextEpgLoadDisposable?.dispose()
        nextEpgLoadDisposable = Single.timer(
            ChronoUnit.MILLIS.between(ZonedDateTime.now(), liveEpgProgram.endDateTime.plusSeconds(10L)),
            TimeUnit.MILLISECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _, _ ->
                loadEpg(false)
            }
    }

    @SuppressLint("CheckResult") // RxJava
    private fun schedulePing(video: InsysVideo): Disposable {
        // The first ping fires after one full interval and then repeats at every interval.
        return Observable.interval(
            video.pingIntervalSeconds,
            video.pingIntervalSeconds,
            TimeUnit.SECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                ping(
                    if (view.player?.isPlaying == true || (view.isCastConnected && view.isCastPlaying)) {
                        InsysVideo.Status.PLAY
                    } else {
                        InsysVideo.Status.PAUSE
                    }
                )
            }
            .also {
                // Stored so that onPlayerStatusChanged and destroy can cancel it.
                pingScheduler = it
            }
    }

    @SuppressLint("CheckResult") // RxJava
    private fun schedulePlayerProgressListener(): Disposable {
        return Observable.interval(1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Skips the tick when there is no player or its duration is not positive.
                view.player?.takeIf { it.duration > 0 }?.let {
                    // Progress is the negative distance to the end of the stream, in seconds.
                    playbackProgressSeconds = if (view.isCastConnected) {
                        if (view.isCastPlaying) {
                            playbackProgressSeconds
                        } else {
                            playbackProgressSeconds - 1
                        }
                    } else {
                        // For example, position 3000500 and duration 3010000 give -9.5, which ceil
                        // turns into -9; a position at the very end gives 0, which min clamps to
                        // -1.
                        min(
                            ceil((it.currentPosition - it.duration).toFloat() / MILLIS_IN_SECOND).toLong(),
                            -1
                        )
                    }

                    // Counts this second only while playback is running.
                    if (it.isPlaying || (view.isCastConnected && view.isCastPlaying)) {
                        playbackDurationSeconds++
                    }
                }
            }
            .also {
                playerProgressListener = it
            }
    }
}
