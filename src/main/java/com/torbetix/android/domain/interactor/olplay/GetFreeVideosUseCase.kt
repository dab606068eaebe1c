/*
 * Pages through free videos from the media repository. execute turns a 1-based page and page size
 * into items and skip, stores them in fields and starts the base interactor; buildObservable reads
 * the fields to make the call.
 */
package com.torbetix.android.domain.interactor.olplay

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.ObservableInteractor
import com.torbetix.android.domain.model.Video
import com.torbetix.android.domain.repository.MediaRepository
import io.reactivex.Observable

class GetFreeVideosUseCase(private val repository: MediaRepository,
                           executor: Executor) : ObservableInteractor<Video>(executor) {

    /**
     * Both start at 0 with no defaults, so these values mean nothing until execute has set them.
     */
    private var skip = 0
    private var items = 0

    override fun buildObservable(): Observable<Video> {
        return repository.getFreeVideos(items, skip)
    }

    fun execute(
            page: Int,
            items: Int,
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

        // Page 4 with 5 items gives skip 4*5-5 = 15, skipping three full pages; page 1 gives 0.
        skip = page * items - items
        this.items = items

        super.execute(onNext, onComplete, onError)
    }

    companion object {
        private const val FIRST_PAGE = 1
        private const val MIN_ITEMS = 1
    }
}
