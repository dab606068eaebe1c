/*
 * Pages through exclusive videos from the media repository, converting a 1-based page and page
 * size into items and skip. execute checks both, writes them to fields and then starts the base
 * interactor, whose buildObservable reads the fields.
 */
package com.torbetix.android.domain.interactor.olplay

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.ObservableInteractor
import com.torbetix.android.domain.model.Video
import com.torbetix.android.domain.repository.MediaRepository
import io.reactivex.Observable

class GetExclusiveVideosUseCase(private val repository: MediaRepository,
                                executor: Executor) : ObservableInteractor<Video>(executor) {

    /**
     * Both start at 0 and have no defaults, so a build before execute asks for zero items.
     */
    private var skip = 0
    private var items = 0

    override fun buildObservable(): Observable<Video> {
        return repository.getExclusiveVideos(items, skip)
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

        // Page 2 with 10 items gives skip 2*10-10 = 10, so the request starts after the first ten
        // videos.
        skip = page * items - items
        this.items = items

        super.execute(onNext, onComplete, onError)
    }

    companion object {
        private const val FIRST_PAGE = 1
        private const val MIN_ITEMS = 1
    }
}
