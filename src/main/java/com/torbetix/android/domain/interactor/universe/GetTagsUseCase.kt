/*
 * Fetches the full tag list from the universe repository as a Single; it takes no input, and the
 * executor is passed straight to the SingleInteractor base class.
 */
package com.torbetix.android.domain.interactor.universe

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.Tag
import com.torbetix.android.domain.repository.UniverseRepository

import io.reactivex.Single

class GetTagsUseCase(private val repository: UniverseRepository,
                     executor: Executor) : SingleInteractor<Unit, List<Tag>>(executor) {


    override fun buildSingle(): Single<List<Tag>> = repository.getTags()
}
