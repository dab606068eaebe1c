package com.torbetix.android.data.model.insys.response

import com.google.gson.annotations.SerializedName

/**
 * Handles the response received when pinging CAP service.
 */
class InsysPingCapResponse(
    @SerializedName(value = "result", alternate = ["Result"])
    override val result: Result
) : InsysResponse()
