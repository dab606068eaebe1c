/*
 * Declares a Retrofit call that reports a store purchase order to the back end and only signals
 * success or failure through a Completable.
 */
package com.torbetix.android.data.datasource.network.api

import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.domain.constants.buildType

import io.reactivex.Completable

import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SubscriptionApiService {

    companion object {
        const val DEFAULT_STORE_TYPE = "PLAY_STORE"

        /**
         * Joins the shared endpoint with the mobileappstoresapi/ segment.
         */
        val ENDPOINT = Constants.endpointUrl(buildType("release")) + "mobileappstoresapi/"
    }

    /**
     * Retrofit URL-encodes both path values. For example, userId 42 and orderId abc give the
     * relative path mobileappstores/LinkPurchase/Customer/42/Purchase/abc?storeType=PLAY_STORE
     * when storeType keeps its default.
     */
    @POST("mobileappstores/LinkPurchase/Customer/{userId}/Purchase/{orderId}")
    fun sendOrderId(@Path("userId") userId: Int,
                    @Path("orderId") orderId: String,
                    @Query("storeType") storeType: String = DEFAULT_STORE_TYPE): Completable
}
