/*
 * Holds one video's metadata, where every field is nullable except premium, which is a non-null
 * String.
 */
package com.torbetix.android.data.model.dto

/**
 * Data class equality compares all eleven constructor properties, including the tags list.
 */
data class VideoDto(val id : String?, val datetime : Long?, val header : String?,
                    val title : String?, val subtitle : String?,
                    val duration : String?, val image_url : String?, val dailymotion_id : String?,
                    val sitecore_url : String?, val tags : List<TagDto>?,
                    val premium: String)
