/*
 * Holds OAuth authentication output: user id, access token, nested refresh token and the shared
 * Result.
 */
package com.torbetix.android.data.model.insys.response

data class InsysOAuthAuthenticationResponse(
    val userId: String?,
    val token: String?,
    val refreshToken: RefreshToken?,
    override val result: Result
) : InsysResponse() {

    data class RefreshToken(
        val token: String?
    )
}
