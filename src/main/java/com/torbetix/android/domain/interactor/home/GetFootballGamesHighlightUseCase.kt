/*
 * Wraps StrapiRepository.getFootballGamesHighlight as a single-shot interactor. The list of
 * strings passed as params goes straight to the repository, and the resulting Single of
 * StrapiMatch lists is returned unchanged to the base SingleInteractor.
 */
package com.torbetix.android.domain.interactor.home

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.domain.repository.StrapiRepository
import io.reactivex.Single

class GetFootballGamesHighlightUseCase (private val repository: StrapiRepository,
                                        executor: Executor) : SingleInteractor<List<String>, List<StrapiMatch>>(executor) {

    override fun buildSingle(params: List<String>): Single<List<StrapiMatch>> {
        return repository.getFootballGamesHighlight(params)
    }
}
