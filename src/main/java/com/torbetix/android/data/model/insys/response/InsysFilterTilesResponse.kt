/*
 * Reads one page of filtered tiles through Gson, with paging counts beside the shared result.
 */
package com.torbetix.android.data.model.insys.response

import com.google.gson.annotations.SerializedName

data class InsysFilterTilesResponse(
    @SerializedName("tiles")
    val tiles: List<FilterTile>,
    val pagination: Pagination,
    override val result: Result,
) : InsysResponse() {

    data class FilterTile(
        val id: String,
        val type: String,
        val originEntityId: String,
        val codename: String,
    )

    data class Pagination(
        val page: Int,
        val totalPages: Int,
        val limit: Int,
        val totalItems: Int,
    )
}
