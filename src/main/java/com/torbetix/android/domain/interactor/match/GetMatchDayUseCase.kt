/*
 * Asks MatchRepository to load the match day and reports only whether it completed or failed.
 */
package com.torbetix.android.domain.interactor.match

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.CompletableInteractor
import com.torbetix.android.domain.repository.MatchRepository
import io.reactivex.Completable

class GetMatchDayUseCase(private val repository: MatchRepository,
                         executor: Executor) :
        CompletableInteractor(executor) {

    override fun buildCompletable(): Completable = repository.getMatchDay()
}
