/*
 * Immutable request value that pairs a token with a login code.
 */
package com.torbetix.android.data.model.insys.request

data class InsysLoginTvRequest(
    val token: String,
    val loginCode: String,
)
