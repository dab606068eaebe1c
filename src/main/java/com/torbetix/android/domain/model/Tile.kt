/*
 * Models content tiles as a serializable sealed hierarchy, so a when over Tile can cover each
 * kind: promotional, banner, program, channel, VOD and series. The base class carries the id,
 * title, image and categories. Subclasses add dates, descriptions and media details, and Vod and
 * Series also implement MediaTile. A top-level extension decides from an AccessType whether
 * content can be played, and Program works out whether it is live from the current clock.
 */
package com.torbetix.android.domain.model

import java.time.ZonedDateTime

/**
 * Premium users can play free content, or paid content once the subscription is ready; other users
 * can play only free content. For example, isPremium=true, isFree=false and
 * subscriptionNotReady=true gives false.
 */
fun AccessType.canPlay(isPremium: Boolean, subscriptionNotReady: Boolean): Boolean =
    (isPremium && (isFree || !subscriptionNotReady)) || (!isPremium && isFree)

/**
 * The super calls take the default AccessType(false) for accessType, but Program, Channel and Vod
 * override the property, so reading accessType on them returns their own value.
 */
sealed class Tile(
    open val id: String,
    open val title: String,
    open val imageUrl: String?,
    open val categories: List<TileCategory>,
    open val accessType: AccessType = AccessType(false)
) : java.io.Serializable {

    // Every field has a default, so PromotionalTile() builds an empty placeholder tile.
    data class PromotionalTile(
        override val id: String = "",
        override val title: String = "",
        override val imageUrl: String? = "",
        override val categories: List<TileCategory> = arrayListOf()
    ) : Tile(id, title, imageUrl, categories), java.io.Serializable

    data class Banner(
        override val id: String,
        override val title: String,
        override val imageUrl: String?,
        override val categories: List<TileCategory>,
        val categoryCodename: String?,
        val pageCodename: String?
    ) : Tile(id, title, imageUrl, categories), java.io.Serializable

    data class Program(
        override val id: String,
        override val title: String,
        override val categories: List<TileCategory>,
        val publishDate: ZonedDateTime,
        override val imageUrl: String?,
        val description: String?,
        val startDateTime: ZonedDateTime,
        val endDateTime: ZonedDateTime,
        override val accessType: AccessType,
        val guestCanPlay: Boolean
    ) : Tile(id, title, imageUrl, categories), java.io.Serializable {

        // Live once started (exclusive) and until the end time (inclusive)
        fun isLive(): Boolean {
            // Reads the clock on each call, so the same tile can switch between live and not live
            // across calls.
            val now = ZonedDateTime.now()
            return startDateTime < now && now <= endDateTime
        }
    }

    data class Channel(
        override val id: String,
        override val title: String,
        override val imageUrl: String?,
        val publishDate: ZonedDateTime,
        override val categories: List<TileCategory>,
        override val accessType: AccessType,
    ) : Tile(id, title, imageUrl, categories), java.io.Serializable

    data class Vod(
        override val id: String,
        override val title: String,
        override val imageUrl: String?,
        val publishDate: ZonedDateTime,
        override val categories: List<TileCategory>,
        override val codename: String,
        val durationSeconds: Long?,
        override val description: String?,
        override val mediaFiles: Map<String, String>?,
        override val episodeNumber: Int?,
        override val accessType: AccessType,
        override val guestCanPlay: Boolean,
        val continueContent: ContinueContent?
    ) : Tile(id, title, imageUrl, categories), MediaTile, java.io.Serializable

    data class Series(
        override val id: String,
        override val title: String,
        override val imageUrl: String?,
        val publishDate: ZonedDateTime,
        override val categories: List<TileCategory>,
        override val codename: String,
        val durationSeconds: Long?,
        override val description: String?,
        override val mediaFiles: Map<String, String>?,
        override val episodeNumber: Int?,
        override val guestCanPlay: Boolean
    ) : Tile(id, title, imageUrl, categories), MediaTile, java.io.Serializable
}
