/*
 * Works out whether the signed-in user should be treated as subscribed, yielding a Result with
 * that flag and any purchase-info send outcome. Without a stored OL token the answer is false at
 * once. Otherwise the user is fetched, and a premium user is subscribed. For any other user, the
 * code loads the product list, asks the billing manager for the current purchase and matches it to
 * a product. It then sends that purchase's details upstream. A SUCCESS reply marks the user
 * subscribed and, for products without a renewal period, consumes the purchase.
 */
package com.torbetix.android.interactor

import com.torbetix.android.billing.BillingManager
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.interactor.purchase.SendInAppPurchaseInfoUseCase
import com.torbetix.android.domain.interactor.user.GetUserUseCase
import com.torbetix.android.domain.model.findByProductId
import com.torbetix.android.interactor.subscription.GetProductsUseCase
import io.reactivex.Single

class IsUserSubscribedUseCase(
        private val getUserUseCase: GetUserUseCase,
        private val sendInAppPurchaseInfoUseCase: SendInAppPurchaseInfoUseCase,
        private val getProductsUseCase: GetProductsUseCase,
        private val billingManager: BillingManager,
        private val persistence: Persistence,
        executor: Executor
) : SingleInteractor<Unit, IsUserSubscribedUseCase.Result>(executor) {

    /**
     * sendInAppPurchaseInfoResult stays null on every short-circuit path and is set only when
     * purchase info was actually sent.
     */
    data class Result(
            val isSubscribed: Boolean,
            val sendInAppPurchaseInfoResult: SendInAppPurchaseInfoUseCase.Result? = null
    )

    override fun buildSingle(): Single<Result> {
        return if (!persistence.hasOLToken()) {
            Single.just(Result(false))
        } else {
            getUserUseCase.buildSingle(GetUserUseCase.Params(true))
                    .flatMap { user ->
                        if (user.premium) {
                            Single.just(Result(true))
                        } else {
                            // blockingGet blocks the thread running this flatMap until products
                            // arrive; if loading fails, the exception is thrown inside the lambda
                            // and RxJava delivers it as the stream's error.
                            val products = getProductsUseCase.buildSingle(GetProductsUseCase.Params()).blockingGet()
                            // These early returns leave only the flatMap lambda, ending the chain
                            // with Result(false) when there is no purchase or no matching product.
                            val currentPurchase = billingManager.getCurrentPurchase(products) ?: return@flatMap Single.just(Result(false))
                            val product = products.findByProductId(currentPurchase.products) ?: return@flatMap Single.just(Result(false))
                            sendInAppPurchaseInfoUseCase.buildSingle(SendInAppPurchaseInfoUseCase.Params(
                                    productCodename = product.id,
                                    price = product.price,
                                    productId = product.productId,
                                    orderId = currentPurchase.orderId ?: "",
                                    purchaseToken = currentPurchase.purchaseToken,
                                    payload = currentPurchase.developerPayload
                            )).map {
                                // Any reply other than SUCCESS gives isSubscribed false but still
                                // passes the reply back to the caller.
                                val isSubscribed = it == SendInAppPurchaseInfoUseCase.Result.SUCCESS
                                // Non-renewing products are consumed once the purchase has been accepted
                                if (isSubscribed && product.renewalPeriod == null) {
                                    billingManager.consumePurchase(currentPurchase)
                                }
                                Result(isSubscribed, it)
                            }
                        }
                    }
        }
    }
}
