/*
 * Implements the user repository by forwarding the OAuth, token-refresh, logout and order-id calls
 * to the user and subscription network sources. Tokens are read from persistence when each method
 * is called. getUser returns the persisted user unless it is forced or absent. Otherwise it
 * fetches the user with the stored access token and writes the result back into persistence.
 */
package com.torbetix.android.data.repository

import com.torbetix.android.data.datasource.network.datasource.subscription.SubscriptionDataSource
import com.torbetix.android.data.datasource.network.datasource.user.UserDataSource
import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.exceptions.NoAccessTokenException
import com.torbetix.android.domain.model.OLCredentials
import com.torbetix.android.domain.model.User
import com.torbetix.android.domain.repository.UserRepository
import io.reactivex.Completable
import io.reactivex.Single

class OLUserRepository(
    private val networkUser: UserDataSource,
    private val networkSubscription: SubscriptionDataSource,
    private val persistence: Persistence
) : UserRepository {

    override fun getOauthUrl(appVersion: String): Single<String> {
        return networkUser.getOauthUrl(appVersion)
    }

    override fun authenticateOauth(oauthToken: String, oauthVerifier: String): Single<OLCredentials> {
        return networkUser
            .authenticateOauth(oauthToken, oauthVerifier)
            .map { it.toModel() }
    }

    override fun refreshToken(): Single<Unit> {
        // The refresh response is discarded, and map {} turns any successful result into Unit.
        return networkUser.refreshToken(persistence.oLRefreshToken).map {}
    }

    override fun sendOrderId(userId: Int, orderId: String): Completable {
        return networkSubscription
            .sendOrderId(userId, orderId)
    }

    override fun logout(): Completable {
        return networkUser.logout(persistence.oLToken)
    }

    override fun getUser(forceUpdate: Boolean): Single<User> {
        // The token check and the fallback Single are evaluated on every call, even when the
        // persisted user is returned instead.
        val cached = if (persistence.hasOLAccessToken()) {
            networkUser.getUser(persistence.oLToken)
                .map { user -> persistence.user = user; user }
        } else {
            // Without a stored access token, the fetch path fails with NoAccessTokenException
            // rather than calling the network.
            Single.error(NoAccessTokenException())
        }

        // Example: with forceUpdate false and a stored user, the stored user is returned directly;
        // with forceUpdate true, the fetch or error path is returned.
        return if (!forceUpdate && persistence.hasUser()) {
            Single.just(persistence.user)
        } else {
            cached
        }
    }

}
