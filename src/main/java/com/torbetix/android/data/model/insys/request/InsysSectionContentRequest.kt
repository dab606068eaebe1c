/*
 * Paged request for one section's content; token may be null.
 */
package com.torbetix.android.data.model.insys.request

data class InsysSectionContentRequest(
    val platformCodename: String,
    val limit: Int,
    val page: Int,
    val token: String?,
    val sectionCodename: String
)
