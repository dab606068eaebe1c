/*
 * Paging values carried inside StrapiMeta, one object per paged response.
 */
package com.torbetix.android.data.model.strapi.common

data class StrapiPagination(
    val page: Int,
    val pageSize: Int,
    val pageCount: Int,
    val total: Int
)
