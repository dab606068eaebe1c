/*
 * Hosts a web view for a subscription page and connects it to in-app billing through a presenter.
 * Page-start, page-finish and URL-loading events from the web view go to the presenter, which
 * drives the fragment back through its View methods: progress, loading URLs, opening
 * authentication or confirmation screens, and starting a purchase. The billing manager is created
 * lazily, initialized in onViewCreated and destroyed in onDestroyView. Purchase results reach the
 * presenter through a listener holding only a weak reference to it, and results of the launched
 * activities come back through onActivityResult.
 */
package com.torbetix.android.view.fragment.olplay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import com.android.billingclient.api.Purchase
import com.torbetix.android.R
import com.torbetix.android.billing.BillingManager
import com.torbetix.android.data.extension.error
import com.torbetix.android.extension.addWebViewParameterToUrl
import com.torbetix.android.extension.getBoughtSubscriptionId
import com.torbetix.android.extension.hasBoughtSubscription
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.navigator.navigateToAuthenticationWebViewActivityForResult
import com.torbetix.android.navigator.navigateToSubscriptionConfirmationWebViewActivity
import com.torbetix.android.presenter.olplay.OlPlaySubscriptionPresenter
import com.torbetix.android.view.activity.olplay.ReloadTabsBridge
import com.torbetix.android.view.fragment.RootFragment
import com.torbetix.android.view.webviewclient.OLWebViewClient
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.fragment_webview.*
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class OlPlaySubscriptionFragment : RootFragment<OlPlaySubscriptionPresenter.View>(), OlPlaySubscriptionPresenter.View {

    companion object {
        fun newInstance(): OlPlaySubscriptionFragment {
            val fragment = OlPlaySubscriptionFragment()
            return fragment
        }
    }

    override val presenter: OlPlaySubscriptionPresenter by instance()

    override val layoutResourceId: Int = R.layout.fragment_webview

    /**
     * The binding is a provider, so each lookup from this module builds a new presenter, always
     * with this fragment as its view.
     */
    override val fragmentModule: DI.Module = DI.Module("OlPlaySubscriptionFragmentModule") {
        bind<OlPlaySubscriptionPresenter>() with provider {
            OlPlaySubscriptionPresenter(
                    sendOrderIdUseCase = instance(),
                    errorHandler = instance(),
                    persistence = instance(),
                    olTracker = instance(),
                    view = this@OlPlaySubscriptionFragment
            )
        }
    }

    /**
     * The lambdas read presenter only when a callback fires, so building this client at field
     * initialization does not resolve the presenter early. Whether a URL load is overridden is the
     * presenter's decision.
     */
    private val webViewClient: WebViewClient = OLWebViewClient(
            onPageStarted = { presenter.onPageStarted() },
            onPageFinished = { _, _ -> presenter.onPageFinished() },
            shouldOverrideUrlLoading = { presenter.shouldOverrideUrlLoading(it.toString()) }
    )

    /**
     * Being lazy, the manager and its listener are built on first use, here in onViewCreated. The
     * listener gets only a WeakReference, so billing callbacks that arrive after the presenter is
     * gone are dropped.
     */
    private val subscriptionBuyer: BillingManager by lazy {
        BillingManager(OlPlaySubscriptionBillingListener(WeakReference(presenter)))
    }

    // -------------------------------------------------------------------------------------
    // region LIFECYCLE
    // -------------------------------------------------------------------------------------

    @SuppressLint("SetJavaScriptEnabled")
    override fun initializeUI() {
        webview.webViewClient = webViewClient
        // JavaScript is enabled so the subscription page's scripts run.
        webview.settings.javaScriptEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The manager must be initialized before launchSubscriptionFlow uses it; onDestroyView
        // releases it, so a recreated view initializes it again.
        subscriptionBuyer.initialize(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscriptionBuyer.destroy()
    }

    override fun registerListeners() {
        // Do nothing
    }

    override fun onResume() {
        super.onResume()
        // The web view is resumed and paused together with the fragment.
        webview.onResume()
    }

    override fun onPause() {
        super.onPause()
        webview.onPause()
    }

    // -------------------------------------------------------------------------------------
    // endregion
    // -------------------------------------------------------------------------------------

    // -------------------------------------------------------------------------------------
    // region NAVIGATION
    // -------------------------------------------------------------------------------------

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Authentication counts only when it returns RESULT_OK, while the confirmation result is
        // passed on whatever its result code. Any other request code goes to the default handling.
        when (requestCode) {
            // Authentication request
            4 -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onUserLoggedIn()
                }
            }
            // Subscription confirmation request
            10 -> presenter.onBackFromSubscriptionConfirmation()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun navigateToAuthentication() {
        navigateToAuthenticationWebViewActivityForResult(fragment = this)
    }

    override fun navigateToSubscriptionConfirmation() {
        navigateToSubscriptionConfirmationWebViewActivity(fragment = this)
    }

    /**
     * If the host activity is missing or does not implement ReloadTabsBridge, nothing is reloaded.
     */
    override fun reloadTabs() {
        (activity as? ReloadTabsBridge)?.reloadTabs()
    }

    // -------------------------------------------------------------------------------------
    // endregion
    // -------------------------------------------------------------------------------------

    // -------------------------------------------------------------------------------------
    // region DISPLAY
    // -------------------------------------------------------------------------------------

    override fun showProgress() {
        // The synthetic view can be null once the view is gone, and the safe call then skips it.
        progress?.showMe()
    }

    override fun hideProgress() {
        progress?.hideMe()
    }

    override fun loadUrl(url: String) {
        // Every URL is passed through addWebViewParameterToUrl before loading, including those the
        // presenter supplies.
        val parametrizedUrl = addWebViewParameterToUrl(url)
        webview.loadUrl(parametrizedUrl)
    }

    // -------------------------------------------------------------------------------------
    // endregion
    // -------------------------------------------------------------------------------------

    // =============================================================================
    // Nested classes
    // =============================================================================

    class OlPlaySubscriptionBillingListener(
            private val presenter: WeakReference<OlPlaySubscriptionPresenter>
    ) : BillingManager.BillingUpdateListener {
        override fun onBillingReady() {
            // Do nothing
        }

        /**
         * The presenter hears only of purchases that include a bought subscription, with the id
         * taken from that list.
         */
        override fun onPurchaseSuccess(purchases: List<Purchase>) {
            if (purchases.hasBoughtSubscription()) {
                presenter.get()?.onSubscriptionBought(purchases.getBoughtSubscriptionId())
            }
        }

        override fun onPurchaseError() {
            error("Purchase error")
        }

        override fun onPurchaseQuerySuccess(purchases: List<Purchase>) {
            // Do nothing
        }

        override fun onPurchaseQueryError() {
            // Do nothing
        }
    }

    /**
     * When the fragment has no activity, no purchase flow starts. The product id is fixed, so this
     * screen offers only that one subscription.
     */
    override fun launchSubscriptionFlow() {
        activity?.let {
            subscriptionBuyer.initializePurchaseFlow(
                    it,
                    "oltv_1m_bis"
            )
        }
    }
}
