/*
 * Exposes MediaRepository's promotional content as an Observable stream. It takes no paging or
 * refresh options and returns the repository's stream without changing it.
 */
package com.torbetix.android.domain.interactor.home

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.ObservableInteractor
import com.torbetix.android.domain.model.PromotionalContent
import com.torbetix.android.domain.repository.MediaRepository
import io.reactivex.Observable

class GetPromotionalContentUseCase(private val repository: MediaRepository,
                                   executor: Executor): ObservableInteractor<PromotionalContent>(executor) {

    override fun buildObservable(): Observable<PromotionalContent> {
        return repository.getPromotionalContent()
    }
}
