/*
 * Immutable request data with platform and content codenames, a nullable token and a device key.
 */
package com.torbetix.android.data.model.insys.request

data class InsysAcquireContentRequest(
    val platformCodename: String,
    val codename: String,
    val token: String?,
    val deviceKey: String,
)
