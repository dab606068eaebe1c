/*
 * Gson model for a command message whose optional args supply a codename, user token, device key,
 * content URL and the playback state to resume with.
 */
package com.torbetix.android.data.model.insys.chromecast

import com.google.gson.annotations.SerializedName

data class InsysCastChromecastInfo(
    @SerializedName("command") val command: String,
    @SerializedName("args") val args: Args?
)  {
    data class Args(
        @SerializedName("codename") val codename: String,
        @SerializedName("userToken") val userToken: String,
        @SerializedName("deviceKey") val deviceKey: String,
        @SerializedName("acquireContentUrl") val acquireContentUrl: String,
        @SerializedName("continueCurrentTime") val continueCurrentTime: Int,
        @SerializedName("continueVolume") val continueVolume: Int,
        @SerializedName("continueMuted") val continueMuted: Boolean
    )
}
