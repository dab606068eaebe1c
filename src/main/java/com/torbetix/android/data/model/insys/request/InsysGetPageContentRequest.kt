/*
 * Identifies a page by codename for a platform, with an optional token.
 */
package com.torbetix.android.data.model.insys.request

data class InsysGetPageContentRequest(
    val platformCodename: String,
    val pageCodename: String,
    val token: String?,
)
