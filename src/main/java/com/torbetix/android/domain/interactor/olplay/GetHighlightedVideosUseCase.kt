/*
 * Pages through highlighted videos from the media repository with a caller-chosen RefreshStrategy.
 * execute checks the page and size, turns them into items and skip, stores these with the strategy
 * in fields and starts the base interactor; buildObservable reads all three.
 */
package com.torbetix.android.domain.interactor.olplay

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.ObservableInteractor
import com.torbetix.android.domain.model.Video
import com.torbetix.android.domain.repository.MediaRepository
import com.torbetix.android.domain.repository.RefreshStrategy
import io.reactivex.Observable

class GetHighlightedVideosUseCase(private val repository: MediaRepository,
                                  executor: Executor) : ObservableInteractor<Video>(executor) {

    private var skip = 0
    private var items = 0
    /**
     * Being lateinit, it makes buildObservable throw UninitializedPropertyAccessException if the
     * stream is built before any execute call has set it.
     */
    private lateinit var refreshStrategy: RefreshStrategy

    override fun buildObservable(): Observable<Video> {
        return repository.getHighlightedVideos(items, skip, refreshStrategy)
    }

    /**
     * Unlike the other video pagers, refreshStrategy comes second, before items.
     */
    fun execute(
            page: Int,
            refreshStrategy: RefreshStrategy,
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

        // Page 2 with 8 items gives skip 2*8-8 = 8.
        skip = page * items - items
        this.items = items
        // Set only after both checks pass, so a rejected call leaves the previous strategy in
        // place.
        this.refreshStrategy = refreshStrategy

        super.execute(onNext, onComplete, onError)
    }

    companion object {
        private const val FIRST_PAGE = 1
        private const val MIN_ITEMS = 1
    }
}
