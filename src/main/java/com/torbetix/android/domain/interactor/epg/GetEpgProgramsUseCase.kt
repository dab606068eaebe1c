/*
 * Fetches EPG programs for a time range the caller gives and emits them from the repository
 * ordered by start time, earliest first.
 */
package com.torbetix.android.domain.interactor.epg

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.domain.repository.LiveVideoRepository
import io.reactivex.Single
import java.time.ZonedDateTime

class GetEpgProgramsUseCase(private val repository: LiveVideoRepository,
                            executor: Executor)
    : SingleInteractor<GetEpgProgramsUseCase.Params, List<Tile.Program>>(executor) {

    override fun buildSingle(params: Params): Single<List<Tile.Program>> {
        // sortedBy returns a new list and is stable, so programs that share a start time keep the
        // order the repository gave them.
        return repository.getEpgPrograms(params.from, params.to)
            .map { programs ->
                programs.sortedBy { it.startDateTime }
            }
    }

    data class Params(val from: ZonedDateTime, val to: ZonedDateTime)
}
