/*
 * Searches one term across three sources at once and merges the results: albums from
 * StrapiRepository, news through GetNewsUseCase, and VOD tiles from LiveVideoRepository. None of
 * the sources maps its errors, so a failure in any one of them fails the whole Single.
 */
package com.torbetix.android.interactor.search

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.interactor.home.GetNewsUseCase
import com.torbetix.android.domain.model.DynamicContent
import com.torbetix.android.domain.model.StrapiNews
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.domain.repository.LiveVideoRepository
import com.torbetix.android.domain.repository.StrapiRepository
import io.reactivex.Single

class GetSearchUseCase(
        private val getNewsUseCase: GetNewsUseCase,
        private val repository: StrapiRepository,
        private val liveVideoRepository: LiveVideoRepository,
        private val executor: Executor
) :
        SingleInteractor<GetSearchUseCase.Params, GetSearchUseCase.Result>(executor) {

    override fun buildSingle(params: Params): Single<Result> {

        // The term is trimmed once so all three sources get the same text; for example, "  goal "
        // is sent as "goal".
        val trimmedSearchedTerm = params.searchedTerm.trim()

        // Albums and news both ask for page 1 with 10 items; tiles take only the term.
        val albumsSingle = repository
            .getSearchAlbums(1, 10, trimmedSearchedTerm)
            .subscribeOn(executor.new())

        val newsSingle = getNewsUseCase.buildSingle(
            GetNewsUseCase
                .Params(
                    page = 1,
                    pageSize = 10,
                    searchedTerm = trimmedSearchedTerm
                )
            )
            .subscribeOn(executor.new())

        val tilesSingle = liveVideoRepository.getSearchTiles(trimmedSearchedTerm).subscribeOn(executor.new())

        // zip passes albums first, but Result takes tiles first, so the arguments are reordered to
        // match its fields.
        return Single.zip(albumsSingle, newsSingle, tilesSingle) { albums, articles, tiles ->
            Result(tiles, articles, albums)
        }
    }

    data class Params(val searchedTerm: String)

    data class Result(
        val vodTiles: List<Tile.Vod>,
        val news: List<StrapiNews>,
        val albums: List<DynamicContent.Gallery>
    )
}
