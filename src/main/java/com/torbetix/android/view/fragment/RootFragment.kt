/*
 * Serves as a base fragment that gives each screen its own dependency container and ties the
 * screen's presenter to the view lifecycle. The container is built from the nearest parent
 * container plus the screen's fragmentModule. Once the view exists it runs initializeUI, then
 * registerListeners, then presenter.initialize. onResume, onStop and onDestroyView forward to
 * resume, stop and destroy. The view callbacks a presenter can make are answered with toasts,
 * cookie clearing or opening a URL.
 */
package com.torbetix.android.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.torbetix.android.applink.AppLinkManager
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
import org.kodein.di.instance

abstract class RootFragment<V : Presenter.View> : Fragment(), DIAware,
    Presenter.View {

    private val closestDi: DI by di()

    /**
     * Lazy, because a subclass's fragmentModule is not yet set while this constructor runs; the
     * module is imported on first access, when it is.
     */
    override val di by DI.lazy {
        extend(closestDi, copy = Copy.NonCached)
        import(fragmentModule)
    }

    private val appLinkManager by instance<AppLinkManager>()

    abstract val presenter: Presenter<V>

    abstract val fragmentModule: DI.Module

    /**
     * Older screens name their layout here and use synthetic views; newer ones inflate a binding
     * in their own onCreateView and leave this at 0.
     */
    open val layoutResourceId: Int = 0

    abstract fun initializeUI()

    abstract fun registerListeners()

    override fun showError(error: String) {
        toast(error)
    }

    override fun showMessage(message: String) {
        toast(message, Toast.LENGTH_SHORT)
    }

    override fun showError(@StringRes errorId: Int) {
        toast(errorId)
    }

    override fun showMessage(@StringRes messageId: Int) {
        toast(messageId, Toast.LENGTH_SHORT)
    }

    override fun clearUser() {
        clearCookies(context)
    }

    /**
     * With no context, as when the fragment is detached, the call does nothing.
     */
    override fun navigateToExternalUrl(url: String, useBrowser: Boolean) {
        if (useBrowser) {
            context?.openBrowser(url)
        } else {
            context?.openCustomTab(url)
        }
    }

    /**
     * Inflates without attaching to the container, since the fragment manager adds the returned
     * view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (layoutResourceId != 0) inflater.inflate(layoutResourceId, container, false)
        else super.onCreateView(inflater, container, savedInstanceState)

    /**
     * The presenter ends with the view, not the fragment; a subclass that calls super first still
     * has its views while destroy runs.
     */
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

    /**
     * The presenter is initialized last, so any view callback it makes finds the UI and listeners
     * already in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeUI()
        registerListeners()
        presenter.initialize()
    }
}
