/*
 * Gson model for a status message; args and every field inside it are nullable, so a key absent
 * from the JSON leaves that value null.
 */
package com.torbetix.android.data.model.insys.chromecast

import com.google.gson.annotations.SerializedName

data class InsysCastStatusMessage(
    @SerializedName("command") val command: String,
    @SerializedName("args") val args: Args?
)  {
    data class Args(
        @SerializedName("currentTime") val currentTime: Double?,
        @SerializedName("isPaused") val isPaused: Boolean?,
        @SerializedName("codename") val codename: String?
    )
}
