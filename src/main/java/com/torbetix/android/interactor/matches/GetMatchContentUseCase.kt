/*
 * Loads a single match by id by delegating to GetFootballDetailsUseCase, which returns a
 * StrapiMatch.
 */
package com.torbetix.android.interactor.matches

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.interactor.match.GetFootballDetailsUseCase
import com.torbetix.android.domain.model.StrapiMatch
import io.reactivex.Single

class GetMatchContentUseCase(
    private val getFootballDetailsUseCase: GetFootballDetailsUseCase,
    private val executor: Executor
) : SingleInteractor<GetMatchContentUseCase.Params, StrapiMatch>(executor) {

    /**
     * The id is passed into GetFootballDetailsUseCase.Params unchanged, and the delegate's Single
     * is returned as is, with no added mapping or subscribeOn.
     */
    override fun buildSingle(params: Params): Single<StrapiMatch> {
        return this.getFootballDetailsUseCase.buildSingle(
            GetFootballDetailsUseCase.Params(
                params.id
            )
        )
    }

    data class Params(
        val id: Int
    )
}
