package com.torbetix.android.extension

import com.android.billingclient.api.Purchase

/**
 * Only purchases in the PURCHASED state count; pending ones don't.
 */
fun List<Purchase>.hasBoughtSubscription(): Boolean =
    any { it.purchaseState == Purchase.PurchaseState.PURCHASED }

/**
 * Order id of the first bought purchase, or an empty string when it has none.
 */
fun List<Purchase>.getBoughtSubscriptionId(): String =
    firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }?.orderId ?: ""
