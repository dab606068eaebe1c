/*
 * Holds one album entry as Gson parses it from a Strapi response: an id beside an attributes block
 * whose optional medias relation wraps a list of Media.
 */
package com.torbetix.android.data.model.strapi

import com.google.gson.annotations.SerializedName
import com.torbetix.android.data.model.strapi.common.StrapiResponse

data class StrapiAlbumsResponse(
    val id : String,
    val attributes: Attributes
){
        data class Attributes (
            val title : String,
            @SerializedName("description") val description : String,
            @SerializedName("publish_date") val date: String?,
            @SerializedName("medias") val medias: StrapiResponse<List<Media>>?,
            )
    /**
     * Each media item is read only for its url, reached through the StrapiResponse wrapper.
     */
    data class Media(
        val attributes: Attributes
    ) {
        data class Attributes(
            val url: String
        )
    }
}
