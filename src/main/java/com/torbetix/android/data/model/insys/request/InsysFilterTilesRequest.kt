/*
 * Paged tile filter whose token and category codename list may be null.
 */
package com.torbetix.android.data.model.insys.request

data class InsysFilterTilesRequest(
    val platformCodename: String,
    val limit: Int,
    val page: Int,
    val token: String?,
    val categoryCodenames: List<String>?,
)
