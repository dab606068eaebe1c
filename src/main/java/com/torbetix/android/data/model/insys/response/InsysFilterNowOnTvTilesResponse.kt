/*
 * Reads a now-on-TV reply through Gson: a list of channels, each holding only its programs' ids.
 */
package com.torbetix.android.data.model.insys.response

import com.google.gson.annotations.SerializedName

data class InsysFilterNowOnTvTilesResponse(
    @SerializedName("channels")
    val channels: List<Channel>,
    override val result: Result,
) : InsysResponse() {
    data class Channel(
        @SerializedName("programs")
        val programs: List<Program>,
    )

    data class Program(
        @SerializedName("id")
        val id: String,
    )
}
