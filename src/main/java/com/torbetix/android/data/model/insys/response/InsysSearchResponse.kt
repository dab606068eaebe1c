/*
 * Models a search reply as optional groups of tiles, each group named by a codename, next to the
 * shared Result that callers check before reading them.
 */
package com.torbetix.android.data.model.insys.response

import com.google.gson.annotations.SerializedName

data class InsysSearchResponse(
    @SerializedName(value = "searchGroups")
    val groups: List<SearchGroup>?,
    override val result: Result
) : InsysResponse() {

    data class SearchGroup(
        @SerializedName(value = "groupCodename")
        val groupCodename: String?, @SerializedName(value = "tiles")
        val tiles: List<SearchTile>?
    )

    data class SearchTile(
        @SerializedName(value = "id")
        val id: String, @SerializedName(value = "type")
        val type: String, @SerializedName(value = "originEntityId")
        val originEntityId: String, @SerializedName(value = "codename")
        val codename: String
    )
}
