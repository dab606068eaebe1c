/*
 * Immutable request value that pairs a platform codename with a token.
 */
package com.torbetix.android.data.model.insys.request

data class InsysLogoutRequest(
    val platformCodename: String,
    val token: String,
)
