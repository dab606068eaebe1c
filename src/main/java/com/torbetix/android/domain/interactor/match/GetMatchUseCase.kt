/*
 * Fetches a single match from MatchRepository. It takes no input, since the params type is Unit,
 * and buildSingle simply returns the repository's Single.
 */
package com.torbetix.android.domain.interactor.match

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.Match
import com.torbetix.android.domain.repository.MatchRepository
import io.reactivex.Single
import kotlin.Unit

class GetMatchUseCase(private val matchRepository: MatchRepository,
                      executor: Executor) :
        SingleInteractor<Unit, Match>(executor) {

    override fun buildSingle(): Single<Match> = matchRepository.getMatch()
}
