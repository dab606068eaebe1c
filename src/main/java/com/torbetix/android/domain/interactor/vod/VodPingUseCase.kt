/*
 * Reports a stopped playback to LiveVideoRepository.ping, sending status STOP and the duration and
 * progress in seconds from Params, and yields a Single<Unit>.
 */
package com.torbetix.android.domain.interactor.vod

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.InsysVideo
import com.torbetix.android.domain.repository.LiveVideoRepository
import io.reactivex.Single

class VodPingUseCase(
    private val repository: LiveVideoRepository,
    executor: Executor
) : SingleInteractor<VodPingUseCase.Params, Unit>(executor) {

    override fun buildSingle(params: Params): Single<Unit> {
        // The try covers only the building of the Single. An exception thrown synchronously by
        // ping is replaced with Single.just(Unit), but an error that the returned Single emits
        // later still reaches the subscriber.
        return try {
            repository.ping(
                status = InsysVideo.Status.STOP,
                playbackDurationSeconds = params.playbackDurationSeconds,
                playbackProgressSeconds = params.playbackProgressSeconds
            )
        } catch (e: Exception) {
            // A failing ping is ignored
            Single.just(Unit)
        }
    }

    data class Params(
        val playbackDurationSeconds: Long,
        val playbackProgressSeconds: Long
    )
}
