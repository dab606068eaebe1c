/*
 * Sends a live-video playback ping with a status, a duration and a progress, all in seconds. The
 * six-argument execute stores these values in fields before calling the inherited execute, and
 * buildObservable reads them. The order matters: values must be set before the request is built.
 */
package com.torbetix.android.domain.interactor.livevideo

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.ObservableInteractor
import com.torbetix.android.domain.model.InsysVideo
import com.torbetix.android.domain.repository.LiveVideoRepository
import io.reactivex.Observable
import kotlin.Unit

class LiveVideoPingUseCase(private val repository: LiveVideoRepository,
                           executor: Executor) :
        ObservableInteractor<Unit>(executor) {

    /**
     * Starting values are used if a ping is built before any call to the six-argument execute has
     * set the fields.
     */
    private var videoStatue = InsysVideo.Status.PAUSE
    private var playbackDurationSeconds = 0L
    private var playbackProgressSeconds = -1L

    /**
     * The repository's ping result is turned into an Observable of Unit, so subscribers see only
     * completion or an error.
     */
    override fun buildObservable(): Observable<Unit> = repository.ping(status = videoStatue,
            playbackDurationSeconds = playbackDurationSeconds,
            playbackProgressSeconds = playbackProgressSeconds).toObservable()

    fun execute(videoStatue: InsysVideo.Status, playbackDurationSeconds: Long, playbackProgressSeconds: Long, onNext: (Unit) -> Unit, onComplete: () -> Unit, onError: (Throwable) -> Unit) {
        this.videoStatue = videoStatue
        this.playbackDurationSeconds = playbackDurationSeconds
        this.playbackProgressSeconds = playbackProgressSeconds
        execute(onNext = onNext, onComplete = onComplete, onError = onError)
    }
}
