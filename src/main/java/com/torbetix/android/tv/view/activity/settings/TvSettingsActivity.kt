/*
 * Shows the TV settings screen with TvSettingsFragment as the root guided step, and acts as the
 * billing bridge for that screen. Requests to check or buy a subscription go to a BillingManager.
 * The manager answers through the BillingUpdateListener callbacks, and the activity relays each
 * outcome to the UserSubscriptionListener set through setSubscriptionListener. Billing is
 * initialized in onCreate and torn down in onDestroy.
 */
package com.torbetix.android.tv.view.activity.settings

import android.app.Activity
import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import com.android.billingclient.api.Purchase
import com.torbetix.android.R
import com.torbetix.android.billing.BillingManager
import com.torbetix.android.extension.getBoughtSubscriptionId
import com.torbetix.android.extension.hasBoughtSubscription
import com.torbetix.android.tv.presenter.SubscriptionCheckPresenter
import com.torbetix.android.tv.view.fragment.settings.TvSettingsFragment
import com.torbetix.android.view.activity.RootActivity
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class TvSettingsActivity : RootActivity<SubscriptionCheckPresenter.View>(), SubscriptionCheckPresenter.View, BillingManager.BillingUpdateListener, UserSubscriptionBridge {

    //region Override Properties
    override val presenter: SubscriptionCheckPresenter by instance()
    override val layoutResourceId: Int = R.layout.tv_activity_settings
    override val activityModule: DI.Module = DI.Module(name = "TvSettingsActivityModule") {
        bind<SubscriptionCheckPresenter>() with provider {
            SubscriptionCheckPresenter(instance(), instance(), instance(), this@TvSettingsActivity)
        }
    }
    //endregion


    //region Private properties
    private var userSubscriptionListener: UserSubscriptionListener? = null
    /**
     * The manager is created lazily on first use, and this activity receives its update callbacks.
     */
    private val billingManager: BillingManager by lazy { BillingManager(listener = this) }
    //endregion


    //region Override methods
    override fun initializeUI() {
        GuidedStepSupportFragment.addAsRoot(this, TvSettingsFragment(), R.id.main_fragment)
    }

    override fun registerListeners() {}

    override fun showProgress() {}

    override fun hideProgress() {}

    override fun checkIfPremiumSubscriptionHasBeenBought() {
        billingManager.requestPurchases(this)
    }

    override fun startPremiumSubscriptionBuyProcess() {
        // The product id string is passed as given. The outcome comes back through
        // onPurchaseSuccess or onPurchaseError.
        billingManager.initializePurchaseFlow(this, "oltv_1m_bis")
    }

    override fun onBillingReady() {
        presenter.onBillingReady()
    }

    override fun onPurchaseSuccess(purchases: List<Purchase>) {
        // Only a list containing a bought subscription is reported, with the id read from that
        // same list. Any other successful purchase result produces no callback.
        if (purchases.hasBoughtSubscription()) {
            userSubscriptionListener?.onUserSubscriptionPurchaseSuccess(purchases.getBoughtSubscriptionId())
        }
    }

    override fun onPurchaseError() {
        userSubscriptionListener?.onUserSubscriptionPurchaseError()
    }

    /**
     * A successful query always maps to exactly one of subscribed or not subscribed for a
     * registered listener.
     */
    override fun onPurchaseQuerySuccess(purchases: List<Purchase>) {
        if (purchases.hasBoughtSubscription()) {
            userSubscriptionListener?.onUserSubscribed()
        } else {
            userSubscriptionListener?.onUserNotSubscribed()
        }
    }

    override fun onPurchaseQueryError() {
        userSubscriptionListener?.onUserSubscriptionQueryError()
    }
    //endregion


    //region Override Lifecycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Billing starts only after the base setup in super.onCreate has run.
        billingManager.initialize(this)
    }

    override fun onBackPressed() {
        // Back ends the screen with RESULT_OK, so a caller that started it for a result receives
        // OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        billingManager.destroy()
        // The listener is cleared after the manager is destroyed, so no reference to it outlives
        // the activity.
        userSubscriptionListener = null
    }
    //endregion


    //region UserSubscriptionBridge implementation
    override fun setSubscriptionListener(listener: UserSubscriptionListener) {
        // A later call replaces the earlier listener, so only the most recent one receives billing
        // results.
        this.userSubscriptionListener = listener
    }
    //endregion

    companion object {
        const val TV_SETTINGS_REQUEST_CODE = 101
    }
}
