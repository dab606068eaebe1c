/*
 * Fetches football rankings by passing a filter id, a competition id and a season id straight to
 * the repository, with no other processing. The executor is handed only to the SingleInteractor
 * superclass.
 */
package com.torbetix.android.interactor.matches

import com.torbetix.android.data.model.FilterType
import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.StrapiRanking
import com.torbetix.android.domain.repository.StrapiRepository
import io.reactivex.Single

class GetRankingUseCase(
    private val repository: StrapiRepository,
    private val executor: Executor
) : SingleInteractor<GetRankingUseCase.Params, List<StrapiRanking>>(executor) {

    override fun buildSingle(params: Params): Single<List<StrapiRanking>> {
        // The argument order is filter id, then competition id, then season id, and it must match
        // the repository method's parameters.
        return repository.getFootballRankings(
            params.selectedFilterId,
            params.competitionId,
            params.seasonId
        )
    }

    /**
     * competitionId is required, while selectedFilterId and seasonId may be null and are forwarded
     * as null.
     */
    data class Params(
        val selectedFilter: FilterType,
        val selectedFilterId: String?,
        val competitionId: Int,
        val seasonId: Int?
    )
}
