/*
 * Shows an agenda web page for one Universe inside a WebView, with UniverseAgendaPresenter driving
 * it through the View interface this fragment implements. The universe travels in the fragment
 * arguments written by newInstance and read back by the universe property. Page start and finish
 * events from the WebView client go to the presenter, which can then call showProgress,
 * hideProgress or loadAgenda. Those calls and initializeUI use requireView, so they need the
 * fragment's view to exist.
 */
package com.torbetix.android.view.fragment.universe

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import androidx.core.widget.ContentLoadingProgressBar
import com.torbetix.android.R
import com.torbetix.android.domain.constants.Universe
import com.torbetix.android.extension.addWebViewParameterToUrl
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.presenter.universe.UniverseAgendaPresenter
import com.torbetix.android.view.fragment.RootFragment
import com.torbetix.android.view.webviewclient.OLWebViewClient
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class UniverseAgendaFragment : RootFragment<UniverseAgendaPresenter.View>(),
																																					UniverseAgendaPresenter.View {

	// region Class implementation

	// region UI Binding

	override val layoutResourceId = R.layout.fragment_webview

	override fun registerListeners() {}

	// endregion

	override val presenter by instance<UniverseAgendaPresenter>()

	// region Fragment lifecycle

	companion object {
		// Create the fragment only through this factory, so that the universe getter finds its
		// argument.
		fun newInstance(universe: Universe): UniverseAgendaFragment {
			val fragment = UniverseAgendaFragment()

			// Add our arguments
			Bundle().let {
				UniverseTabCommonArgumentsManager.addUniverse(it, universe)

				fragment.arguments = it
			}

			return fragment
		}
	}

	// endregion

	private val webViewClient: OLWebViewClient = OLWebViewClient(
		onPageStarted = {
			presenter.onPageStarted()
		},
		onPageFinished = { _, _ ->
			presenter.onPageFinished()
		}
	)

	/**
	 * Read from the arguments again on each access rather than cached.
	 */
	override val universe: Universe
		get() = UniverseTabCommonArgumentsManager.getUniverse(arguments)

	override fun hideProgress() {
		// The safe call skips a missing progress bar, while the WebView lookups use !! and throw.
		requireView().findViewById<ContentLoadingProgressBar>(R.id.progress)?.hideMe()
	}

	@SuppressLint("SetJavaScriptEnabled")
	override fun initializeUI() {
		// Page events reach the presenter only after this client is attached.
		requireView().findViewById<WebView>(R.id.webview)!!.webViewClient = webViewClient

		with(requireView().findViewById<WebView>(R.id.webview)!!) {
			settings.javaScriptEnabled = true
		}
	}

	override fun loadAgenda(url: String) {
		// The URL goes through addWebViewParameterToUrl before loading.
		requireView().findViewById<WebView>(R.id.webview)!!.loadUrl(addWebViewParameterToUrl(url))
	}

	override fun onPause() {
		super.onPause()

		// Pauses and resumes the WebView together with the fragment.
		requireView().findViewById<WebView>(R.id.webview)!!.onPause()
	}

	override fun onResume() {
		super.onResume()

		requireView().findViewById<WebView>(R.id.webview)!!.onResume()
	}

	override fun showProgress() {
		requireView().findViewById<ContentLoadingProgressBar>(R.id.progress)?.showMe()
	}


	// endregion

	override val fragmentModule = DI.Module("UniverseAgendaFragmentModule") {
		// The provider builds a new presenter on each lookup and passes this fragment in as its
		// View.
		bind<UniverseAgendaPresenter>() with provider { UniverseAgendaPresenter(instance(), instance(), instance(), this@UniverseAgendaFragment) }
	}

}
