/*
 * Requests a page of filter tiles from the live video repository, optionally narrowed to category
 * codenames. Page and limit are passed straight through with no skip conversion. execute checks
 * them, stores all three values in fields and then starts the base interactor, and buildObservable
 * reads those fields.
 */
package com.torbetix.android.domain.interactor.olplay

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.ObservableInteractor
import com.torbetix.android.domain.model.FilterTilesResponse
import com.torbetix.android.domain.repository.LiveVideoRepository
import io.reactivex.Observable

class GetFilterTilesUseCase(private val repository: LiveVideoRepository,
                            executor: Executor) : ObservableInteractor<FilterTilesResponse>(executor) {

    /**
     * These starting values, page 1, limit 15 and an empty codename list, are used only if a build
     * happens before execute.
     */
    private var page = 1
    private var limit = 15

    private var categoryCodenames: List<String>? = ArrayList()

    override fun buildObservable(): Observable<FilterTilesResponse> {
        return repository.getFilterTiles(limit, page, categoryCodenames)
    }

    fun execute(
            limit: Int,
            page: Int,
            categoryCodenames: List<String>?,
            onNext: (FilterTilesResponse) -> Unit,
            onComplete: () -> Unit,
            onError: (Throwable) -> Unit
    ) {
        // FIRST_PAGE is 0 here, so page 0 is accepted and only a negative page throws.
        if (page < FIRST_PAGE) {
            throw IllegalArgumentException("page must be > 0")
        }

        if (limit < MIN_ITEMS) {
            throw IllegalArgumentException("items must be > 0")
        }

        this.page = page
        this.limit = limit
        // Null is stored as given rather than replaced by an empty list, so the repository
        // receives null when no codenames are passed.
        this.categoryCodenames = categoryCodenames

        super.execute(onNext, onComplete, onError)
    }

    companion object {
        private const val FIRST_PAGE = 0
        private const val MIN_ITEMS = 1
    }
}
