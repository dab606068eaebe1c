/*
 * Loads one page of news articles for a match. execute checks the page and page size, turns them
 * into an item offset, and stores the id, size and offset for buildObservable to read.
 */
package com.torbetix.android.domain.interactor.match

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.ObservableInteractor
import com.torbetix.android.domain.model.Article
import com.torbetix.android.domain.repository.MatchRepository
import io.reactivex.Observable
import kotlin.Unit

class GetMatchNewsUseCase(private val repository: MatchRepository,
                          executor: Executor) :
        ObservableInteractor<Article>(executor) {

    companion object {
        private const val FIRST_PAGE = 1
        private const val MIN_ITEMS = 1
    }

    /**
     * This is lateinit, so building before execute has set it throws.
     */
    private lateinit var matchId: String
    private var items = 0
    private var skip = 0

    override fun buildObservable(): Observable<Article> = repository
            .getNews(matchId = matchId,
                    itemsPerPage = items,
                    itemsToSkip = skip)

    fun execute(matchId: String, page: Int, items: Int, onNext: (Article) -> Unit, onComplete: () -> Unit, onError: (Throwable) -> Unit) {
        this.matchId = matchId
        // Each failed require throws IllegalArgumentException before the request runs, but matchId
        // has already been replaced by then.
        require(page >= FIRST_PAGE) { "page must be > 0" }
        require(items >= MIN_ITEMS) { "items must be > 0" }
        // The offset equals (page − 1) × items. For example, page 3 with 10 items gives 30 − 10 =
        // 20, so the first 20 articles are skipped.
        skip = page * items - items
        this.items = items
        execute(onNext = onNext, onComplete = onComplete, onError = onError)
    }
}
