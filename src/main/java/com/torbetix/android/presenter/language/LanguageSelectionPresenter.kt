/*
 * Lets the user choose French or English, stores the choice in persistence, then refreshes home
 * data through the update use case and navigates home when it completes. The progress indicator is
 * shown while the refresh runs and hidden on initialize and on success. A failed refresh shows an
 * error, and retry repeats only the refresh without changing the stored language. Destroy clears
 * the use case.
 */
package com.torbetix.android.presenter.language

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Language
import com.torbetix.android.domain.interactor.home.UpdateHomeUseCase
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker
import java.util.Locale

class LanguageSelectionPresenter(
    private val updateHomeUseCase: UpdateHomeUseCase,
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: View
) : Presenter<LanguageSelectionPresenter.View>(errorHandler, persistence, olTracker, view) {
    interface View : Presenter.View {
        fun navigateToHome()

        fun getLocale(): Locale?
    }

    override fun resume() {
        // No op
    }

    override fun stop() {
        // No op
    }

    override fun destroy() {
        // Clears the update use case when the presenter is destroyed.
        updateHomeUseCase.clear()
    }

    override fun initialize() {
        view.hideProgress()
    }

    fun onFrenchClicked() {
        switchLanguage(Language.FR)
    }

    fun onEnglishClicked() {
        switchLanguage(Language.EN)
    }

    fun onRetryClicked() {
        updateHome()
    }

    private fun switchLanguage(language: Language) {
        // The language is stored before the refresh starts, so a later retry runs with the same
        // stored choice.
        persistence.language = language

        updateHome()
    }

    private fun updateHome() {
        view.showProgress()

        // Progress is hidden here only on completion; on failure the error goes through
        // handleError to the view.
        updateHomeUseCase.execute(
            onComplete = {
                view.hideProgress()
                view.navigateToHome()
            },
            onError = handleError { view.showError(it) }
        )
    }
}
