package com.torbetix.android.data.model.strapi.request

/**
 * Data class to manage matches pulling stuff from Strapi
 * @param id id of a wanted match
 * @param statusIn a list of [Status] keys
 * @param sort a [Date] key
 * @param locale Locale
 */
data class StrapiMatchesRequest(
    val id : Int? = null,
    val statusIn : List<String>? = null,
    val sort: String? = null,
    val locale: String,
    val seasonId : Int? = null,
    val competitionId : Int? = null,
    val footballTeamSlug: String? = null,
    val dateGreaterThanOrEqual: String? = null,
    val dateLowerThanOrEqual: String? = null,
) {
    /**
     * Sort
     * - [ASCENDING]
     * - [DESCENDING]
     */
    enum class Date(val key: String) {
        /**
         * The key pairs a field with a direction as "field:DIR", and sort takes this key string
         * rather than the enum.
         */
        ASCENDING("date:ASC"),
        DESCENDING("date:DESC"),
    }

    /**
     * Statuses that a match can be
     */
    enum class Status(val key: String) {
        /**
         * statusIn holds these key strings, such as "postponed_known_date", not the enum names.
         */
        SCHEDULED("scheduled"),
        ONGOING("ongoing"),
        FINISHED("finished"),
        POSTPONED_UNKNOWN_DATE("postponed_unknown_date"),
        POSTPONED_KNOWN_DATE("postponed_known_date"),
        VALIDATED("validated"),
    }
}
