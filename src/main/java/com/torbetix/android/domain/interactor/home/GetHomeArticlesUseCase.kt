/*
 * Supplies the home screen's article list as a Single of StrapiNews. It delegates straight to
 * StrapiRepository.getHomeArticles and takes no parameters.
 */
package com.torbetix.android.domain.interactor.home

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.StrapiNews
import com.torbetix.android.domain.repository.StrapiRepository
import io.reactivex.Single

class GetHomeArticlesUseCase(private val repository: StrapiRepository,
                             executor: Executor): SingleInteractor<Unit, List<StrapiNews>>(executor) {

    override fun buildSingle(): Single<List<StrapiNews>> {
        return repository.getHomeArticles()
    }
}
