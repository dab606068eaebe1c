/*
 * Fetches one news article from StrapiRepository by numeric id as a Single, so a run yields
 * exactly one article or an error.
 */
package com.torbetix.android.domain.interactor.news

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.StrapiNews
import com.torbetix.android.domain.repository.StrapiRepository
import io.reactivex.Single

class GetNewsDetailsUseCase(private val repository: StrapiRepository,
                      executor: Executor) : SingleInteractor<GetNewsDetailsUseCase.Params, StrapiNews>(executor) {

    override fun buildSingle(params: Params): Single<StrapiNews> {
        return repository.getNewsArticle(params.id)
    }

    /**
     * Carries only the article id, which goes to getNewsArticle unchanged with no range check
     * here.
     */
    data class Params(
            val id: Int
    )
}
