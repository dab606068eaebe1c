/*
 * Runs the media repository's dynamic menu update as a completable interactor, so callers learn
 * only whether it finished or failed, never any menu data.
 */
package com.torbetix.android.domain.interactor.menu

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.CompletableInteractor
import com.torbetix.android.domain.repository.MediaRepository
import io.reactivex.Completable

class UpdateDynamicMenuUseCase(private val repository: MediaRepository,
                               executor: Executor) : CompletableInteractor(executor) {

    override fun buildCompletable(): Completable = repository.updateDynamicMenu()
}
