/*
 * Loads a page of news articles from the media repository as an Observable. execute checks the
 * page and page size, turns them into a count of articles to skip and stores both in fields, then
 * starts the base interactor. buildObservable reads those fields, so each call overwrites the
 * paging left by the previous one.
 */
package com.torbetix.android.domain.interactor.news

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.ObservableInteractor
import com.torbetix.android.domain.model.Article
import com.torbetix.android.domain.repository.MediaRepository

import io.reactivex.Observable

class GetNewsUseCase(private val repository: MediaRepository,
                     executor: Executor) : ObservableInteractor<Article>(executor) {

    companion object {
        private const val FIRST_PAGE = 1
        private const val DEFAULT_PAGE = FIRST_PAGE
        private const val MIN_ITEMS = 1
        private const val DEFAULT_ITEMS = 10
    }

    private var items = DEFAULT_ITEMS
    private var skip = DEFAULT_PAGE

    override fun buildObservable(): Observable<Article> {
        return repository.getNews(items, skip)
    }

    fun execute(page: Int = DEFAULT_PAGE,
                items: Int = DEFAULT_ITEMS,
                onNext: (Article) -> Unit,
                onComplete: () -> Unit,
                onError: (Throwable) -> Unit) {
        // Both checks throw IllegalArgumentException before any field changes, so a rejected call
        // leaves the stored paging as it was.
        require(page >= FIRST_PAGE) { "page must be > 0" }
        require(items >= MIN_ITEMS) { "items must be > 0" }

        // Number of items before the requested page
        this.skip = page * items - items
        this.items = items

        super.execute(onNext, onComplete, onError)
    }
}
