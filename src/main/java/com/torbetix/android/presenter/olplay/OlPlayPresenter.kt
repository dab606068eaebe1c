/*
 * Coordinates the main video screen. It decides which tabs the view sets up from subscription
 * state, fills the category filter list, and pushes filter and search choices into the subjects it
 * was given. Tab setup runs in a fixed order. The view reports its subscription checker is ready,
 * the presenter asks the view to check for an in-app subscription, and the view answers with
 * onUserSubscribedInApp or onUserNotSubscribedInApp. Only the second case falls back to fetching
 * the account user and reading its premium flag. Categories are loaded from local storage on
 * initialize.
 */
package com.torbetix.android.presenter.olplay

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.olplay.GetVideoCategoriesUseCase
import com.torbetix.android.domain.interactor.user.GetUserUseCase
import com.torbetix.android.domain.repository.RefreshStrategy
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.mapper.toView
import com.torbetix.android.model.VideoCategoryView
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class OlPlayPresenter(
        private val getUserUseCase: GetUserUseCase,
        private val getVideoCategoriesUseCase: GetVideoCategoriesUseCase,
        private val videoCategoryIdSubject: BehaviorSubject<String>,
        private val videoSearchSubject: PublishSubject<String>,
        errorHandler: ErrorHandler,
        persistence: Persistence,
        olTracker: OLTracker,
        view: View
) : Presenter<OlPlayPresenter.View>(errorHandler, persistence, olTracker, view) {

    /**
     * The arguments to setupTabs are (subscribedInApp, subscribedOlAccount). Without a stored
     * access token, no request is made and both are false.
     */
    private fun checkIfUserSubscribedOlAccount() {
        if (persistence.hasOLAccessToken()) {
            view.showProgress()
            getUserUseCase.execute(GetUserUseCase.Params(false),
                    onSuccess = {
                        view.hideProgress()
                        if (it.premium) view.setupTabs(false, true)
                        else view.setupTabs(false, false)
                    },
                    onError = errorCallback {
                        // Tabs are still set up on failure, treating the account as not
                        // subscribed, before the error is shown.
                        view.setupTabs(false, false)
                        view.showError(it)
                    })
        } else {
            view.setupTabs(false, false)
        }
    }

    private fun getVideoCategories() {
        // Categories are collected across onNext calls and passed as one list on completion. If an
        // error occurs, fillFilters is not called.
        var videoCategories = mutableListOf<VideoCategoryView>()
        getVideoCategoriesUseCase.execute(RefreshStrategy.LOCAL,
                onNext = { videoCategories.add(it.toView()) },
                onComplete = { view.fillFilters(videoCategories) },
                onError = errorCallback { view.showError(it) })
    }

    override fun initialize() {
        // Calls the base initialize first, then starts the category load.
        super.initialize()
        getVideoCategories()
    }

    fun onSearchDone(searchQuery: String) {
        // A PublishSubject delivers only to subscribers present at the time of emission, so a
        // query sent with no subscriber is lost.
        videoSearchSubject.onNext(searchQuery)
    }

    fun onFilterButtonClicked() {
        view.showFiltersUI()
    }

    fun onFilterSelected(videoCategory: VideoCategoryView) {
        // The BehaviorSubject keeps this id as its latest value, so a subscriber that arrives
        // later still receives the current filter.
        videoCategoryIdSubject.onNext(videoCategory.id)
        // The id "ALL_VIDEOS_CATEGORY" marks the unfiltered choice. Any other id shows the filter
        // as selected.
        if (videoCategory.id != "ALL_VIDEOS_CATEGORY") {
            view.showSelectedFilter()
        } else {
            view.showUnselectedFilter()
        }
        view.hideFiltersUI()
    }

    fun onSubscriptionCheckerReady() {
        view.checkIfUserSubscribed()
    }

    fun onUserSubscribedInApp() {
        // An in-app subscription skips the account check entirely.
        view.setupTabs(true, false)
    }

    fun onUserNotSubscribedInApp() {
        checkIfUserSubscribedOlAccount()
    }

    override fun destroy() {
        super.destroy()
        getUserUseCase.clear()
        getVideoCategoriesUseCase.clear()
    }

    interface View : Presenter.View {
        fun checkIfUserSubscribed()
        fun setupTabs(subscribedInApp: Boolean, subscribedOlAccount: Boolean)
        fun fillFilters(videoCategories: List<VideoCategoryView>)
        fun showFiltersUI()
        fun hideFiltersUI()
        fun showSelectedFilter()
        fun showUnselectedFilter()
    }
}
