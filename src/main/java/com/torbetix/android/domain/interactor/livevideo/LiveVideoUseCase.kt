/*
 * Loads the live video stream for one fixed channel. It first asks IsLiveVideoFreeUseCase whether
 * the live video is free. That answer is passed as skipDeviceCheck, together with the tablet flag
 * and the connection type, to the repository.
 */
package com.torbetix.android.domain.interactor.livevideo

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.ObservableInteractor
import com.torbetix.android.domain.interactor.epg.IsLiveVideoFreeUseCase
import com.torbetix.android.domain.model.InsysVideo
import com.torbetix.android.domain.repository.ConnectionType
import com.torbetix.android.domain.repository.LiveVideoRepository
import io.reactivex.Observable

class LiveVideoUseCase(private val repository: LiveVideoRepository,
                       private val isLiveVideoFreeUseCase: IsLiveVideoFreeUseCase,
                       private val isTablet: Boolean,
                       executor: Executor) :
        ObservableInteractor<InsysVideo>(executor) {

    /**
     * This is lateinit, so building the observable before execute(connectionType, …) sets it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var connectionType: ConnectionType

    /**
     * The free check runs first, and only its result starts the load. An error from the check
     * skips the load.
     */
    override fun buildObservable(): Observable<InsysVideo> = isLiveVideoFreeUseCase.buildSingle().flatMapObservable { skipDeviceCheck ->
        repository.loadInsysVideo(isTablet, "olplay-channel-1", connectionType, skipDeviceCheck).toObservable()
    }

    fun execute(connectionType: ConnectionType, onNext: (InsysVideo) -> Unit, onComplete: () -> Unit, onError: (Throwable) -> Unit) {
        this.connectionType = connectionType
        execute(onNext = onNext, onComplete = onComplete, onError = onError)
    }
}
