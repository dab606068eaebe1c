/*
 * The TV-side copy of a video category, filled in by toTvView.
 */
package com.torbetix.android.tv.model

class VideoCategoryModel(val id: String, val title: String, val description: String, val imageUrl: String)
