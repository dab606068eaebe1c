/*
 * Runs Google Play billing through one BillingClient: it connects, queries purchases and
 * subscription prices, launches purchase flows, and acknowledges signature-verified purchases.
 * Results reach callers in two ways: older screens get them through a BillingUpdateListener, and
 * the shared instance gets them through per-call callbacks. When a purchase flow is launched, the
 * products and its finish callback are kept in fields. The client's purchases listener reads them
 * when the flow ends, then clears the callback. Purchase queries are async calls wrapped in RxJava
 * Singles; getPurchases and getCurrentPurchase block on them, so they must run off the main
 * thread.
 */
package com.torbetix.android.billing

import android.app.Activity
import android.content.Context
import androidx.annotation.WorkerThread
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.torbetix.android.data.extension.info
import com.torbetix.android.data.extension.warn
import com.torbetix.android.domain.model.Product
import com.torbetix.android.domain.model.findByProductId
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.IOException

/**
 * The older screens build it with their listener and give it a context in initialize; the shared
 * instance is built with the application context and reports through the callbacks of its calls.
 */
class BillingManager constructor(private val listener: BillingUpdateListener?) {

    /**
     * The client is built at once, but it only connects once init is called.
     */
    constructor(applicationContext: Context) : this(null) {
        billingClient = newClient(applicationContext)
    }

    interface BillingUpdateListener {
        fun onBillingReady()
        fun onPurchaseSuccess(purchases: List<Purchase>)
        fun onPurchaseError()
        fun onPurchaseQuerySuccess(purchases: List<Purchase>)
        fun onPurchaseQueryError()
    }

    /**
     * Set only when a purchase flow actually launches, and cleared once it is invoked, so each
     * flow reports at most once.
     */
    private var onPurchaseFlowFinished: ((Boolean) -> Unit)? = null
    /**
     * The products passed to the last launched flow; the purchases listener matches the bought
     * item against them.
     */
    private var products = listOf<Product>()

    /**
     * Either this constructor or initialize must set it before any other call, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient

    private fun newClient(context: Context) =
        BillingClient.newBuilder(context)
            .setListener { billingResult, purchases ->
                if (
                    billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
                    purchases != null
                ) {
                    val verifiedPurchases = checkPurchases(purchases)
                    // The older screens get the verified purchases through their listener. Otherwise
                    // true only if a signature-verified, PURCHASED purchase matches the products
                    // stored when the flow was launched. This call blocks until both purchase
                    // queries answer.
                    listener?.onPurchaseSuccess(verifiedPurchases)
                        ?: onPurchaseFlowFinished?.invoke((getCurrentPurchase(products) != null))
                    // Cleared so that a later, unrelated purchases update can't call an earlier
                    // flow's callback.
                    onPurchaseFlowFinished = null
                } else {
                    // Any non-OK result, including a user cancel, or OK with null purchases,
                    // reports false to the pending flow; the older listener isn't told here.
                    onPurchaseFlowFinished?.invoke(false)
                    onPurchaseFlowFinished = null
                }
            }
            .enablePendingPurchases()
            .build()

    private fun acknowledgePurchases(purchases: List<Purchase>) {

        // Acknowledgement is async and its result is only logged, so a failure leaves the purchase
        // unacknowledged until the next check.
        purchases.forEach { purchase ->
            //  Acknowledge purchase
            if (purchase.isAcknowledged == false) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                billingClient.acknowledgePurchase(
                    acknowledgePurchaseParams
                ) { acknowledgePurchaseResult ->
                    if (acknowledgePurchaseResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        info("Acknowledged purchase!")
                    } else {
                        warn("Error acknowledging purchase: ${acknowledgePurchaseResult.debugMessage}")
                    }
                }
            }
        }
    }

    private fun checkPurchases(purchases: List<Purchase>): List<Purchase> {
        // Only signature-verified purchases in the PURCHASED state are acknowledged and returned, so
        // PENDING ones wait for a later check.
        return purchases
            .filter { isValidSignature(it.originalJson, it.signature) }
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            .also {
                // Acknowledging starts here but isn't awaited; the filtered list is returned
                // unchanged.
                acknowledgePurchases(it)
            }
    }

    /**
     * Consumes by purchase token; the optional callback gets the library's result and token.
     */
    fun consumePurchase(
        purchase: Purchase,
        result: ((billingResult: BillingResult, purchaseToken: String?) -> Unit)? = null
    ) {
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient.consumeAsync(params) { billingResult, outToken -> result?.invoke(billingResult, outToken) }
    }

