/*
 * Checks for and buys a premium subscription, reporting outcomes to a set listener.
 */
package com.torbetix.android.tv.view.activity.settings

interface UserSubscriptionBridge {
    fun setSubscriptionListener(listener: UserSubscriptionListener)
    fun checkIfPremiumSubscriptionHasBeenBought()
    fun startPremiumSubscriptionBuyProcess()
}
