/*
 * Gson model for a volume command that defaults to "setVolume", with args holding the new volume
 * as a Double.
 */
package com.torbetix.android.data.model.insys.chromecast

import com.google.gson.annotations.SerializedName

data class InsysCastVolumeChange(
    @SerializedName("command") val command: String = "setVolume",
    @SerializedName("args") val args: Args?
) {
    data class Args(
        @SerializedName("newVolume") val newVolume: Double)
}
