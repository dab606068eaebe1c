/*
 * Holds a video category as an id string plus its title.
 */
package com.torbetix.android.model

data class VideoCategoryView(val id: String, val title: String)
