/*
 * Loads the tiles for a list of tile ids from the live video repository as a Single, emitting the
 * whole list once or an error.
 */
package com.torbetix.android.domain.interactor.olplay

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.domain.repository.LiveVideoRepository
import io.reactivex.Single

class GetFilteredVideosUseCase(
        private val repository: LiveVideoRepository,
        executor: Executor
) : SingleInteractor<GetFilteredVideosUseCase.Params, List<Tile>>(executor) {

    override fun buildSingle(params: Params): Single<List<Tile>> {
        return repository.getFilteredVideos(
                params.tilesIds
        )
    }

    /**
     * tilesIds is forwarded as-is, so an empty or repeated list reaches the repository unchanged.
     */
    data class Params(
            val tilesIds: List<String>
    )
}
