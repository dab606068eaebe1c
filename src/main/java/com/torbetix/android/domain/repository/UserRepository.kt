/*
 * Handles account access: user lookup, OAuth URL retrieval and token exchange, token refresh,
 * logout and order reporting.
 */
package com.torbetix.android.domain.repository

import com.torbetix.android.domain.model.OLCredentials
import com.torbetix.android.domain.model.User
import io.reactivex.Completable
import io.reactivex.Single

interface UserRepository {
    fun getUser(forceUpdate: Boolean): Single<User>
    fun getOauthUrl(appVersion: String): Single<String>
    fun authenticateOauth(oauthToken: String, oauthVerifier: String): Single<OLCredentials>
    /**
     * The Completable results here report only success or failure.
     */
    fun sendOrderId(userId: Int, orderId: String): Completable
    fun refreshToken(): Single<Unit>
    fun logout(): Completable
}
