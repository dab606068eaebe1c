/*
 * Streams video categories from the media repository, letting the caller choose the
 * RefreshStrategy on each execute call.
 */
package com.torbetix.android.domain.interactor.olplay

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.ObservableInteractor
import com.torbetix.android.domain.model.VideoCategory
import com.torbetix.android.domain.repository.MediaRepository
import com.torbetix.android.domain.repository.RefreshStrategy

import io.reactivex.Observable

class GetVideoCategoriesUseCase(
    private val repository: MediaRepository,
    executor: Executor
) : ObservableInteractor<VideoCategory>(executor) {

    /**
     * Because buildObservable reads this lateinit property, reading it before execute has assigned
     * it throws UninitializedPropertyAccessException.
     */
    private lateinit var refreshStrategy: RefreshStrategy

    override fun buildObservable(): Observable<VideoCategory> = repository.getVideoCategories(refreshStrategy)

    fun execute(refreshStrategy: RefreshStrategy, onNext: (VideoCategory) -> Unit, onComplete: () -> Unit, onError: (Throwable) -> Unit) {
        // Assigned before the base execute so that buildObservable sees this call's strategy.
        this.refreshStrategy = refreshStrategy
        super.execute(onNext, onComplete, onError)
    }

}
