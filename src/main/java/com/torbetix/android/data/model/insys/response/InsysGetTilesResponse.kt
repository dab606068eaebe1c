/*
 * Models the response to a tiles request, which holds a list of tiles plus the shared result. Gson
 * fills each tile's common fields on the abstract Tile and its type-specific fields on one of four
 * subclasses. When Tile.Deserializer is registered with Gson for Tile, it reads the "type" key and
 * hands the same JSON back to the context to build the matching subclass. Computed members then
 * derive Android-specific access, guest playback and a display image from the deserialized lists.
 */
package com.torbetix.android.data.model.insys.response

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.torbetix.android.domain.model.AccessType

data class InsysGetTilesResponse(
    @SerializedName("tiles")
    val tiles: List<Tile>,
    override val result: Result
) : InsysResponse() {
    /**
     * The lateinit fields are set by Gson through reflection, so reading one before
     * deserialization, or when its key was absent, throws UninitializedPropertyAccessException.
     */
    abstract class Tile {
        enum class Type(val key: String) {
            CHANNEL("chn"),
            PROGRAM("prg"),
            SERIES("ser"),
            VOD("vod")
        }

        // Picks the concrete tile class from the "type" key of the JSON object
        class Deserializer : JsonDeserializer<Tile> {
            override fun deserialize(jsonElement: JsonElement?, typeOfT: java.lang.reflect.Type?, context: JsonDeserializationContext?): Tile? {
                // Yields null, so the list entry becomes null, when the element is not a JSON
                // object or has no "type" key.
                val type = (jsonElement as? JsonObject)?.get("type")?.asString ?: return null
                // A type key outside the four enum keys also yields null instead of failing the
                // whole response.
                val tileClass = when (type) {
                    Type.CHANNEL.key -> ChannelTile::class.java
                    Type.PROGRAM.key -> ProgramTile::class.java
                    Type.SERIES.key -> SeriesTile::class.java
                    Type.VOD.key -> VodTile::class.java
                    else -> null
                } ?: return null
                return context?.deserialize(jsonElement, tileClass)
            }
        }

        /**
         * Only the first option whose platformCodename is "android" counts. For example, [ios/1,
         * android/0] gives false, and with no Android option the result is also false.
         */
        val accessType: AccessType
            get() = AccessType(purchaseOptions.firstOrNull { purchaseOptions ->
                purchaseOptions.platformCodename == "android"
            }?.let { purchaseOptions ->
                purchaseOptions.freeAccessType == 1
            } ?: false)

        /**
         * Falls back from the image marked isMain to the first image, then to an empty string when
         * the list is empty.
         */
        val imageUrl: String
            get() = images.firstOrNull { image ->
                image.isMain
            }?.url
                ?: images.firstOrNull()?.url
                ?: ""

        /**
         * Gives false when the list is null, has no Android entry, or the first Android entry is
         * disabled.
         */
        fun isGuestPlayable() = guestCanPlay?.firstOrNull { guestCanPlay ->
            guestCanPlay.platformCodename == "android"
        }?.isEnabled == true

        @SerializedName("guestCanPlay")
        var guestCanPlay: List<GuestCanPlay>? = null

        @SerializedName("publishDate")
        lateinit var publishDate: String

        @SerializedName("title")
        lateinit var title: String

        @SerializedName("id")
        lateinit var id: String

        @SerializedName("categories")
        lateinit var categories: List<Category>

        data class Category(
            @SerializedName("name")
            val name: String,
            @SerializedName("typeCodename")
            val type: String
        )

        @SerializedName("purchaseOptions")
        lateinit var purchaseOptions: List<PurchaseOptions>

        data class PurchaseOptions(
            @SerializedName("platformCodename")
            val platformCodename: String,
            @SerializedName("freeAccessType")
            val freeAccessType: Int
        )

        @SerializedName("images")
        lateinit var images: List<Image>

        data class Image(
            @SerializedName("url")
            val url: String,
            @SerializedName("isMain")
            val isMain: Boolean
        )

        data class GuestCanPlay(
            @SerializedName("platformCodename")
            val platformCodename: String,
            @SerializedName("isEnabled")
            val isEnabled: Boolean
        )
    }

    class ChannelTile : Tile()

    /**
     * The generated equals and hashCode use only these constructor properties, not the fields
     * inherited from Tile.
     */
    data class ProgramTile(
        @SerializedName("shortDescription")
        val shortDescription: String?,
        @SerializedName("start")
        val startDateTime: String,
        @SerializedName("stop")
        val endDateTime: String
    ) : Tile()

    /**
     * Has the same JSON fields as VodTile, but as a plain class it compares by identity.
     */
    class SeriesTile(
        @SerializedName("codename")
        val codename: String,
        @SerializedName("durationSeconds")
        val durationSeconds: Long?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("mediaFiles")
        val mediaFiles: List<MediaFiles>?,
        @SerializedName("isEpisode")
        val isEpisode: Boolean,
        @SerializedName("episodeNumber")
        val episodeNumber: Int?
    ) : Tile()

    data class VodTile(
        @SerializedName("codename")
        val codename: String,
        @SerializedName("durationSeconds")
        val durationSeconds: Long?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("mediaFiles")
        val mediaFiles: List<MediaFiles>?,
        @SerializedName("isEpisode")
        val isEpisode: Boolean,
        @SerializedName("episodeNumber")
        val episodeNumber: Int?
    ) : Tile()

    /**
     * The "roleCodename" key is mapped to codename.
     */
    data class MediaFiles(
        @SerializedName("roleCodename")
        val codename: String,
        @SerializedName("formats")
        val formats: List<Format>
    )

    data class Format(
        @SerializedName("url")
        val url: String,
        @SerializedName("mimeType")
        val mimeType: String
    )
}
