/*
 * Pages video search results. execute rejects a page or page size below 1, stores the derived
 * offset, size and query, then starts the base interactor. buildObservable hands those stored
 * values to the repository.
 */
package com.torbetix.android.domain.interactor.search

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.ObservableInteractor
import com.torbetix.android.domain.model.Video
import com.torbetix.android.domain.repository.SearchRepository

import io.reactivex.Observable

class SearchVideosUseCase constructor(
    private val repository: SearchRepository,
    executor: Executor
) :
    ObservableInteractor<Video>(executor) {

    companion object {
        private const val FIRST_PAGE = 1
        private const val DEFAULT_PAGE = 1
        private const val DEFAULT_ITEMS = 4
        private const val MIN_ITEMS = 1
    }

    private var skip = DEFAULT_PAGE
    private var items = DEFAULT_ITEMS
    /**
     * This field is lateinit with no default, so reading it in buildObservable before execute sets
     * it throws UninitializedPropertyAccessException.
     */
    private lateinit var searchQuery: String

    override fun buildObservable(): Observable<Video> {
        return repository.getVideos(searchQuery, items, skip)
    }

    fun execute(
        page: Int,
        items: Int = DEFAULT_ITEMS,
        searchQuery: String,
        onNext: (Video) -> Unit,
        onComplete: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        if (page < FIRST_PAGE) throw IllegalArgumentException("page must be > 0")
        if (items < MIN_ITEMS) throw IllegalArgumentException("items must be > 0")
        // The offset equals (page - 1) * items, e.g. page 2 of 10 gives 10, so the first page's
        // items are skipped.
        skip = (page * items) - items
        this.items = items
        this.searchQuery = searchQuery
        super.execute(onNext, onComplete, onError)
    }

}
