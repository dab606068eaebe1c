/*
 * Gson model of a page-content response whose sections list holds values of several concrete
 * section classes under one abstract Section type. The nested Deserializer reads each element's
 * sectionType string, matches it against the Type keys, then hands the same JSON back to the
 * context with the chosen subclass. That subclass's @SerializedName fields then set which JSON
 * keys are read.
 */
package com.torbetix.android.data.model.insys.response

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class InsysGetPageContentResponse(
    @SerializedName("sectionContents") val sections: List<Section>,
    override val result: InsysResponse.Result
) : InsysResponse() {

    abstract class Section {
        data class TileIds(
            @SerializedName("id") val id: String,
            @SerializedName("orderNumber") val orderNumber: Int,
            @SerializedName("type") val type: String
        )

        /**
         * Keys are matched by exact, case-sensitive string equality, so "Slot" selects SlotSection
         * while "slot" falls to the null branch.
         */
        enum class Type(val key: String) {
            SLOT("Slot"),
            LIST("List"),
            FAVOURITES("Favourites"),
            CONTINUE_WATCHING("ContinueWatching")
        }

        data class Template(
            @SerializedName("name") val name: String,
            @SerializedName("size") val size: String,
            @SerializedName("type") val type: String,
            @SerializedName("imageRole") val imageRole: String
        )

        // Picks the concrete section class from the "sectionType" field; unknown types give null.
        class Deserializer : JsonDeserializer<Section> {
            override fun deserialize(
                json: JsonElement?,
                typeOfT: java.lang.reflect.Type?,
                context: JsonDeserializationContext?
            ): Section? {
                // JSON null, arrays and primitives are not objects, so they return null here
                // instead of throwing.
                val sectionJsonObject = json as? JsonObject ?: return null
                // A missing sectionType key returns null, but a present value must be a primitive
                // for asString to succeed.
                val sectionTypeStr = sectionJsonObject["sectionType"]?.asString ?: return null
                val deserializeClass = when (sectionTypeStr) {
                    Type.SLOT.key -> SlotSection::class.java
                    Type.LIST.key -> ListSection::class.java
                    Type.FAVOURITES.key -> FavouritesSection::class.java
                    Type.CONTINUE_WATCHING.key -> ContinueWatchingSection::class.java
                    else -> null
                }
                return deserializeClass?.let {
                    // Delegating with the concrete subclass, not Section, lets Gson fill that
                    // class's own fields; a null context also yields null.
                    context?.deserialize<Section>(
                        json, it
                    )
                }
            }
        }
    }

    data class SlotSection(
        @SerializedName("getBannersResponse") val banner: InsysGetBannersResponse,
        @SerializedName("sectionContentCodename") val codeName: String,
        @SerializedName("portalName") val portalName: String?
    ) : Section()

    data class ListSection(
        @SerializedName("toplistCodename") val toplistCodename: String,
        @SerializedName("sectionContentCodename") val sectionContentCodename: String,
        @SerializedName("portalName") val portalName: String,
        @SerializedName("sectionTemplate") val template: Template,
        @SerializedName("tilesIds") val tileIds: List<TileIds>,
        @SerializedName("algorithmParameters") val algorithmParameters: AlgorithmParameters
    ) : Section() {

        /**
         * Both fields are nullable, so either key may be absent, for example CategoriesCodenames
         * present and CategoryCodename missing.
         */
        data class AlgorithmParameters(
            @SerializedName("CategoriesCodenames") val categoriesCodenames: List<String>?,
            @SerializedName("CategoryCodename") val categoryCodename: String?
        )
    }

    /**
     * getBannersResponse is read as a plain String here, while SlotSection reads the same key as
     * an InsysGetBannersResponse object, so its shape depends on the section type.
     */
    data class FavouritesSection(
        @SerializedName("getBannersResponse") val banners: String,
        @SerializedName("sectionContentCodename") val codeName: String,
        @SerializedName("tilesIds") val tileIds: List<TileIds>
    ) : Section()

    data class ContinueWatchingSection(
        @SerializedName("getBannersResponse") val banners: String,
        @SerializedName("sectionContentCodename") val codeName: String
    ) : Section()
}
