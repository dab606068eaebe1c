/*
 * Date-range filter for program tiles, which Gson writes under the capitalized JSON keys named in
 * the annotations.
 */
package com.torbetix.android.data.model.insys.request

import com.google.gson.annotations.SerializedName

data class InsysFilterProgramTilesRequest(
    @SerializedName("From") val from: String,
    @SerializedName("To") val to: String,
    @SerializedName("PlatformCodename") val platformCodeName: String = "android",
    @SerializedName("SortOrder") val sortOrder: String = "StartDate",
)
