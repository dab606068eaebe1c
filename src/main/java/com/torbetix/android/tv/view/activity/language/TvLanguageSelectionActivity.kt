/*
 * Android TV screen that lets the user pick English or French, acting as a passive view for
 * TvLanguageSelectionPresenter. The activity's DI module builds the presenter and passes the
 * activity itself in as its view. Button clicks are forwarded to the presenter, which calls back
 * to toggle the language buttons, progress indicator and retry button, or to move on to TV home.
 */
package com.torbetix.android.tv.view.activity.language

import androidx.core.os.ConfigurationCompat

import com.torbetix.android.R
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.tv.interactor.UpdateTvHomeUseCase
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.tv.navigator.navigateToTvHomeActivity
import com.torbetix.android.tv.presenter.language.TvLanguageSelectionPresenter
import com.torbetix.android.view.activity.RootActivity

import java.util.Locale

import kotlinx.android.synthetic.main.tv_activity_language_selection.*

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class TvLanguageSelectionActivity : RootActivity<TvLanguageSelectionPresenter.View>(), TvLanguageSelectionPresenter.View {

    override val presenter: TvLanguageSelectionPresenter by instance()

    override val layoutResourceId = R.layout.tv_activity_language_selection

    override val activityModule = DI.Module("TvLanguageSelectionActivityModule") {

        // A provider binding creates a new presenter on every lookup, but the lazy delegate above
        // resolves it only once per activity.
        bind<TvLanguageSelectionPresenter>() with provider {
            TvLanguageSelectionPresenter(
                instance<UpdateTvHomeUseCase>(),
                instance<ErrorHandler>(),
                instance<Persistence>(),
                instance<OLTracker>(),
                this@TvLanguageSelectionActivity
            )
        }
    }

    override val currentLocale: Locale get() {
        // Index 0 is the highest-priority locale in the configuration's list, and it is re-read on
        // every access.
        return ConfigurationCompat.getLocales(resources.configuration)[0]
    }

    override fun hideLanguageSelectionButtons() {
        languageButtonsContainer.hideMe()
    }

    override fun hideProgress() {
        progress.hideMe()
    }

    override fun hideRetryButton() {
        retryButtonContainer.hideMe()
    }

    override fun initializeUI() {

    }

    override fun navigateToTvHome() {
        navigateToTvHomeActivity(this)
        // Finishing takes this screen off the back stack, so Back from TV home does not return
        // here.
        finish()
    }

    override fun registerListeners() {

        englishButton.setOnClickListener {
            presenter.onEnglishClicked()
        }

        frenchButton.setOnClickListener {
            presenter.onFrenchClicked()
        }

        retryButton.setOnClickListener {
            presenter.onRetryClicked()
        }
    }

    override fun showLanguageSelectionButtons() {
        languageButtonsContainer.showMe()
    }

    override fun showProgress() {
        progress.showMe()
    }

    override fun showRetryButton() {
        retryButtonContainer.showMe()
        // Moving focus onto retry lets a D-pad user press it straight away.
        retryButton.requestFocus()
    }
}
