/*
 * Pages through all videos from the media repository, turning a 1-based page number and page size
 * into the items/skip pair the repository call takes. execute checks its arguments, stores them in
 * fields and then starts the base interactor; buildObservable reads those fields, so they must be
 * set before the stream is built.
 */
package com.torbetix.android.domain.interactor.olplay

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.ObservableInteractor
import com.torbetix.android.domain.model.Video
import com.torbetix.android.domain.repository.MediaRepository
import io.reactivex.Observable

class GetAllVideosUseCase(private val repository: MediaRepository,
                          executor: Executor) : ObservableInteractor<Video>(executor) {

    private var skip = FIRST_PAGE
    private var items = DEFAULT_ITEMS

    override fun buildObservable(): Observable<Video> {
        return repository.getAllVideos(items, skip)
    }

    /**
     * Defaults ask for the first page of 3 videos; both checks throw before any field changes,
     * leaving earlier values in place.
     */
    fun execute(
            page: Int = DEFAULT_PAGE,
            items: Int = DEFAULT_ITEMS,
            onNext: (Video) -> Unit,
            onComplete: () -> Unit,
            onError: (Throwable) -> Unit
    ) {
        if (page < FIRST_PAGE) {
            throw IllegalArgumentException("page must be > 0")
        }

        if (items < MIN_ITEMS) {
            throw IllegalArgumentException("items must be > 0")
        }

        // Skip counts the videos on earlier pages: page 3 with 3 items gives 3*3-3 = 6, and page 1
        // gives 0.
        skip = page * items - items
        this.items = items

        super.execute(onNext, onComplete, onError)
    }

    companion object {
        private const val FIRST_PAGE = 1
        private const val MIN_ITEMS = 1

        private const val DEFAULT_PAGE = 1
        private const val DEFAULT_ITEMS = 3
    }
}
