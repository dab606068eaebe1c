/*
 * Loads one page of videos for a universe as an Observable stream. execute checks that the page
 * and size are at least 1 and converts them into a count and offset. It stores them with the
 * universe, then forwards the callbacks to the base interactor. buildObservable passes the stored
 * values to the repository.
 */
package com.torbetix.android.domain.interactor.universe

import com.torbetix.android.domain.constants.Universe
import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.ObservableInteractor
import com.torbetix.android.domain.model.Video
import com.torbetix.android.domain.repository.UniverseRepository

import io.reactivex.Observable

class GetUniverseVideosUseCase(private val universeRepository: UniverseRepository,
                               executor: Executor) : ObservableInteractor<Video>(executor) {

    companion object {
        private const val FIRST_PAGE = 1
        private const val MIN_ITEMS = 1
    }

    private var universe = Universe.FIRST_TEAM
    private var items = 0
    private var skip = 0

    override fun buildObservable(): Observable<Video> = universeRepository.getVideos(universe, items, skip)

    fun execute(universe: Universe, page: Int, items: Int, onNext: (Video) -> Unit, onComplete: () -> Unit, onError: (Throwable) -> Unit) {
        this.universe = universe

        require(page >= FIRST_PAGE) { "page must be > 0" }
        require(items >= MIN_ITEMS) { "items must be > 0" }

        // This equals (page - 1) * items; page 1 with 20 items skips 0, and page 2 skips 20.
        this.skip = page * items - items
        this.items = items

        super.execute(onNext, onComplete, onError)
    }
}
