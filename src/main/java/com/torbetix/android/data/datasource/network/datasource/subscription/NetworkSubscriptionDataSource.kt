/*
 * Sends a purchase order id for a user to the subscription API and translates the failures of that
 * call into domain exceptions. The service's Completable goes through onErrorResumeNext, so
 * subscribers see ConnectionException, ServerException or a wrapping RuntimeException instead of
 * the raw error.
 */
package com.torbetix.android.data.datasource.network.datasource.subscription

import com.google.gson.stream.MalformedJsonException
import com.torbetix.android.data.datasource.network.api.SubscriptionApiService
import com.torbetix.android.domain.exceptions.ConnectionException
import com.torbetix.android.domain.exceptions.ServerException

import io.reactivex.Completable

import java.net.UnknownHostException

class NetworkSubscriptionDataSource(private val subscriptionApiService: SubscriptionApiService) : SubscriptionDataSource {

    override fun sendOrderId(userId: Int, orderId: String): Completable = subscriptionApiService.sendOrderId(userId, orderId).onErrorResumeNext(manageExceptions())

    /**
     * Maps an unreachable host to ConnectionException and unparsable JSON to ServerException. Any
     * other error is wrapped in a RuntimeException that keeps the original as its cause.
     */
    private fun <T : Throwable> manageExceptions(): (T) -> Completable = {
        when (it) {
            is UnknownHostException -> Completable.error(ConnectionException())

            is MalformedJsonException -> Completable.error(ServerException())

            else -> Completable.error(RuntimeException(it))
        }
    }
}
