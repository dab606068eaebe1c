/*
 * Callbacks for subscription query results and purchase outcomes; successful purchases carry an
 * order id.
 */
package com.torbetix.android.tv.view.activity.settings

interface UserSubscriptionListener {
    fun onUserSubscribed()
    fun onUserNotSubscribed()
    fun onUserSubscriptionQueryError()
    fun onUserSubscriptionPurchaseError()
    fun onUserSubscriptionPurchaseSuccess(orderId: String)
}
