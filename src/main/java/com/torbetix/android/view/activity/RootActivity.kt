/*
 * Base for screens paired with a Presenter. It builds a Kodein container for each activity,
 * applies the saved language, sets the content view and passes lifecycle events to the presenter.
 * The View callbacks show errors and messages as toasts and open links in a browser or a custom
 * tab.
 */
package com.torbetix.android.view.activity

import android.content.res.Configuration
import android.os.Bundle
import android.webkit.WebView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.torbetix.android.applink.AppLinkManager
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.extension.clearCookies
import com.torbetix.android.extension.openBrowser
import com.torbetix.android.extension.openCustomTab
import com.torbetix.android.extension.toast
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.view.app.App
import java.util.Locale
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.LazyDI
import org.kodein.di.android.di
import org.kodein.di.instance

abstract class RootActivity<V : Presenter.View> : FragmentActivity(), DIAware, Presenter.View {
    private val persistence: Persistence by instance()
    protected val appLinkManager: AppLinkManager by instance()

    private val closestDi: DI by di()

    abstract val presenter: Presenter<V>
    abstract val activityModule: DI.Module

    /**
     * Lazy so that the abstract activityModule is read on first injection rather than while the
     * object is being built, when a subclass property may not be set yet.
     */
    override val di: LazyDI = DI.lazy {
        extend(closestDi, copy = Copy.NonCached)
        import(activityModule)
    }

    /**
     * Screens without a binding class name their layout here and keep the default createBinding.
     */
    open val layoutResourceId: Int = 0

    /**
     * Subclasses with a binding class override this. The default needs a non-zero
     * layoutResourceId.
     */
    open fun createBinding() {
        setContentView(layoutResourceId)
    }

    abstract fun registerListeners()

    abstract fun initializeUI()

    override fun navigateToExternalUrl(url: String, useBrowser: Boolean) {
        if (useBrowser) {
            openBrowser(url)
        } else {
            openCustomTab(url)
        }
    }

    override fun showError(error: String) {
        toast(error)
    }

    override fun showMessage(message: String) {
        toast(message, Toast.LENGTH_SHORT)
    }

    override fun showError(errorId: Int) {
        toast(errorId)
    }

    override fun showMessage(messageId: Int) {
        toast(messageId, Toast.LENGTH_SHORT)
    }

    /**
     * Runs before createBinding so that the layout inflates with the stored language. If no
     * language is saved, the current configuration is kept.
     */
    private fun updateResources() {
        if (persistence.hasLanguage()) {
            val locale = Constants.locale(persistence.language)
            Locale.setDefault(locale)
            val resources = this.resources
            val resourcesConfiguration = Configuration(resources.configuration)
            resourcesConfiguration.setLocale(locale)
            // The application's resources get the same locale, so strings read through
            // App.instance match this screen.
            App.instance.resources.updateConfiguration(resourcesConfiguration,
                App.instance.resources.displayMetrics)
            resources.updateConfiguration(resourcesConfiguration, resources.displayMetrics)
        }
        // This is needed to initialize the web view in a specific locale.
        val webView = WebView(this)
        webView.destroy()
    }

    override fun clearUser() {
        clearCookies(this)
    }

    /**
     * The order is fixed: locale, content view, then the UI, then the listeners on it. The
     * presenter starts last, once views and listeners exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateResources()
        createBinding()
        initializeUI()
        registerListeners()
        presenter.initialize()
    }

    /**
     * Each lifecycle hook calls the framework first and then the matching presenter method.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

}
