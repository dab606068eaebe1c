/*
 * Queries news articles from StrapiRepository with paging and optional filters. Callers build a
 * Params value, and buildSingle unpacks it into the repository call.
 */
package com.torbetix.android.domain.interactor.home

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.StrapiNews
import com.torbetix.android.domain.repository.StrapiRepository
import io.reactivex.Single

class GetNewsUseCase(private val repository: StrapiRepository,
                     executor: Executor): SingleInteractor<GetNewsUseCase.Params, List<StrapiNews>>(executor) {

    override fun buildSingle(params: Params): Single<List<StrapiNews>> {
        // The repository expects its arguments in a different order from Params: page and pageSize
        // come before footballMatchId and searchedTerm.
        return repository.getNewsArticles(params.footballTeamFilter,
                                          params.page,
                                          params.pageSize,
                                          params.footballMatchId,
                                          params.searchedTerm)
    }

    /**
     * Only page and pageSize have to be given. The team filter, match id and search term default
     * to null, and null is forwarded as it is.
     */
    data class Params(val footballTeamFilter: String? = null,
                      val footballMatchId: Int? = null,
                      val searchedTerm: String? = null,
                      val page: Int,
                      val pageSize: Int)
}
