/*
 * Fetches one football match from StrapiRepository by its numeric id. The id comes in Params for
 * each call, so no state is kept between executions.
 */
package com.torbetix.android.domain.interactor.match

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.domain.repository.StrapiRepository
import io.reactivex.Single

class GetFootballDetailsUseCase(private val repository: StrapiRepository,
                      executor: Executor) :
        SingleInteractor<GetFootballDetailsUseCase.Params, StrapiMatch>(executor){

    override fun buildSingle(params: Params): Single<StrapiMatch> = repository.getFootballMatch(params.id)

    data class Params(val id: Int)
}
