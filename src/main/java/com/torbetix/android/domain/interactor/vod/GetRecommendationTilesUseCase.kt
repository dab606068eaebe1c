/*
 * Fetches the VOD tiles recommended for one tile by passing Params.tileId to
 * LiveVideoRepository.getRecommendationTiles and returning a Single of List<Tile.Vod>.
 */
package com.torbetix.android.domain.interactor.vod

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.domain.repository.LiveVideoRepository

class GetRecommendationTilesUseCase(
    private val repository: LiveVideoRepository,
    executor: Executor
) : SingleInteractor<GetRecommendationTilesUseCase.Params, List<Tile.Vod>>(executor) {

    /**
     * The result type is inferred, so getRecommendationTiles must keep returning a type compatible
     * with the List<Tile.Vod> declared on the class.
     */
    override fun buildSingle(params: Params) = repository.getRecommendationTiles(tileId = params.tileId)

    data class Params(val tileId: String)
}
