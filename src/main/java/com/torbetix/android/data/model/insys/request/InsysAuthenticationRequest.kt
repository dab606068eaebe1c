/*
 * Login and password with a platform codename and a long-expiration flag.
 */
package com.torbetix.android.data.model.insys.request

data class InsysAuthenticationRequest(
    val platformCodename: String,
    val login: String,
    val password: String,
    val longExpiration: Boolean,
)
