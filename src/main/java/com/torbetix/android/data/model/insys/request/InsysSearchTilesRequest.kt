/*
 * Holds a tile search query and platform; token may be null.
 */
package com.torbetix.android.data.model.insys.request

data class InsysSearchTilesRequest (
    val platformCodename: String,
    val token: String?,
    val searchQuery: String
)
