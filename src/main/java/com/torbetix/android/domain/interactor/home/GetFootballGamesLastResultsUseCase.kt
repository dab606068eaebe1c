/*
 * Fetches the latest football results from StrapiRepository as a Single list of StrapiMatch. The
 * query takes no input, which is why the parameter type is Unit.
 */
package com.torbetix.android.domain.interactor.home

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.domain.repository.StrapiRepository
import io.reactivex.Single

class GetFootballGamesLastResultsUseCase(private val repository: StrapiRepository,
                                         executor: Executor): SingleInteractor<Unit, List<StrapiMatch>>(executor) {

    override fun buildSingle(): Single<List<StrapiMatch>> {
        return repository.getFootballGamesLastResults()
    }
}
