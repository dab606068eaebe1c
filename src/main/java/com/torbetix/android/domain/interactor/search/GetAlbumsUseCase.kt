/*
 * Fetches one page of gallery content matching a search term from the Strapi repository and passes
 * the repository's Single through unchanged.
 */
package com.torbetix.android.domain.interactor.search

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.DynamicContent
import com.torbetix.android.domain.repository.StrapiRepository

import io.reactivex.Single

class GetAlbumsUseCase constructor(private val repository: StrapiRepository,
                                   executor: Executor)
    : SingleInteractor<GetAlbumsUseCase.Params, List<DynamicContent.Gallery>>(executor) {

    override fun buildSingle(params: Params): Single<List<DynamicContent.Gallery>> {
        // The repository takes page and pageSize first and the term last, unlike the order of the
        // Params fields.
        return repository.getSearchAlbums(params.page, params.pageSize, params.searchedTerm)
    }

    data class Params(
        val searchedTerm: String,
        val page: Int,
        val pageSize: Int
    )

}
