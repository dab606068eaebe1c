/*
 * Request value that combines a platform codename, a refresh token and a long-expiration flag.
 */
package com.torbetix.android.data.model.insys.request

data class InsysRefreshTokenRequest(
    val platformCodename: String,
    val refreshToken: String,
    val longExpiration: Boolean,
)
