/*
 * Emits true only when the program on air is free and guests can play it. When no program is live,
 * both null-safe checks fail and it emits false.
 */
package com.torbetix.android.domain.interactor.epg

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import io.reactivex.Single

class IsLiveVideoFreeUseCase(private val getCurrentLiveUseCase: GetCurrentLiveUseCase,
                             executor: Executor)
    : SingleInteractor<Unit, Boolean>(executor) {

    override fun buildSingle(): Single<Boolean> {
        // Errors from this lookup pass through unchanged.
        return getCurrentLiveUseCase.buildSingle()
            .map { it.value?.accessType?.isFree == true && it.value?.guestCanPlay == true }
    }
}
