/*
 * Gathers sort, locale, optional paging and filters for a news query; appDisplay defaults to true.
 */
package com.torbetix.android.data.model.strapi.request

data class StrapiNewsRequest(
    val sort: String,
    val page: Int? = null,
    val pageSize: Int? = null,
    val locale: String,
    val appDisplay: Boolean = true,
    val footballTeamFilter: String? = null,
    val footballMatchId : Int? = null,
    val query: String? = null,
) {
    // Sort for news
    enum class Date(val key: String) {
        /**
         * Sole sort option, newest publish date first.
         */
        DESCENDING("publish_date:DESC"),
    }
}
