/*
 * Exposes the media repository's dynamic menu as a Maybe-based interactor, passing its result
 * through unchanged, so a run may end empty and deliver no list at all.
 */
package com.torbetix.android.domain.interactor.menu

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.MaybeInteractor
import com.torbetix.android.domain.model.DynamicMenuItem
import com.torbetix.android.domain.repository.MediaRepository
import io.reactivex.Maybe

class GetDynamicMenuUseCase(
    private val repository: MediaRepository,
    executor: Executor
) : MaybeInteractor<List<DynamicMenuItem>>(executor) {

    override fun buildMaybe(): Maybe<List<DynamicMenuItem>> {
        return repository.getDynamicMenu()
    }
}
