/*
 * Drives the TV language picker: on start it reuses a stored language, adopts the device locale
 * when it is English or French, or otherwise shows buttons so the user can choose. Once a language
 * is stored, it refreshes the TV home data and navigates to the home screen on success, or shows
 * the error and a retry button on failure.
 */
package com.torbetix.android.tv.presenter.language

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Language
import com.torbetix.android.domain.tv.interactor.UpdateTvHomeUseCase
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker
import java.util.Locale

class TvLanguageSelectionPresenter(private val updateTvHomeUseCase: UpdateTvHomeUseCase,
                                   errorHandler: ErrorHandler,
                                   persistence: Persistence,
                                   olTracker: OLTracker,
                                   view: View)
    : Presenter<TvLanguageSelectionPresenter.View>(errorHandler, persistence, olTracker, view) {

    override fun destroy() {
        // Releases the home-update use case when the screen is destroyed.
        updateTvHomeUseCase.clear()
    }

    override fun initialize() {
        view.hideProgress()
        handleLanguage()
    }

    override fun stop() {
    }

    override fun resume() {
    }

    fun onEnglishClicked() {
        switchLanguage(Language.EN)
    }

    fun onFrenchClicked() {
        switchLanguage(Language.FR)
    }

    fun onRetryClicked() {
        // Retry is hidden before the update runs again; another failure shows it again in the
        // error callback.
        view.hideRetryButton()
        updateTvHome()
    }

    private fun switchLanguage(language: Language) {
        // The choice is stored before the update, so it stays set even when the update fails and
        // the user retries.
        persistence.language = language

        updateTvHome()
    }

    private fun updateTvHome() {
        view.hideLanguageSelectionButtons()
        view.showProgress()

        // On success progress is hidden before navigating; on failure only the error and the retry
        // button are shown.
        updateTvHomeUseCase.execute({
            view.hideProgress()
            view.navigateToTvHome()
        }, errorCallback {
            view.showError(it)
            view.showRetryButton()
        })
    }

    private fun handleLanguage() {
        if (persistence.hasLanguage()) {
            updateTvHome()
        } else {
            // A null locale gives a null language, which falls to the else branch and shows the
            // buttons.
            val systemLanguage = view.currentLocale?.language

            when (systemLanguage) {
                Locale.ENGLISH.language -> {
                    persistence.language = Language.EN
                    // The second pass depends on hasLanguage() reporting the value just stored;
                    // for example, locale "en" stores EN, and the next pass calls updateTvHome().
                    handleLanguage()
                }

                Locale.FRENCH.language -> {
                    persistence.language = Language.FR
                    handleLanguage()
                }

                else -> view.showLanguageSelectionButtons()
            }
        }
    }

    interface View : Presenter.View {
        val currentLocale: Locale?

        fun showLanguageSelectionButtons()
        fun hideLanguageSelectionButtons()

        fun navigateToTvHome()

        fun showRetryButton()
        fun hideRetryButton()
    }
}
