/*
 * Holds one competition entry as Gson parses it from a Strapi response: an integer id plus
 * attributes with name, type, ordering and two logo relations, all nullable, so callers must
 * handle missing values.
 */
package com.torbetix.android.data.model.strapi

import com.google.gson.annotations.SerializedName

data class StrapiCompetitionResponse(
    val id : Int,
    val attributes: Attributes) {

    data class Attributes(
        @SerializedName("name") val name: String?,
        @SerializedName("type") val type: String?,
        @SerializedName("logo_mono") val logoMono: LogoMono?,
        @SerializedName("logo") val logo: Logo?,
        @SerializedName("appOrder") val appOrder: Int?)

    /**
     * Both logo relations nest the url under data and then attributes, though data itself is
     * declared non-null.
     */
    data class LogoMono(
        val data: Data
    ) {
        data class Data(
            val attributes: Attributes
        ) {
            data class Attributes(
                val url: String?
            )
        }
    }

    data class Logo(
        val data   : Data
    ){
        data class Data(
            val attributes: Attributes
        ){
            data class Attributes (
                val url: String?
            )
        }
    }
}
