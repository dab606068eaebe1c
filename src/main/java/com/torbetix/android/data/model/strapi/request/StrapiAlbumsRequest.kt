/*
 * Bundles paging, locale, sort and optional search text for an album query.
 */
package com.torbetix.android.data.model.strapi.request

data class StrapiAlbumsRequest(
    val page: Int,
    val pageSize: Int,
    val locale: String,
    val sort: String,
    val query: String? = null,
)
