/*
 * Models the Gson-mapped reply to a section content request, which holds a result plus one list
 * section with its template, tile ids, algorithm parameters and paging. Section is the open base
 * of four section kinds. Its nested Deserializer reads the "sectionType" string, matches it to a
 * Type key and hands the same JSON back to the Gson context with the matching subclass.
 * Pagination, TileIds and Template are plain value holders used by the sections.
 */
package com.torbetix.android.data.model.insys.response

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The section property is declared as ListSection, so Gson fills it as a list section straight
 * from "sectionContent"; result satisfies the InsysResponse contract.
 */
data class InsysGetSectionContentResponse (
        @SerializedName("sectionContent")
        val section: ListSection,
        override val result: InsysResponse.Result
) : InsysResponse()
{
        open class Section()
        {
                /**
                 * Each key is the exact, case-sensitive sectionType string the deserializer
                 * compares against; for example "ContinueWatching" selects
                 * ContinueWatchingSection.
                 */
                enum class Type(val key: String)
                {
                        SLOT("Slot"),
                        LIST("List"),
                        FAVOURITES("Favourites"),
                        CONTINUE_WATCHING("ContinueWatching")
                }

                /**
                 * With no SerializedName annotations, Gson maps JSON keys to the property names as
                 * written, such as "totalPages".
                 */
                data class Pagination (
                    val page: Int,
                    val totalPages: Int,
                    val limit: Int,
                    val totalItems: Int
                )

                // DESER
                // Picks the concrete section class from the "sectionType" field
                class Deserializer(): JsonDeserializer<Section>
                {
                        override fun deserialize(json: JsonElement?, typeOfT: java.lang.reflect.Type?, context: JsonDeserializationContext?): Section?
                        {
                                // Any element that is not a JSON object, including null, becomes
                                // null here, which leaves clazz null and makes the method return
                                // null.
                                val jsonObject = json as? JsonObject

                                // A missing sectionType, or a value matching no key (such as
                                // "slot" in lower case), falls to else and yields null rather than
                                // an error.
                                val clazz = when(jsonObject?.get("sectionType")?.asString)
                                {
                                        Type.SLOT.key               -> SlotSection::class.java
                                        Type.LIST.key               -> ListSection::class.java
                                        Type.FAVOURITES.key         -> FavouritesSection::class.java
                                        Type.CONTINUE_WATCHING.key  -> ContinueWatchingSection::class.java
                                        else -> null
                                }

                                // The concrete subclass is passed instead of Section, so the
                                // context builds that subclass with its own fields; a null context
                                // also returns null.
                                return clazz?.let { context?.deserialize<Section>(json, it) }
                        }
                }

                /**
                 * orderNumber keeps the tile's position number as sent, and nothing in these
                 * classes sorts by it.
                 */
                data class TileIds(
                        @SerializedName("id")       val id: String,
                        @SerializedName("orderNumber")       val orderNumber: Int,
                        @SerializedName("type")     val type: String
                )

                // TEMPLATE

                data class Template(
                        @SerializedName("name")      val name: String,
                        @SerializedName("size")      val size: String,
                        @SerializedName("type")      val type: String,
                        @SerializedName("imageRole") val imageRole: String
                )
        }

        // LIST SECTION

        data class ListSection(
                @SerializedName("toplistCodename")              val toplistCodename: String,
                @SerializedName("sectionContentCodename")       val sectionContentCodename: String,
                @SerializedName("portalName")                   val portalName: String,
                @SerializedName("sectionTemplate")              val template: Section.Template,
                @SerializedName("tilesIds")                     val tileIds: List<TileIds>,
                @SerializedName("algorithmParameters")          val algorithmParameters: AlgorithmParameters,
                val pagination: Section.Pagination

        ) : Section() {
                /**
                 * These JSON keys start with a capital letter, unlike the other fields; both
                 * properties are nullable, so either may be absent.
                 */
                data class AlgorithmParameters(
                        @SerializedName("CategoriesCodenames")  val categoriesCodenames: List<String>?,
                        @SerializedName("CategoryCodename")     val categoryCodename: String?
                )
        }

        // SLOT SECTION

        data class SlotSection(
                @SerializedName("getBannersResponse")           val banner: InsysGetBannersResponse,
                @SerializedName("sectionContentCodename")       val codeName: String,
                @SerializedName("portalName")                   val portalName: String?
        ) : Section()

        // FAVOURITES SECTION

        data class FavouritesSection(
                @SerializedName("getBannersResponse")           val banners: String,
                @SerializedName("sectionContentCodename")       val codeName: String,
                @SerializedName("tilesIds")                     val tileIds: List<TileIds>
        ) : Section()

        // CONTINUE WATCHING SECTION

        data class ContinueWatchingSection(
                @SerializedName("getBannersResponse") val banners: String,
                @SerializedName("sectionContentCodename") val codeName: String
        ) : Section()
}
