/*
 * Gives leanback search fragments a base that acts as the presenter's view and as its own search
 * result provider. Each subclass must therefore supply the result adapter and the query handlers,
 * next to its DI module, presenter and two setup steps. DI is built lazily on the parent's
 * bindings plus the subclass module. onViewCreated runs initializeUI, registerListeners and
 * presenter.initialize in that order. Resume, stop and destroyView reach the presenter after the
 * base class, and view callbacks become toasts, cookie clearing or an opened URL.
 */
package com.torbetix.android.tv.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.leanback.app.SearchSupportFragment
import com.torbetix.android.extension.clearCookies
import com.torbetix.android.extension.openBrowser
import com.torbetix.android.extension.openCustomTab
import com.torbetix.android.extension.toast
import com.torbetix.android.presenter.Presenter
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.LazyDI
import org.kodein.di.android.x.di

abstract class TvRootSearchFragment<V : Presenter.View> : SearchSupportFragment(),
        SearchSupportFragment.SearchResultProvider,
        DIAware,
        Presenter.View {
    // Sub-DI of the closest parent DI, extended with the fragment's own module
    override val di: LazyDI by di().provideDelegate(this, null).let<Lazy<DI>, LazyDI> { parentDi ->
        DI.lazy {
            // Built only when di is first read, so the subclass's abstract fragmentModule is ready
            // by then.
            extend(parentDi.value, copy = Copy.NonCached)
            import(fragmentModule)
        }
    }

    abstract val fragmentModule: DI.Module

    abstract val presenter: Presenter<V>

    abstract fun initializeUI()

    abstract fun registerListeners()

    //UI
    override fun showError(error: String) = toast(error)
    override fun showMessage(message: String) = toast(message, Toast.LENGTH_SHORT)
    override fun showError(errorId: Int) = toast(errorId)
    override fun showMessage(messageId: Int) = toast(messageId, Toast.LENGTH_SHORT)

    override fun clearUser() {
        clearCookies(context)
    }

    /**
     * With no context, because the fragment is detached, neither the browser nor the custom tab is
     * opened.
     */
    override fun navigateToExternalUrl(url: String, useBrowser: Boolean) {
        if (useBrowser)
            context?.openBrowser(url)
        else
            context?.openCustomTab(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The subclass answers the queries and holds the results.
        setSearchResultProvider(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views and listeners exist before the presenter starts, so anything initialize pushes to
        // the view finds them in place.
        initializeUI()
        registerListeners()
        presenter.initialize()
    }
}
