/*
 * Gson maps a GetOAuthBaseUrl reply whose settings object may be absent.
 */
package com.torbetix.android.data.model.insys.response

import com.google.gson.annotations.SerializedName

/**
 * Modèle de la réponse GetOAuthBaseUrl.
 */
class InsysGetOAuthBaseUrlResponse(
    val settings: Settings?,


    override val result: Result,
) : InsysResponse() {

    /**
     * The dotted key is one literal JSON field name, not a nested path.
     */
    data class Settings(
        @SerializedName("Insys.Go.OLPlay.SSO.SsoAuthUrl")
        val ssoBaseUrl: String,
    )

}
