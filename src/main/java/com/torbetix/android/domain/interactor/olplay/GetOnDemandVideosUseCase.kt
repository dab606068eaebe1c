/*
 * Fetches one page of videos from the media repository, choosing the all-videos, free-videos or
 * per-category query by category id. execute validates its input, stores the query values in
 * fields that buildObservable reads, and then hands the callbacks to the base interactor.
 */
package com.torbetix.android.domain.interactor.olplay

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.ObservableInteractor
import com.torbetix.android.domain.model.Video
import com.torbetix.android.domain.repository.MediaRepository

import io.reactivex.Observable

class GetOnDemandVideosUseCase(private val repository: MediaRepository, executor: Executor) : ObservableInteractor<Video>(executor) {

    companion object {
        private const val FIRST_PAGE = 1
        private const val MIN_ITEMS = 1
    }

    private var items: Int = 0
    private var skip: Int = 0
    private var categoryId: String = ""

    override fun buildObservable(): Observable<Video> {
        // Any id other than these two literals, including the empty default, is sent as a category
        // id.
        return if (categoryId == "ALL_VIDEOS_CATEGORY") {
            repository.getAllVideos(items, skip)
        } else if (categoryId == "FREE_VIDEOS_CATEGORY") {
            repository.getFreeVideos(items, skip)
        } else {
            repository.getCategoryVideos(categoryId, items, skip)
        }
    }

    fun execute(categoryId: String, page: Int, items: Int, onNext: (Video) -> Unit, onComplete: () -> Unit, onError: (Throwable) -> Unit) {
        this.categoryId = categoryId
        if (page < FIRST_PAGE) throw IllegalArgumentException("page must be > 0")
        if (items < MIN_ITEMS) throw IllegalArgumentException("items must be > 0")
        // Turns the 1-based page into an offset: page 3 with 20 items gives skip 40.
        skip = (page * items) - items
        this.items = items

        super.execute(onNext, onComplete, onError)
    }

}
