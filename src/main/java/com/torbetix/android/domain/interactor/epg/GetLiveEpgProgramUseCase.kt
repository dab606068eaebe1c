/*
 * Passes straight through to the repository's own live-program lookup with no time window or
 * filtering, unlike GetCurrentLiveUseCase, which picks the live program from a one-hour EPG query.
 */
package com.torbetix.android.domain.interactor.epg

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.domain.repository.LiveVideoRepository
import com.torbetix.android.domain.util.Optional
import io.reactivex.Single

class GetLiveEpgProgramUseCase(private val repository: LiveVideoRepository,
                               executor: Executor)
    : SingleInteractor<Unit, Optional<Tile.Program>>(executor) {

    override fun buildSingle(): Single<Optional<Tile.Program>> {
        return repository.getLiveEpgProgram()
    }
}
