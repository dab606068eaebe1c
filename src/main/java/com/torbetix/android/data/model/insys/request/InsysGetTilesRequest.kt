/*
 * Carries a list of tile ids, which Gson serializes under the JSON key TilesIds.
 */
package com.torbetix.android.data.model.insys.request

import com.google.gson.annotations.SerializedName

data class InsysGetTilesRequest(
    @SerializedName("TilesIds")
    val tilesIds: List<String>
)
