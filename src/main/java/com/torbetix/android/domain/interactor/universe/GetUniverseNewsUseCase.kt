/*
 * Streams one page of news articles for a universe, with an optional filter by tag. execute
 * validates the paging input, derives the offset, and stores the universe, count, offset and
 * filter in fields. It then passes the callbacks to the base interactor. buildObservable queries
 * the repository with those fields and drops articles that lack the tag.
 */
package com.torbetix.android.domain.interactor.universe

import com.torbetix.android.domain.constants.Universe
import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.ObservableInteractor
import com.torbetix.android.domain.model.Article
import com.torbetix.android.domain.repository.UniverseRepository

import io.reactivex.Observable

class GetUniverseNewsUseCase(private val universeRepository: UniverseRepository,
                             executor: Executor) : ObservableInteractor<Article>(executor) {

    companion object {
        private const val FIRST_PAGE = 1
        private const val MIN_ITEMS = 1
    }

    private var items = 0
    private var skip = 0
    private var universe = Universe.FIRST_TEAM
    /**
     * Only execute assigns this; reading it before execute has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var filter: String

    /**
     * The filter applies after the repository has returned a page, so a tag filter can yield fewer
     * than items articles; an empty filter lets every article through.
     */
    override fun buildObservable(): Observable<Article> = universeRepository.getNews(universe, items, skip)
            .filter{ article -> if (filter!="") {article.tags.contains(filter)} else { true }}

    fun execute(universe: Universe, page: Int, items: Int, filter: String, onNext: (Article) -> Unit, onComplete: () -> Unit, onError: (Throwable) -> Unit) {
        this.universe = universe

        require(page >= FIRST_PAGE) { "page must be > 0" }
        require(items >= MIN_ITEMS) { "items must be > 0" }

        // Page 4 with 5 items gives skip 15, so articles 16 to 20 are requested.
        this.skip = page * items - items
        this.items = items
        this.filter = filter

        super.execute(onNext, onComplete, onError)
    }
}
