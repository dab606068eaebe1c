/*
 * Content ids with an include-watched flag, a platform and a non-null token.
 */
package com.torbetix.android.data.model.insys.request

data class InsysGetContinueContentsRequest(
    val contentIds: List<String>,
    val includeWatched: Boolean,
    val platformCodename: String,
    val token: String,
)
