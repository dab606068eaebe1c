/*
 * Holds one video category's id, title, description and image URL, all of them nullable.
 */
package com.torbetix.android.data.model.dto.tv

data class VideoCategoryDto (val id : String?, val title: String?, val description: String?, val image_url: String?)
