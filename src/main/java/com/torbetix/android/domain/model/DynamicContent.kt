package com.torbetix.android.domain.model

import android.os.Parcelable
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize

/**
 * Each subclass overrides id as its own constructor property, so Parcelize writes it to the
 * parcel.
 */
sealed class DynamicContent(open val id: String): Parcelable {

    @Parcelize
    data class FAQ(
        override val id: String,
        val faqs: List<QuestionAndAnswer>
    ): DynamicContent(id) {

        @Parcelize
        data class QuestionAndAnswer(
            val question: String,
            val answer: String
        ): Parcelable
    }

    /**
     * appDeeplink and contentId are private, so callers reach them only through createDeeplink.
     */
    @Parcelize
    data class CallToAction(
        override val id: String,
        val text: String?,
        val link: String?,
        private val appDeeplink: String?,
        private val contentId: String?
    ): DynamicContent(id) {

        fun createDeeplink(): String? {
            // Keys that need a content id yield null when contentId is null, and unknown keys
            // yield null; for example, "news_details" with contentId "42" maps to "news/42".
            val deeplink = when (appDeeplink) {
                "paywall" -> "paywall"
                "sso" -> "login"
                "home" -> "home"
                "matches" -> "matches"
                "football_match" -> contentId?.let { "match_center/$it" }
                "video_details" -> contentId?.let { "videos/vod.$it" }
                "news_details" -> contentId?.let { "news/$it" }
                "news_list" -> "news"
                "live" -> "olplay_live"
                else -> null
            }
            return deeplink?.let { "ol://$it" }
        }
    }

    @Parcelize
    data class CallToActions(
        override val id: String,
        val ctas: List<CallToAction>
    ): DynamicContent(id)

    @Parcelize
    data class Embed(
        override val id: String,
        val htmlContent: String
    ): DynamicContent(id)

    @Parcelize
    data class Gallery(
        override val id: String,
        val publishedAt: ZonedDateTime?,
        val title: String,
        val imageUrls: List<String>?
    ): DynamicContent(id)

    @Parcelize
    data class Image(
        override val id: String,
        val imageUrl: String
    ): DynamicContent(id)

    @Parcelize
    data class InsysVideo(
        override val id: String,
        val categoryOne: String?,
        val categoryTwo: String?,
        val categoryThree: String?,
        val categoryFour: String?,
        val videoId: String,
        val title: String,
        val duration: Int?,
        val image: String?
    ): DynamicContent(id)

    @Parcelize
    data class WebView(
        override val id: String,
        val rich: String
    ): DynamicContent(id)
}
