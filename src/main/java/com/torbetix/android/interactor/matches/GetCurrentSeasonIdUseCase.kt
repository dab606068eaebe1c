/*
 * Reads the repository config and returns only the id of its current season as an Int.
 */
package com.torbetix.android.interactor.matches

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.repository.StrapiRepository
import io.reactivex.Single

class GetCurrentSeasonIdUseCase(
    private val repository: StrapiRepository,
    executor: Executor
) : SingleInteractor<Void, Int>(executor) {

    /**
     * Void means the use case takes no params, so the parameterless buildSingle overload is the
     * one implemented here.
     */
    override fun buildSingle(): Single<Int> {
        return repository.getConfig().map { it.currentSeason.id }
    }
}
