/*
 * Carries a nullable token alongside the inherited result field.
 */
package com.torbetix.android.data.model.insys.response

data class InsysAuthenticationResponse(
    val token: String?,
    override val result: Result,
) : InsysResponse()
