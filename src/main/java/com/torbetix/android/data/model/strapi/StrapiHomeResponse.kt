/*
 * Models the home page entry as Gson reads it: each heading may hold one selected news item and a
 * list of them.
 */
package com.torbetix.android.data.model.strapi

import com.google.gson.annotations.SerializedName
import com.torbetix.android.data.model.strapi.common.StrapiResponse

data class StrapiHomeResponse(
    val id: Int?,
    val attributes: Attributes?
) {
    data class Attributes(
        val heading: List<Heading>?
    ) {
        data class Heading(
            @SerializedName("selected_news")
            val selectedNews: SelectedNews?,
            @SerializedName("selected_four_news")
            val selectedFourNews: List<SelectedNews>?
        ) {
            /**
             * displayEnd is kept as the raw JSON string, and article wraps the news in the shared
             * Strapi response envelope.
             */
            data class SelectedNews(
                @SerializedName("display_end")
                val displayEnd: String?,
                val article: StrapiResponse<StrapiNewsResponse>,
            )
        }
    }
}
