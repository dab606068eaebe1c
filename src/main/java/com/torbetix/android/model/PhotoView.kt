/*
 * Pairs a photo's title with the URL of its image.
 */
package com.torbetix.android.model

data class PhotoView(val title: String, val imageUrl: String)
