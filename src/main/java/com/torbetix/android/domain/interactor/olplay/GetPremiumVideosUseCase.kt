/*
 * Fetches one page of premium videos: execute checks that page and items are at least 1, stores
 * the size and derived offset in fields that buildObservable passes to the repository, then hands
 * the callbacks to the base interactor.
 */
package com.torbetix.android.domain.interactor.olplay

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.ObservableInteractor
import com.torbetix.android.domain.model.Video
import com.torbetix.android.domain.repository.MediaRepository

import io.reactivex.Observable

class GetPremiumVideosUseCase(private val repository: MediaRepository, executor: Executor) : ObservableInteractor<Video>(executor) {

    companion object {
        private const val FIRST_PAGE = 1
        private const val MIN_ITEMS = 1
    }

    private var items: Int = 0
    private var skip: Int = 0

    override fun buildObservable(): Observable<Video> = repository.getPremiumVideos(items, skip)

    fun execute(page: Int, items: Int, onNext: (Video) -> Unit, onComplete: () -> Unit, onError: (Throwable) -> Unit) {
        if (page < FIRST_PAGE) throw IllegalArgumentException("page must be > 0")
        if (items < MIN_ITEMS) throw IllegalArgumentException("items must be > 0")
        // Page 1 gives skip 0 for any size; page 2 with 10 items gives skip 10.
        skip = (page * items) - items
        this.items = items

        super.execute(onNext, onComplete, onError)
    }

}
