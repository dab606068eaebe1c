/*
 * Immutable report of an in-app purchase; the platform and payment-method codenames take defaults
 * when omitted.
 */
package com.torbetix.android.data.model.insys.request

data class InsysSendInAppPurchaseInfoRequest(
    val tokenValue: String,
    val productCodename: String,
    val expectedAmount: String,
    val parameters: Parameters,
    val platformCodename: String = "android",
    val paymentMethodCodename: String = "google-in-app",
) {
    /**
     * Groups the purchase identifiers and a payload, all as non-null strings.
     */
    data class Parameters(val productId: String, val orderId: String, val purchaseToken: String, val payload: String)
}
