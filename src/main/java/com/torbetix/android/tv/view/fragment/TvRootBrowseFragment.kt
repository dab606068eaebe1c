/*
 * Base Leanback browse screen that ties a presenter to the fragment lifecycle and shows its
 * messages as toasts. Subclasses supply a DI module, a presenter, UI setup and listeners.
 * onViewCreated runs the setup and listeners in that order and then initializes the presenter, and
 * resume, stop and destroy follow the fragment. Rows go into the shared rowsAdapter, and the
 * entrance transition prepared in onCreate waits until a subclass calls showLoadedContent.
 */
package com.torbetix.android.tv.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRowPresenter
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

abstract class TvRootBrowseFragment<V : Presenter.View> : BrowseSupportFragment(),
        DIAware,
        Presenter.View {
    // Sub-DI of the closest parent DI, extended with the fragment's own module
    override val di: LazyDI by di().provideDelegate(this, null).let<Lazy<DI>, LazyDI> { parentDi ->
        DI.lazy {
            extend(parentDi.value, copy = Copy.NonCached)
            import(fragmentModule)
        }
    }

    /**
     * Imported on top of the parent DI when di is first read, so it must be ready before any
     * injection.
     */
    abstract val fragmentModule: DI.Module

    abstract val presenter: Presenter<V>

    abstract fun initializeUI()

    abstract fun registerListeners()

    /**
     * Each item added here is rendered by ListRowPresenter as one row.
     */
    protected val rowsAdapter = ArrayObjectAdapter(ListRowPresenter())

    //UI
    override fun showError(error: String) = toast(error)
    /**
     * Messages use the short duration; errors use the toast helper's default.
     */
    override fun showMessage(message: String) = toast(message, Toast.LENGTH_SHORT)
    override fun showError(errorId: Int) = toast(errorId)
    override fun showMessage(messageId: Int) = toast(messageId, Toast.LENGTH_SHORT)

    override fun clearUser() {
        clearCookies(context)
    }

    override fun navigateToExternalUrl(url: String, useBrowser: Boolean) {
        // True opens an external browser, false a Custom Tab; with no attached context the safe
        // call opens nothing.
        if (useBrowser)
            context?.openBrowser(url)
        else
            context?.openCustomTab(url)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The rows adapter starts empty and is filled later through rowsAdapter.
        adapter = rowsAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the rows from animating in until showLoadedContent calls startEntranceTransition.
        prepareEntranceTransition()
    }

    /**
     * Ends the wait that onCreate started, so the rows come in.
     */
    protected fun showLoadedContent() {
        startEntranceTransition()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Tied to the view rather than the fragment, so a view recreated from the back stack runs
        // initialize again.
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

        // Views and listeners exist before the presenter starts, so its first callbacks can update
        // the screen.
        initializeUI()
        registerListeners()
        presenter.initialize()
    }
}
