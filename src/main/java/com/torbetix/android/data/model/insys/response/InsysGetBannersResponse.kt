/*
 * Gson maps a GetBanners reply into one slot, its list of banners and the result inherited from
 * InsysResponse, with each field taking the JSON key named in its annotation.
 */
package com.torbetix.android.data.model.insys.response

import com.google.gson.annotations.SerializedName

/**
 * Modèle de la réponse GetBanners.
 */
data class InsysGetBannersResponse(
    @SerializedName("slot")
    val slot: Slot,

    @SerializedName("banners")
    val banners: List<Banner>,

    override val result: Result,
) : InsysResponse() {

    data class Slot(
        @SerializedName("id")
        val id: String,

        @SerializedName("codename")
        val codename: String,

        @SerializedName("template")
        val template: String,
    )

    /**
     * publishDate is kept as a raw string; only title, imageUrl and categoryCodename are declared
     * nullable, though Gson can still leave any field null when its key is missing.
     */
    data class Banner(
        @SerializedName("id")
        val id: String,

        @SerializedName("tileId")
        val tileId: String,

        @SerializedName("name")
        val name: String,

        @SerializedName("codename")
        val codename: String,

        @SerializedName("pageCodename")
        val pageCodename: String,

        @SerializedName("publishDate")
        val publishDate: String, // Date

        @SerializedName("title")
        val title: String?,

        @SerializedName("text")
        val text: String,

        @SerializedName("imageUrl")
        val imageUrl: String?,

        @SerializedName("categoryCodename")
        val categoryCodename: String?,
    )

}
