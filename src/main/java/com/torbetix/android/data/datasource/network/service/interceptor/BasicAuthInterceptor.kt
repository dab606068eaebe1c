/*
 * Adds an HTTP Basic Authorization header to each request passing through the OkHttp chain. The
 * credentials default to the user API service's constants.
 */
package com.torbetix.android.data.datasource.network.service.interceptor

import com.torbetix.android.data.datasource.network.api.UserApiService

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

class BasicAuthInterceptor(
        user: String = UserApiService.USER,
        password: String = UserApiService.PASSWORD
) : AuthInterceptor {

    /**
     * Encoded once at construction, so each request reuses the same header value.
     */
    private val credentials = Credentials.basic(user, password)

    override fun intercept(chain: Interceptor.Chain): Response =
            chain.proceed(
                    chain.request().newBuilder()
                            .header("Authorization", credentials)
                            .build())

}
