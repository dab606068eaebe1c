/*
 * Fetches the compositions of one match by its string id. The id is passed in Params on each call,
 * not stored, so the use case keeps no state between executions.
 */
package com.torbetix.android.domain.interactor.match

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.MatchCompositions
import com.torbetix.android.domain.repository.MatchRepository
import io.reactivex.Single

class GetMatchCompositionsUseCase(private val repository: MatchRepository,
                                  executor: Executor) :
        SingleInteractor<GetMatchCompositionsUseCase.Params, MatchCompositions>(executor) {

    override fun buildSingle(params: Params): Single<MatchCompositions> = repository.getCompositions(matchId = params.matchId)

    data class Params(val matchId: String)
}