    /**
     * Emits productId to (price, currency code) for subscriptions, or an error if the query fails
     * or returns nothing.
     */
    fun fetchProductsPrice(productIds: List<String>) : Single<Map<String, Pair<Double, String>>> {

        return Single.create<Map<String, Pair<Double, String>>> { emitter ->

            val productList = productIds.map { productId ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            }

            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build()

            billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || productDetailsList.isNullOrEmpty()) {
                    emitter.tryOnError(Exception())
                } else {
                    val map = mutableMapOf<String, Pair<Double, String>>()
                    // IDs missing from the answer, or without offers or pricing phases, are left
                    // out of the map rather than failing it.
                    productIds.forEach { productId ->
                        productDetailsList.firstOrNull {
                            it.productId == productId
                        }?.subscriptionOfferDetails?.first()?.pricingPhases?.pricingPhaseList?.first()?.let {
                            // The price comes from micros; for example, 4_990_000 becomes 4.99,
                            // paired with a code such as "EUR".
                            map[productId] = (it.priceAmountMicros / 1_000_000.0) to (it.priceCurrencyCode)
                        }
                    }

                    emitter.onSuccess(map)
                }
            }
        }


    }

    /**
     * Blocks with blockingGet until both queries answer, so it must not run on the main thread.
     */
    @WorkerThread
    private fun getPurchases(): List<Purchase> {

        val result = mutableListOf<Purchase>()

        // A failed query becomes an empty list, so this method never throws on query errors; it
        // just returns fewer purchases.
        val subs = queryPurchasesSync(BillingClient.ProductType.SUBS)
            .onErrorReturn { listOf() }
            .subscribeOn(Schedulers.io())

        val inapp = queryPurchasesSync(BillingClient.ProductType.INAPP)
            .onErrorReturn { listOf() }
            .subscribeOn(Schedulers.io())

        // Both queries run concurrently on the IO scheduler; subscriptions are added before in-app
        // purchases, which fixes the order getCurrentPurchase searches.
        Single.zip(subs, inapp) { subsList, inAppList ->
            result.addAll(subsList)
            result.addAll(inAppList)
        }.blockingGet()

        return result
    }

    /**
     * An IOException from verification counts as an invalid signature; other exceptions propagate
     * to the caller.
     */
    private fun isValidSignature(signedData: String, signature: String) = try {
        Security.verifyPurchase("BASE64_ENCODED_PUBLIC_KEY_PLACEHOLDER", signedData, signature)
    } catch (e: IOException) {
        false
    }

    /**
     * Despite the name, this wraps the async query; a non-OK result emits an error, and nothing is
     * emitted once the subscriber has disposed.
     */
    private fun queryPurchasesSync(productType: String) =
        Single.create<List<Purchase>> { emitter ->
            val queryPurchaseParams =
                QueryPurchasesParams.newBuilder()
                    .setProductType(productType)
                    .build()

            billingClient.queryPurchasesAsync(
                queryPurchaseParams
            ) { billingResult, list ->
                if (!emitter.isDisposed) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && emitter.isDisposed == false) {
                        emitter.onSuccess(list)
                    } else {
                        emitter.onError(Throwable())
                    }
                }
            }
        }

    /**
     * Returns the first purchase (subscriptions before in-app) that is PURCHASED,
     * signature-verified and matches a given product, or null; it blocks like getPurchases.
     */
    fun getCurrentPurchase(products: List<Product>) = getPurchases().firstOrNull { purchase ->
        purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
            isValidSignature(purchase.originalJson, purchase.signature) &&
            products.findByProductId(purchase.products) != null
    }

    fun init() {
        // Only a successful setup triggers work; a disconnect is ignored and nothing reconnects.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Existing unacknowledged purchases are acknowledged on each successful
                    // connection, before the listener hears the client is ready.
                    checkPurchases(getPurchases())
                    listener?.onBillingReady()
                }
            }
        })
    }

    /**
     * Builds a client bound to the given context and connects it at once.
     */
    fun initialize(context: Context) {
        billingClient = newClient(context)
        init()
    }

    /**
     * Ends the client's connection; a later call needs initialize to build and connect a new
     * client.
     */
    fun destroy() = billingClient.endConnection()

    /**
     * Reports the signature-verified subscriptions bought, or the failure of the query.
     */
    fun requestPurchases(context: Context) {
        // Only subscriptions are queried; the listener gets just the verified, PURCHASED ones, and
        // each of them gets acknowledged.
        queryPurchasesSync(BillingClient.ProductType.SUBS)
            .subscribe({ listener?.onPurchaseQuerySuccess(checkPurchases(it)) }, { listener?.onPurchaseQueryError() })
    }

    /**
     * A bought subscription reaches the listener from the purchases listener; a flow that can't
     * start or ends in a failure reports an error.
     */
    fun initializePurchaseFlow(activity: Activity, productId: String) =
        launchPurchaseFlow(activity, BillingClient.ProductType.SUBS, productId, listOf()) { listener?.onPurchaseError() }

    /**
     * Queries details for one product and opens the flow with its first subscription offer. A
     * product with no subscription offer reports false without opening a flow. The final result
     * arrives later through the client's purchases listener.
     */
    fun launchPurchaseFlow(
        activity: Activity,
        productType: String,
        productId: String,
        products: List<Product>,
        onPurchaseFlowFinished: ((Boolean) -> Unit)
    ) {
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(productType)
                            .build()
                    )
                ).build()

        billingClient.queryProductDetailsAsync(
            queryProductDetailsParams
        ) { billingResult, productDetailsList ->

            val productDetail = productDetailsList?.find { it.productId == productId }
            val offerToken = productDetail?.subscriptionOfferDetails?.firstOrNull()?.offerToken

            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetail != null && offerToken != null) {

                val productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetail)

                        .setOfferToken(offerToken)
                        .build()
                )

                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build()

                // Stored before launching so the purchases listener finds them when the flow ends;
                // a second launch overwrites the first one's callback.
                this.products = products
                this.onPurchaseFlowFinished = onPurchaseFlowFinished

                val billingResult = billingClient.launchBillingFlow(activity, billingFlowParams)
                // A flow that can't start reports false at once and clears the stored callback.
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    this.onPurchaseFlowFinished?.invoke(false)
                    this.onPurchaseFlowFinished = null
                }
            } else {
                // Calls the parameter directly, since nothing was stored when the details query
                // failed.
                onPurchaseFlowFinished(false)
            }

        }
    }

}
