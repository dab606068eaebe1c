/*
 * Gson maps a GetContinueContents reply, reading the "continueList" array into continueContents
 * beside the inherited result.
 */
package com.torbetix.android.data.model.insys.response

import com.google.gson.annotations.SerializedName

/**
 * Modèle de la réponse GetContinueContents.
 */
data class InsysGetContinueContentsResponse(
    @SerializedName("continueList")
    val continueContents: List<ContinueContent>,

    override val result: Result,
) : InsysResponse() {

    /**
     * With no annotations here, Gson matches each JSON key to the exact property name.
     */
    data class ContinueContent(
        val codename: String,
        val contentId: String,
        val denormalizedId: String,
        val durationSeconds: Int,
        val isAdultContent: Boolean,
        val isWatched: Boolean,
        val progressPercent: Double,
        val progressSeconds: Int,
        val progressUpdateTime: String,
    )
}
