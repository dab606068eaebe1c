/*
 * Reads a program-tiles reply through Gson, keeping only program ids; every level here is
 * nullable.
 */
package com.torbetix.android.data.model.insys.response

import com.google.gson.annotations.SerializedName

data class InsysFilterProgramTilesResponse(
    @SerializedName("programs")
    val programs: Programs?,
    override val result: Result,
) : InsysResponse() {
    data class Programs(
        @SerializedName("olplay-channel-1")
        val programs: List<Program>?,
    )

    data class Program(
        @SerializedName("id")
        val id: String?,
    )
}
