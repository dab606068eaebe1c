/*
 * Declares the user-account network operations: building the OAuth login URL, exchanging the OAuth
 * token and verifier, fetching the profile, logging out and refreshing tokens, each as one RxJava
 * result.
 */
package com.torbetix.android.data.datasource.network.datasource.user

import com.torbetix.android.data.model.insys.response.InsysOAuthAuthenticationResponse
import com.torbetix.android.domain.model.User
import io.reactivex.Completable
import io.reactivex.Single

interface UserDataSource {
    fun getOauthUrl(appVersion: String): Single<String>
    fun authenticateOauth(oauthToken: String, oauthVerifier: String): Single<InsysOAuthAuthenticationResponse>
    fun getUser(accessToken: String): Single<User>
    fun logout(token: String): Completable
    fun refreshToken(refreshToken: String): Single<InsysOAuthAuthenticationResponse>
}
