/*
 * Requests the tiles of a named section from the live video repository. execute validates page and
 * limit, stores them with the section codename in fields read by buildObservable, then hands the
 * callbacks to the base interactor.
 */
package com.torbetix.android.domain.interactor.olplay

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.ObservableInteractor
import com.torbetix.android.domain.model.FilterTilesResponse
import com.torbetix.android.domain.repository.LiveVideoRepository

import io.reactivex.Observable

class GetSectionContentUseCase(private val repository: LiveVideoRepository, executor: Executor) : ObservableInteractor<FilterTilesResponse>(executor) {

    companion object {
        private const val FIRST_PAGE = 0
        private const val MIN_ITEMS = 1
    }

    /**
     * These defaults stay in effect until execute overwrites them.
     */
    private var limit: Int = 15
    private var page: Int = 1
    private var sectionCodename: String = ""

    override fun buildObservable(): Observable<FilterTilesResponse> = repository.getSectionContent(limit, page, sectionCodename)

    fun execute(limit: Int, page: Int, sectionCodename: String, onNext: (FilterTilesResponse) -> Unit, onComplete: () -> Unit, onError: (Throwable) -> Unit) {
        if (page < 0) throw IllegalArgumentException("page must be > 0")
        if (limit < MIN_ITEMS) throw IllegalArgumentException("items must be > 0")
        // Unlike the video use cases, the page goes to the repository as given, with no skip
        // offset, and page 0 passes the check.
        this.page = page
        this.limit = limit
        this.sectionCodename = sectionCodename
        super.execute(onNext, onComplete, onError)
    }

}
