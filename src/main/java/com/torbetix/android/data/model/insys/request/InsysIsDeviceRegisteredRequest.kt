/*
 * Immutable request value that pairs a token value with a device key.
 */
package com.torbetix.android.data.model.insys.request

data class InsysIsDeviceRegisteredRequest(
    val tokenValue: String,
    val deviceKey: String,
)
