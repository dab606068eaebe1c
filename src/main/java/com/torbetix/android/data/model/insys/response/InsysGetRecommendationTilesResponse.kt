/*
 * Maps a recommendation reply whose tile list arrives under the JSON key tilesIds.
 */
package com.torbetix.android.data.model.insys.response

import com.google.gson.annotations.SerializedName

data class InsysGetRecommendationTilesResponse(@SerializedName("tilesIds") val tiles: List<Tile>, override val result: Result) : InsysResponse() {
    /**
     * Fields are lateinit and filled by Gson reflection, so reading one absent from the JSON
     * throws UninitializedPropertyAccessException.
     */
    class Tile {
        @SerializedName("id")
        lateinit var id: String

        @SerializedName("orderNumber")
        lateinit var orderNumber: String

        @SerializedName("originEntityId")
        lateinit var originEntityId: String

        @SerializedName("codename")
        lateinit var publishDate: String
    }
}
