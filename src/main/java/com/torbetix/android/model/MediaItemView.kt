/*
 * Models media entries as a closed set of three variants (albums, articles and videos), so a
 * `when` over `MediaItemView` can cover every case. A shared helper picks a date pattern per
 * language, and only the video variant is Parcelable, so only videos can be passed through a
 * Bundle or Intent.
 */
package com.torbetix.android.model

import android.os.Parcelable
import com.torbetix.android.domain.constants.Language
import kotlinx.parcelize.Parcelize

sealed class MediaItemView {
    companion object {
        /**
         * The quotes keep `%s` literal through date formatting, leaving a placeholder for a later
         * format call. Because this `when` expression has no `else`, adding a Language value
         * requires a new branch here.
         */
        fun datetimeFormat(language: Language): String = when (language) {
            Language.EN -> "MMMM, d'%s' yyyy"
            Language.FR -> "d'%s' MMMM yyyy"
        }
    }

    data class AlbumView(
        val id: String = "",
        val datetime: String = "",
        val header: String = "",
        val title: String = "",
        val imageUrl: String = "",
        val tags: List<String> = emptyList(),
        val detailUrl: String = ""
    ) : MediaItemView()

    data class ArticleView(
        val id: String = "",
        val datetime: String = "",
        val header: String = "",
        val title: String = "",
        val subtitle: String = "",
        val imageUrl: String = "",
        val tags: List<String> = emptyList(),
        val detailUrl: String = "",
        val containsVideo: Boolean = false
    ) : MediaItemView()

    /**
     * Unlike the other variants, `id`, `title`, `dailymotionId` and `premium` have no defaults, so
     * every construction must supply them.
     */
    @Parcelize
    data class VideoView(
        val id: String,
        val datetime: String = "",
        val header: String = "",
        val title: String,
        val subtitle: String = "",
        val duration: String = "",
        val imageUrl: String = "",
        val dailymotionId: String,
        val shareUrl: String = "",
        val tags: List<String> = emptyList(),
        val premium: Boolean,
    ) : MediaItemView(), Parcelable
}
