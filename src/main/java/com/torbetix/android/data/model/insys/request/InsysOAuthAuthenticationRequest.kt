/*
 * Request value that combines a platform codename, a long-expiration flag and nested OAuth token
 * details.
 */
package com.torbetix.android.data.model.insys.request

import com.google.gson.annotations.SerializedName

data class InsysOAuthAuthenticationRequest(
    val platformCodename: String,
    val additionalInfo: AdditionalInformation,
    val longExpiration: Boolean,
) {
    /**
     * Gson writes these two fields under snake_case keys rather than under their property names.
     */
    data class AdditionalInformation(
        @SerializedName("oauth_token")
        val oauthToken: String,
        @SerializedName("oauth_verifier")
        val oauthVerifier: String,
    )
}
