/*
 * Contract for reporting a user's order id, completing without a value.
 */
package com.torbetix.android.data.datasource.network.datasource.subscription

import io.reactivex.Completable

interface SubscriptionDataSource {

    fun sendOrderId(userId: Int, orderId: String): Completable
}
