/*
 * Pages carousel videos from MediaRepository, using the same scheme as the article carousel.
 * execute rejects a page or size below 1 and stores the offset, size and refresh strategy in
 * fields. It then calls the base execute, and buildObservable reads those fields to build the
 * repository query. A second execute overwrites the values the previous one stored.
 */
package com.torbetix.android.domain.interactor.home

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.ObservableInteractor
import com.torbetix.android.domain.model.Video
import com.torbetix.android.domain.repository.MediaRepository
import com.torbetix.android.domain.repository.RefreshStrategy
import io.reactivex.Observable

class GetCarouselVideosUseCase(private val repository: MediaRepository,
                             executor: Executor): ObservableInteractor<Video>(executor) {

    private var skip: Int = DEFAULT_PAGE
    private var items: Int = DEFAULT_ITEMS
    /**
     * Only execute assigns this, so buildObservable depends on execute having run first.
     */
    private lateinit var refreshStrategy: RefreshStrategy

    override fun buildObservable(): Observable<Video> {
        return repository.getCarouselVideos(items, skip, refreshStrategy)
    }

    fun execute(page: Int = DEFAULT_PAGE,
                items: Int = DEFAULT_ITEMS,
                refreshStrategy: RefreshStrategy,
                onNext: (Video) -> Unit,
                onComplete: () -> Unit,
                onError: (Throwable) -> Unit) {

        if (page < FIRST_PAGE) {
            throw IllegalArgumentException("page must be > 0")
        }

        if (items < MIN_ITEMS) {
            throw IllegalArgumentException("items must be > 0")
        }

        // The offset equals (page - 1) * items. For example, page 2 with 5 items skips 5, and the
        // first page always skips 0.
        this.skip = page * items - items
        this.items = items
        this.refreshStrategy = refreshStrategy
        super.execute(onNext, onComplete, onError)
    }

    companion object {
        private const val DEFAULT_PAGE = 1
        private const val DEFAULT_ITEMS = 10

        private const val FIRST_PAGE = 1
        private const val MIN_ITEMS = 1
    }

}
