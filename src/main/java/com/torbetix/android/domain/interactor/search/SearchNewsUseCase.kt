/*
 * Pages news-article search results in the same way. execute validates page and items, converts
 * them to a skip offset and stores them with the query. It then runs the base interactor, whose
 * buildObservable reads these fields.
 */
package com.torbetix.android.domain.interactor.search

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.ObservableInteractor
import com.torbetix.android.domain.model.Article
import com.torbetix.android.domain.repository.SearchRepository

import io.reactivex.Observable

class SearchNewsUseCase constructor(private val repository: SearchRepository,
            executor: Executor
) : ObservableInteractor<Article>(executor) {

    companion object {
        private const val FIRST_PAGE = 1
        private const val DEFAULT_PAGE = 1
        private const val DEFAULT_ITEMS = 4
        private const val MIN_ITEMS = 1
    }

    /**
     * Starts at 1 rather than 0, but execute replaces it with the computed offset.
     */
    private var skip = DEFAULT_PAGE
    private var items = DEFAULT_ITEMS
    private lateinit var searchQuery: String

    override fun buildObservable(): Observable<Article> {
        return repository.getNews(searchQuery, items, skip)
    }

    fun execute(page: Int, items: Int = DEFAULT_ITEMS, searchQuery: String, onNext: (Article) -> Unit,
                onComplete: () -> Unit, onError: (Throwable) -> Unit) {
        // Both checks throw before any field changes, so a rejected call leaves the previous query
        // and offset in place.
        if (page < FIRST_PAGE) throw IllegalArgumentException("page must be > 0")
        if (items < MIN_ITEMS) throw IllegalArgumentException("items must be > 0")
        skip = (page * items) - items
        this.items = items
        this.searchQuery = searchQuery
        super.execute(onNext, onComplete, onError)
    }

}
