package com.torbetix.android.presenter.subscription

import android.app.Activity
import androidx.annotation.StringRes
import com.android.billingclient.api.Purchase
import com.torbetix.android.R
import com.torbetix.android.billing.BillingManager
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.purchase.SendInAppPurchaseInfoUseCase
import com.torbetix.android.domain.model.Product
import com.torbetix.android.domain.model.findByProductId
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.interactor.IsUserSubscribedUseCase
import com.torbetix.android.interactor.subscription.GetProductsUseCase
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

/**
 * Drives the subscription screen: it loads the products, asks for login before a purchase, then
 * reports the purchase to the backend.
 */
class SubscriptionPresenter constructor(
    private val sendInAppPurchaseInfoUseCase: SendInAppPurchaseInfoUseCase,
    private val billingManager: BillingManager,
    private val isUserSubscribedUseCase: IsUserSubscribedUseCase,
    private val getProductsUseCase: GetProductsUseCase,
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: View
) : Presenter<SubscriptionPresenter.View>(errorHandler, persistence, olTracker, view) {

    interface View : Presenter.View {
        fun provideActivity(): Activity
        fun launchSubscriptionFlow(skuId: String)
        fun onSubscriptionSuccess()
        fun showMessageError(@StringRes messageResourceId: Int)
        fun showSubscriptionError(@StringRes messageResourceId: Int)
        fun updateLoginBlockVisibility(isVisible: Boolean)
        fun showItems(items: List<Product>)
        fun navigateToAuthentication()
    }

    /**
     * Filled only by a successful fetch. A purchase is matched back against this list, so while it
     * is empty a finished purchase is never reported.
     */
    private var products: List<Product> = emptyList()
    /**
     * Remembers that subscribing was cut short by the login screen, so onUserLoggedIn can resume
     * it once.
     */
    private var shouldLaunchSubscriptionFlowAfterLogin = false

    /**
     * onUserLoggedIn reads this only when shouldLaunchSubscriptionFlowAfterLogin is true, and that
     * flag is only set after this is assigned.
     */
    lateinit var selectedItem: Product

    override fun initialize() {
        //The user has got an account -> don't show the "login block"
        view.updateLoginBlockVisibility(!persistence.hasOLAccessToken())

        view.showProgress()
        getProductsUseCase.execute(
            GetProductsUseCase.Params(),
            onResult = {
                products = it
                view.hideProgress()
                view.showItems(it)
            },
            onError = {
                view.hideProgress()
                view.showMessageError(R.string.subscription_products_fetch_error)
            }
        )
    }

    fun onSubscribeButtonItemClick(item: Product) {
        // Stored before the login check so the flow launched after login uses this same product.
        this.selectedItem = item
        if (!persistence.hasOLAccessToken()) {
            shouldLaunchSubscriptionFlowAfterLogin = true
            view.navigateToAuthentication()
        } else {
            launchSubscriptionFlow(item)
        }
    }

    fun onUserLoggedIn() {
        view.updateLoginBlockVisibility(false)
        view.showProgress()
        isUserSubscribedUseCase.execute(
            onResult = { isSubscribed ->
                if (persistence.hasUser()) {
                    // Tracking identifiers are refreshed on every login result, whether or not the
                    // user is subscribed.
                    olTracker.setSubscriptionIdentifiers(persistence.user)
                } else {
                    olTracker.setSubscriptionIdentifiers(null)
                }
                view.hideProgress()
                if (isSubscribed.isSubscribed) {
                    // An existing subscription ends the flow here, and no new purchase is
                    // launched.
                    view.onSubscriptionSuccess()
                } else if (shouldLaunchSubscriptionFlowAfterLogin) {
                    // Reset before launching so a later login result cannot open the purchase flow
                    // a second time.
                    shouldLaunchSubscriptionFlowAfterLogin = false
                    launchSubscriptionFlow(selectedItem)
                }
            },
            onError = errorCallback { message ->
                view.hideProgress()
                view.showError(message)
            }
        )
    }

    private fun launchSubscriptionFlow(product: Product) {
        // "subs" is the Play Billing product type for subscriptions.
        billingManager.launchPurchaseFlow(
            view.provideActivity(),
            "subs",
            product.productId,
            products
        ) { successful ->
            //The subscription purchase was a success
            if (successful) {
                // With no current purchase for the known products, nothing is sent to the backend.
                val currentPurchase = billingManager.getCurrentPurchase(products) ?: return@launchPurchaseFlow
                onPremiumSubscriptionPurchaseSuccess(currentPurchase)
            }
        }
    }

    private fun onPremiumSubscriptionPurchaseSuccess(purchase: Purchase) {
        // A purchase whose products match nothing in the fetched list is dropped before any
        // progress is shown.
        val originalItem = findByProductId(products, purchase.products) ?: return

        view.showProgress()

        val itemId = originalItem.id
        val itemPrice = originalItem.price
        val itemSku = originalItem.productId
        // A null order id is sent as an empty string.
        val orderId = purchase.orderId ?: ""
        val purchaseToken = purchase.purchaseToken
        val developerPayload = purchase.developerPayload

        sendInAppPurchaseInfoUseCase.execute(
            params = SendInAppPurchaseInfoUseCase.Params(
                itemId,
                itemPrice,
                itemSku,
                orderId,
                purchaseToken,
                developerPayload
            ),
            onResult = {
                view.hideProgress()
                when (it) {
                    SendInAppPurchaseInfoUseCase.Result.SUCCESS -> {
                        view.onSubscriptionSuccess()
                        //If we do not have a renewal period for this item, that means it's a one-shot payment -> consume it
                        if (originalItem.renewalPeriod == null) {
                            // Consumed only after the backend confirms the purchase; items with a
                            // renewal period are never consumed here.
                            billingManager.consumePurchase(purchase)
                        }
                    }
                    // For PENDING and ERROR the purchase is kept unconsumed and only a message is
                    // shown.
                    SendInAppPurchaseInfoUseCase.Result.PENDING -> {
                        view.showSubscriptionError(R.string.subscription_check_pending_after_purchase)
                    }
                    SendInAppPurchaseInfoUseCase.Result.ERROR -> {
                        view.showSubscriptionError(R.string.subscription_check_error)
                    }
                }
            },
            onError = errorCallback {
                view.hideProgress()
                view.showSubscriptionError(R.string.subscription_check_error)
            }
        )
    }

    override fun destroy() {
        sendInAppPurchaseInfoUseCase.clear()
        isUserSubscribedUseCase.clear()
        getProductsUseCase.clear()
    }
}
