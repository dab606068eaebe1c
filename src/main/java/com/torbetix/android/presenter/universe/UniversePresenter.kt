/*
 * Fetches the tag list for the filter UI when initialized. When the user picks a tag, it publishes
 * the tag's id on the BehaviorSubject so that presenters subscribed to that subject can react. The
 * other handlers only forward clicks and search queries to the view.
 */
package com.torbetix.android.presenter.universe

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Universe
import com.torbetix.android.domain.interactor.universe.GetTagsUseCase
import com.torbetix.android.domain.model.Tag
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker
import io.reactivex.subjects.BehaviorSubject

class UniversePresenter(
    private val universeSubject: BehaviorSubject<String>,
    private val getTagsUseCase: GetTagsUseCase,
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: UniversePresenter.View
) : Presenter<UniversePresenter.View>(errorHandler, persistence, olTracker, view) {


    override fun destroy() {
        // Any pending tag request is cancelled after the base class cleanup.
        super.destroy()
        getTagsUseCase.clear()
    }

    interface View : Presenter.View {
        fun showFiltersUI()
        fun hideFiltersUI()
        fun fillFilters(tags: List<Tag>)
        fun navigateToSearch(searchQuery: String)
        fun getUniverse(): Universe
    }

    private fun getTags() {
        getTagsUseCase.execute(
            onSuccess = {
                view.fillFilters(it)
            },
            onError = errorCallback { view.hideProgress() }
        )
    }

    override fun initialize() {
        super.initialize()
        getTags()
    }

    fun onFilterButtonClicked() {
        view.showFiltersUI()
    }

    fun onFilterSelected(tag:Tag) {
        // The tag id is emitted rather than the Tag, and since a BehaviorSubject keeps its latest
        // value, subscribers that join later also receive this filter.
        universeSubject.onNext(tag.id)
        view.hideFiltersUI()
    }

    fun onSearchDone(searchQuery: String) {
        view.navigateToSearch(searchQuery)
    }

}
