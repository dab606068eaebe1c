/*
 * Loads the teams for game highlights from StrapiRepository. It passes on only the entries flagged
 * as active.
 */
package com.torbetix.android.domain.interactor.home

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.GameHighlightTeam
import com.torbetix.android.domain.repository.StrapiRepository
import io.reactivex.Single

class GetGamesHighlightTeamsUseCase(private val repository: StrapiRepository,
                                    executor: Executor): SingleInteractor<Unit, List<GameHighlightTeam>>(executor) {

    override fun buildSingle(): Single<List<GameHighlightTeam>> {
        // The filter runs on each emitted list. A response in which every team is inactive
        // therefore yields an empty list and not an error.
        return repository.getGamesHighlightTeams().map { it.filter { team -> team.active } }
    }
}
