/*
 * Gson models for a news entry in a Strapi-style response: an id plus attributes that hold a
 * title, tags, an image, an author and a list of content blocks, with relations wrapped in
 * StrapiResponse. The "dynamic" list is polymorphic. DynamicContent.Deserializer reads each
 * element's "__component" string, matches it against the Type keys and passes the element back to
 * Gson as the matching subclass. Gson only uses that deserializer once it is registered for
 * DynamicContent.
 */
package com.torbetix.android.data.model.strapi

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.torbetix.android.data.model.strapi.common.StrapiResponse

data class StrapiNewsResponse(
    val id: Int,
    val attributes: Attributes,
) {
    data class Attributes(
        val title: String?,
        val tags: StrapiResponse<List<Tag>>?,
        val image: StrapiResponse<Image>?,
        val description: String?,
        @SerializedName("publish_date")
        val date: String?,
        @SerializedName("app_display")
        val appDisplay: Boolean?,
        @SerializedName("createdBy")
        val createdBy: StrapiResponse<Author>?,
        @SerializedName("dynamic")
        val dynamicContent: List<DynamicContent>?,
    )

    data class Author(
        val attributes: Attributes,
    ) {
        data class Attributes(
            @SerializedName("firstname")
            val firstName: String?,
            @SerializedName("lastname")
            val lastName: String?,
        )
    }

    data class Tag(
        val id: Int,
        val attributes: Attributes,
    ) {
        data class Attributes(
            val title: String?,
        )
    }

    data class Image(
        val attributes: Attributes,
    ) {
        data class Attributes(
            val url: String?,
        )
    }

    /**
     * Each key is a literal "__component" value. FAQ maps to FAQContent rather than the FAQ class,
     * because FAQ and FAQDetails only appear nested inside other blocks.
     */
    enum class Type(val key: String) {
        RICH_TEXT("content.text"),
        IMAGE("content.image"),
        CALL_TO_ACTION("content.call-to-action"),
        CALL_TO_ACTIONS("content.call-to-actions"),
        FAQ("content.faqs"),
        EMBED("content.embed"),
        GALLERY("content.gallery"),
        INSYS_VIDEO("content.insys-video"),
    }

    sealed class DynamicContent {
        /**
         * Gson fills these lateinit fields by reflection from "id" and "__component". Reading one
         * on an instance built any other way throws UninitializedPropertyAccessException.
         */
        @SerializedName("id")
        lateinit var id: String

        @SerializedName("__component")
        lateinit var type: String

        // Picks the concrete subclass from the "__component" key.
        class Deserializer : JsonDeserializer<DynamicContent> {
            /**
             * The result is null when the element is not a JSON object, has no "__component", or
             * names a key missing from the when below. For example,
             * {"__component":"content.image","image":{...}} yields an ImageContent with its image,
             * id and type set.
             */
            override fun deserialize(
                json: JsonElement?,
                typeOfT: java.lang.reflect.Type?,
                context: JsonDeserializationContext?,
            ): DynamicContent? = (json as? JsonObject)?.let { jsonObject ->
                (jsonObject["__component"]?.asString)?.let {
                    val target = when (it) {
                        Type.RICH_TEXT.key -> RichTextContent::class.java
                        Type.IMAGE.key -> ImageContent::class.java
                        Type.CALL_TO_ACTION.key -> CallToActionContent::class.java
                        Type.CALL_TO_ACTIONS.key -> CallToActionsContent::class.java
                        Type.FAQ.key -> FAQContent::class.java
                        Type.EMBED.key -> Embed::class.java
                        Type.INSYS_VIDEO.key -> InsysVideo::class.java
                        Type.GALLERY.key -> Gallery::class.java
                        else -> null
                    }
                    // Delegating with the concrete class lets Gson fill the subclass fields and
                    // the inherited id and type together. An unknown component leaves a null entry
                    // in the resulting list.
                    if (target == null || context == null) null else context.deserialize<DynamicContent>(json, target)
                }
            }
        }
    }

    data class Embed(
        @SerializedName("raw_html")
        val rawHtml: String,
    ) : DynamicContent()

    /**
     * This is the element type of FAQContent.faqs, where each entry wraps a relation to one
     * question and answer.
     */
    data class FAQ(
        @SerializedName("faq")
        val faqDetails: StrapiResponse<FAQDetails>,
    ) : DynamicContent()

    data class FAQDetails(
        val attributes: Attributes,
    ) : DynamicContent() {
        data class Attributes(
            val question: String,
            val answer: String,
        )
    }

    data class Gallery(
        @SerializedName("album")
        val album: StrapiResponse<StrapiAlbumsResponse>,
    ) : DynamicContent()

    /**
     * This is the target for "content.faqs", and its "faq" array is read into FAQ wrappers.
     */
    data class FAQContent(
        @SerializedName("faq")
        val faqs: List<FAQ>,
    ) : DynamicContent()

    data class CallToActionsContent(
        @SerializedName("call_to_actions")
        val ctas: List<CallToActionContent>,
    ) : DynamicContent()

    /**
     * This is the target for "content.call-to-action" and also the element type of
     * CallToActionsContent.ctas.
     */
    data class CallToActionContent(
        @SerializedName("text")
        val text: String,
        @SerializedName("link")
        val link: String,
        @SerializedName("app_deeplink")
        val appDeeplink: String?,
        @SerializedName("content_id")
        val contentId: String?,
    ) : DynamicContent()

    data class ImageContent(
        @SerializedName("image")
        val image: StrapiResponse<Image>,
    ) : DynamicContent()

    data class RichTextContent(
        @SerializedName("rich")
        val rich: String,
    ) : DynamicContent()

    data class InsysVideo(
        @SerializedName("category_one")
        val categoryOne: String?,
        @SerializedName("category_two")
        val categoryTwo: String?,
        @SerializedName("category_three")
        val categoryThree: String?,
        @SerializedName("category_four")
        val categoryFour: String?,
        @SerializedName("videoId")
        val videoId: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("duration")
        val duration: Int?,
        @SerializedName("image_url")
        val image: String,
    ) : DynamicContent()
}
