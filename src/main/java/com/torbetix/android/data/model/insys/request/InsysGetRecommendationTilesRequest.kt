/*
 * Immutable request value that pairs a platform codename with one tile id.
 */
package com.torbetix.android.data.model.insys.request

data class InsysGetRecommendationTilesRequest(
    val platformCodename: String,
    val tileId: String,
)
