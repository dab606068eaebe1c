/*
 * Emits the first EPG program in the one-hour window starting now whose isLive() is true, wrapped
 * in an Optional that holds null when none qualifies. If several are live, the repository's list
 * order picks the winner.
 */
package com.torbetix.android.domain.interactor.epg

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.domain.repository.LiveVideoRepository
import com.torbetix.android.domain.util.Optional
import io.reactivex.Single
import java.time.ZonedDateTime

class GetCurrentLiveUseCase(private val repository: LiveVideoRepository,
                            executor: Executor)
    : SingleInteractor<Unit, Optional<Tile.Program>>(executor) {

    override fun buildSingle(): Single<Optional<Tile.Program>> {
        // Read once so that both ends of the window come from the same instant, which keeps the
        // window exactly one hour wide.
        val time = ZonedDateTime.now()
        // Looks for the program airing now within the next hour of the EPG
        return repository.getEpgPrograms(time, time.plusHours(1))
            .flatMap { tiles ->
                Single.just(Optional(tiles.firstOrNull { it.isLive() }))
            }
    }
}
