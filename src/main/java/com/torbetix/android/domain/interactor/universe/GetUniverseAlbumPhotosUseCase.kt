/*
 * Loads one page of photos from one album of a universe as an Observable stream. execute checks
 * the page number and page size and converts them into a count and an offset. It stores these in
 * fields together with the universe and album id, then hands the callbacks to the base interactor.
 * buildObservable reads those stored fields to query the repository, so they are set before
 * super.execute is called.
 */
package com.torbetix.android.domain.interactor.universe

import com.torbetix.android.domain.constants.Universe
import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.ObservableInteractor
import com.torbetix.android.domain.model.Photo
import com.torbetix.android.domain.repository.UniverseRepository

import io.reactivex.Observable

class GetUniverseAlbumPhotosUseCase(private val universeRepository: UniverseRepository,
                                    executor: Executor) : ObservableInteractor<Photo>(executor) {

    companion object {
        private const val FIRST_PAGE = 1
        private const val MIN_ITEMS = 1
    }

    private var universe = Universe.FIRST_TEAM
    private var albumId = ""
    private var items = 0
    private var skip = 0

    override fun buildObservable(): Observable<Photo> = universeRepository.getAlbumPhotos(universe, albumId, items, skip)

    fun execute(universe: Universe, albumId: String,  page: Int,  items: Int, onNext: (Photo) -> Unit, onComplete: () -> Unit, onError: (Throwable) -> Unit) {
        this.universe = universe
        this.albumId = albumId

        require(page >= FIRST_PAGE) { "page must be > 0" }
        require(items >= MIN_ITEMS) { "items must be > 0" }

        // Offset of the page's first item: page 3 with 10 items skips 20, and page 1 always skips
        // 0.
        this.skip = page * items - items
        this.items = items

        super.execute(onNext, onComplete, onError)
    }
}
