/*
 * Pages carousel articles from MediaRepository. execute checks a 1-based page and a page size,
 * turns them into an item offset and keeps that offset, the size and the refresh strategy in
 * fields before starting the base interactor. buildObservable takes no arguments and reads those
 * fields. Every call shares the fields, so each execute replaces the paging and refresh values of
 * the one before.
 */
package com.torbetix.android.domain.interactor.home

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.ObservableInteractor
import com.torbetix.android.domain.model.Article
import com.torbetix.android.domain.repository.MediaRepository
import com.torbetix.android.domain.repository.RefreshStrategy
import io.reactivex.Observable

class GetCarouselNewsUseCase(private val repository: MediaRepository,
                             executor: Executor): ObservableInteractor<Article>(executor) {

    private var skip: Int = DEFAULT_PAGE
    private var items: Int = DEFAULT_ITEMS
    /**
     * This has no default value, so calling buildObservable before any execute throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var refreshStrategy: RefreshStrategy

    override fun buildObservable(): Observable<Article> {
        return repository.getCarouselNews(items, skip, refreshStrategy)
    }

    fun execute(page: Int = DEFAULT_PAGE,
                items: Int = DEFAULT_ITEMS,
                refreshStrategy: RefreshStrategy,
                onNext: (Article) -> Unit,
                onComplete: () -> Unit,
                onError: (Throwable) -> Unit) {

        if (page < FIRST_PAGE) {
            throw IllegalArgumentException("page must be > 0")
        }

        if (items < MIN_ITEMS) {
            throw IllegalArgumentException("items must be > 0")
        }

        // This turns the 1-based page into a count of items to skip. Page 3 with 10 items gives 30
        // - 10 = 20, and page 1 skips 0.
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
