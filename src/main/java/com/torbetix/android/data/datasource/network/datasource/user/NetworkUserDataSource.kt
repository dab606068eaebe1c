/*
 * Implements UserDataSource on top of InsysApiService and returns each call as an RxJava Single or
 * Completable. Every request except the profile fetch sends the platform codename "android". Login
 * first fetches a request token and the SSO base URL to build the OAuth URL. It then exchanges the
 * token and verifier for credentials, which refreshToken later renews. Every response except
 * logout's passes through throwExceptionIfUnsuccessful inside map, so anything that check throws
 * becomes the stream's error.
 */
package com.torbetix.android.data.datasource.network.datasource.user

import com.torbetix.android.data.datasource.network.api.InsysApiService
import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.model.insys.request.InsysLogoutRequest
import com.torbetix.android.data.model.insys.request.InsysOAuthAuthenticationRequest
import com.torbetix.android.data.model.insys.request.InsysRefreshTokenRequest
import com.torbetix.android.data.model.insys.response.InsysGetProfileResponse
import com.torbetix.android.data.model.insys.response.InsysOAuthAuthenticationResponse
import com.torbetix.android.domain.exceptions.InvalidAccessTokenException
import com.torbetix.android.domain.model.User
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.HttpException
import java.net.URLEncoder

class NetworkUserDataSource(private val insysApiService: InsysApiService) : UserDataSource {
    companion object {
        /**
         * getUser turns this status code into InvalidAccessTokenException, while every other HTTP
         * code passes through unchanged.
         */
        private const val FORBIDDEN_HTTP_ERROR_CODE = 403
    }

    override fun authenticateOauth(oauthToken: String, oauthVerifier: String): Single<InsysOAuthAuthenticationResponse> =
            insysApiService
                    .authenticateOAuth(
                            InsysOAuthAuthenticationRequest(
                                    platformCodename = "android",
                                    additionalInfo = InsysOAuthAuthenticationRequest.AdditionalInformation(
                                            oauthToken,
                                            oauthVerifier
                                    ),
                                    longExpiration = true
                            )
                    ).map {
                        // The response is returned as is, and map is used only so that a failure
                        // raised by the check becomes the Single's error.
                        it.throwExceptionIfUnsuccessful()
                        it
                    }

    /**
     * flatMap runs the two requests in sequence, so the base URL is requested only after the token
     * request succeeds. A null token or base URL becomes an empty string, so a missing base gives
     * a URL that starts with "?oauth_token=". For example, base B and token "a b" give
     * "B?oauth_token=a+b".
     */
    override fun getOauthUrl(appVersion: String): Single<String> =
            insysApiService
                    .getOauthRequestToken("android")
                    .map { it.throwExceptionIfUnsuccessful(); it.requestToken ?: "" }
                    .flatMap { requestToken ->
                        insysApiService
                                .getOauthBaseUrl("android", appVersion)
                                .map { it.throwExceptionIfUnsuccessful(); (it.settings?.ssoBaseUrl ?: "") to requestToken }
                    }
                    .map { it.first + "?oauth_token=" + URLEncoder.encode(it.second, "utf-8") }

    /**
     * onErrorResumeNext sits before map, so only errors from the getProfile call itself are
     * translated, and a failure raised later by throwExceptionIfUnsuccessful reaches the caller
     * untranslated.
     */
    override fun getUser(accessToken: String): Single<User> =
            insysApiService
                    .getProfile(token = accessToken)
                    .onErrorResumeNext(manageExceptions())
                    .map { it.throwExceptionIfUnsuccessful(); it.toModel() }

    /**
     * The logout response gets no check, so the Completable completes or fails exactly as the
     * service call does.
     */
    override fun logout(token: String): Completable =
            insysApiService
                    .logout(
                            InsysLogoutRequest(
                                    platformCodename = "android",
                                    token = token
                            )
                    )

    /**
     * longExpiration is true here, as in authenticateOauth.
     */
    override fun refreshToken(refreshToken: String): Single<InsysOAuthAuthenticationResponse> =
            insysApiService
                    .refreshToken(
                            InsysRefreshTokenRequest(
                                    platformCodename = "android",
                                    refreshToken = refreshToken,
                                    longExpiration = true
                            )
                    ).map {
                        // This follows the same pattern as authenticateOauth, so an unsuccessful
                        // refresh surfaces as the Single's error.
                        it.throwExceptionIfUnsuccessful()
                        it
                    }

    // A 403 from the profile endpoint means the access token is no longer valid
    private fun <T : Throwable, R> manageExceptions() = { throwable: T ->
        when (throwable) {
            is HttpException -> when (throwable.code()) {
                // R is inferred from the stream it is attached to, so the replacement error keeps
                // that type. A 500, for example, is re-emitted as the same HttpException.
                FORBIDDEN_HTTP_ERROR_CODE -> Single.error<R>(InvalidAccessTokenException())
                else -> Single.error(throwable)
            }
            else -> Single.error(throwable)
        }
    }
}
