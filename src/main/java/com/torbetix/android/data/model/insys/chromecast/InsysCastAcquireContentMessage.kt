/*
 * Gson-mapped command that defaults to "acquireContent", with args carrying the content codename
 * and a resume time that defaults to 0.0.
 */
package com.torbetix.android.data.model.insys.chromecast

import com.google.gson.annotations.SerializedName

data class InsysCastAcquireContentMessage(
    @SerializedName("command") val command: String = "acquireContent",
    @SerializedName("args") val args: Args
) {
    data class Args(
        @SerializedName("codename") val codename: String,
        @SerializedName("continueCurrentTime") val continueCurrentTime: Double = 0.0
    )
}
