/*
 * Groups a timestamp, nonce and signature into one immutable value.
 */
package com.torbetix.android.data.datasource.network.datasource.user.oauth

data class OauthData (
    val timestamp: Long,
    val nonce: String,
    val signature: String
)
