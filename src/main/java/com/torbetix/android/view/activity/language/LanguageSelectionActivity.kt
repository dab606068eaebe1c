/*
 * Lets the user pick English or French and hands each choice to the presenter, which drives this
 * screen back through the View methods implemented here: showing or hiding progress, showing an
 * error with a retry action, or moving on to home. The presenter is created by this activity's DI
 * module with the activity as its view, so presenter callbacks land on this instance.
 */
package com.torbetix.android.view.activity.language

import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import com.google.android.material.snackbar.Snackbar
import com.torbetix.android.R
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.navigator.navigateToHomeActivity
import com.torbetix.android.presenter.language.LanguageSelectionPresenter
import com.torbetix.android.view.activity.RootActivity
import java.util.Locale
import kotlinx.android.synthetic.main.activity_language_selection.*
import org.kodein.di.DI
import org.kodein.di.instance
import org.kodein.di.bind
import org.kodein.di.provider

class LanguageSelectionActivity : RootActivity<LanguageSelectionPresenter.View>(), LanguageSelectionPresenter.View {

    override val presenter: LanguageSelectionPresenter by instance()

    override val layoutResourceId = R.layout.activity_language_selection

    override val activityModule = DI.Module("LanguageSelectionActivityModule") {
        // A provider binding builds a new presenter on each lookup, and the last argument is this
        // activity as its view.
        bind<LanguageSelectionPresenter>() with provider {
            LanguageSelectionPresenter(instance(), instance(), instance(), instance(), this@LanguageSelectionActivity)
        }
    }

    /**
     * Returns the first, highest-priority locale of the current configuration.
     */
    override fun getLocale(): Locale =
        ConfigurationCompat.getLocales(resources.configuration)[0]

    override fun initializeUI() {}

    override fun registerListeners() {
        english.setOnClickListener { presenter.onEnglishClicked() }
        french.setOnClickListener { presenter.onFrenchClicked() }
    }

    override fun navigateToHome() {
        navigateToHomeActivity(this)
        // Finishing closes this screen, so going back from home does not return to it.
        finish()
    }

    override fun showProgress() {
        progress.showMe()
    }

    override fun hideProgress() {
        progress.hideMe()
    }

    override fun showError(error: String) {
        // An indefinite snackbar stays on screen until it is dismissed or its retry action is
        // tapped.
        Snackbar.make(container, error, Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setAction(R.string.retry_button) { presenter.onRetryClicked() }
                .show()
    }

}
