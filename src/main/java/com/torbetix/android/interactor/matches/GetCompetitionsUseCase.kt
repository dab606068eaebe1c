/*
 * Chooses which competitions to load based on the selected filter. The main page filter loads
 * football competitions with no id, and football and eagle filters load them by selectedFilterId.
 * Any other category yields an empty list without calling the repository.
 */
package com.torbetix.android.interactor.matches

import com.torbetix.android.data.model.FilterType
import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.StrapiCompetition
import com.torbetix.android.domain.repository.StrapiRepository
import io.reactivex.Single

class GetCompetitionsUseCase(
    private val repository: StrapiRepository,
    private val executor: Executor
) : SingleInteractor<GetCompetitionsUseCase.Params, List<StrapiCompetition>>(executor) {

    override fun buildSingle(params: Params): Single<List<StrapiCompetition>> {
        // MAINPAGE is tested first, so it wins even if its category is also FOOTBALL. In that
        // branch selectedFilterId is ignored and only this branch adds subscribeOn.
        return if (params.selectedFilter == FilterType.MAINPAGE) {
            repository.getFootballCompetitions().subscribeOn(executor.new())
        } else if (params.selectedFilter.category == FilterType.Category.FOOTBALL) {
            repository.getFootballCompetitions(params.selectedFilterId)
        } else if (params.selectedFilter.category == FilterType.Category.EAGLE) {
            repository.getFootballCompetitions(params.selectedFilterId)
        } else {
            Single.just(emptyList())
        }
    }

    data class Params(
        val selectedFilter: FilterType,
        val selectedFilterId: String
    )
}
