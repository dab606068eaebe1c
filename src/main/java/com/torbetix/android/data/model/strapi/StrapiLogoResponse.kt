/*
 * Holds the url and file extension of a Strapi logo, both nullable.
 */
package com.torbetix.android.data.model.strapi

import com.google.gson.annotations.SerializedName

data class StrapiLogoResponse(
    @SerializedName("url")
    val url: String?,
    @SerializedName("ext")
    val ext: String?
)
