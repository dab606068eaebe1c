package com.torbetix.android.data.model.dto

/**
 * Representation of a promotional content DTO from the web service.
 *
 * @property id The content identifier.
 * @property friendly_begin_datetime Formated begin date/time for the promotional content.
 * @property begin_datetime Timestamp for the beginning date/time.
 * @property friendly_end_datetime Formated end date/time for the promotional content.
 * @property end_datetime Timestamp for the ending date/time.
 * @property duration The duration the promotional content should be displayed.
 * @property title The title of the promotional content.
 * @property subtitle The subtitle of the promotional content.
 * @property image_url The URL of the image associated with the promotional content.
 * @property target_url The target URL in case of click action.
 * @property is_interstitial Indicates if the card is an interstitial one.
 */
data class PromotionalContentDto(
    val id: String? = "",
    val friendly_begin_datetime: String? = "",
    val begin_datetime: Long? = 0,
    val friendly_end_datetime: String? = "",
    val end_datetime: Long? = 0,
    val duration: String? = "",
    val title: String? = "",
    val subtitle: String? = "",
    val image_url: String? = "",
    val target_url: String? = "",
    val is_interstitial: String? = ""
)
{
    /**
     * Holds a constant readable as PromotionalContentDto.DEFAULT_DURATION without an instance;
     * const makes it a compile-time Int.
     */
    companion object {
        /**
         * Numeric fallback for duration, which is a nullable String defaulting to empty, so it may
         * hold no number at all.
         */
        const val DEFAULT_DURATION = 3
    }
}
