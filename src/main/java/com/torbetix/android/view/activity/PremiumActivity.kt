/*
 * Base class for activities that gate video playback and sell a premium subscription through the
 * billing library. Billing starts in onCreate and is torn down, together with the premium
 * presenter, in onDestroy. The BillingManager reports back through the BillingUpdateListener
 * callbacks here, which turn purchase lists into presenter events. In the other direction, the
 * presenter drives the flow through the PremiumPresenter.View methods: checking existing
 * purchases, starting a purchase or opening the subscription web screens. Activity results with
 * codes 3 and 10 feed its subscription steps.
 */
package com.torbetix.android.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.android.billingclient.api.Purchase
import com.torbetix.android.billing.BillingManager
import com.torbetix.android.domain.constants.Screen
import com.torbetix.android.extension.getBoughtSubscriptionId
import com.torbetix.android.extension.hasBoughtSubscription
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.navigator.navigateSubscriptionWebViewActivity
import com.torbetix.android.navigator.navigateToSubscriptionConfirmationWebViewActivity
import com.torbetix.android.navigator.navigateToVideoPlayerActivity
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.presenter.PremiumPresenter
import org.kodein.di.direct
import org.kodein.di.instance

abstract class PremiumActivity<V : Presenter.View> : RootActivity<V>(), PremiumPresenter.View, BillingManager.BillingUpdateListener, PremiumBridge {

    /**
     * The screen presenters hold no premium steps, so the premium presenter is built here from the
     * shared bindings, with this activity as its view.
     */
    private val premiumPresenter: PremiumPresenter<PremiumPresenter.View> by lazy {
        PremiumPresenter(direct.instance(), direct.instance(), direct.instance(), direct.instance(), direct.instance(), this)
    }

    abstract val screen: Screen

    /**
     * Created lazily with this activity as its listener, so every billing callback below arrives
     * on this instance. It is first touched by initializeBilling in onCreate.
     */
    private val billingManager: BillingManager by lazy { BillingManager(listener = this) }

    private fun initializeBilling() {
        billingManager.initialize(this)
    }

    /**
     * The answer arrives later in onPurchaseQuerySuccess or onPurchaseQueryError.
     */
    override fun checkIfPremiumSubscriptionHasBeenBought() {
        billingManager.requestPurchases(this)
    }

    override fun navigateToSubscriptionConfirmation() {
        navigateToSubscriptionConfirmationWebViewActivity(this)
    }

    override fun navigateToSubscriptionWeb() {
        navigateSubscriptionWebViewActivity(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Code 3 matters only when the launched screen reports RESULT_OK, whereas code 10
            // reaches the presenter whatever the result code.
            3 -> {
                if (resultCode == Activity.RESULT_OK) {
                    premiumPresenter.onBecomePremiumRequest()
                }
            }
            10 -> premiumPresenter.onBackFromSubscriptionConfirmation()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBillingReady() {
        premiumPresenter.onBillingReady()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeBilling()
    }

    /**
     * super.onDestroy runs first, then the presenter and the billing manager are released.
     */
    override fun onDestroy() {
        super.onDestroy()
        premiumPresenter.destroy()
        billingManager.destroy()
    }

    /**
     * Purchase and query failures only hide the progress indicator, and the presenter is not told.
     */
    override fun onPurchaseError() {
        hideProgress()
    }

    override fun onPurchaseQueryError() {
        hideProgress()
    }

    override fun onPurchaseQuerySuccess(purchases: List<Purchase>) {
        if (purchases.hasBoughtSubscription()) {
            premiumPresenter.onPremiumSubscriptionPreviouslyBought()
        } else {
            premiumPresenter.onPremiumSubscriptionNotPreviouslyBought()
        }
    }

    /**
     * A successful purchase list without a bought subscription is ignored. Otherwise the presenter
     * receives the bought subscription's id.
     */
    override fun onPurchaseSuccess(purchases: List<Purchase>) {
        if (purchases.hasBoughtSubscription()) {
            premiumPresenter.onPremiumSubscriptionPurchaseSuccess(purchases.getBoughtSubscriptionId())
        }
    }

    override fun onVideoPermissionGranted(video: MediaItemView.VideoView) {
        // The abstract screen value is passed to the player along with the video's id and title.
        navigateToVideoPlayerActivity(this, video.dailymotionId, video.title, screen)
    }

    override fun onVideoPermissionRequestFromBridge(video: MediaItemView.VideoView) {
        // Requests from the bridge go through the premium presenter instead of opening the player
        // here.
        premiumPresenter.onVideoPermissionRequest(video)
    }

    override fun startPremiumSubscriptionBuyProcess() {
        // Starts the store purchase flow for this fixed product id.
        billingManager.initializePurchaseFlow(this, "oltv_1m_bis")
    }

}
