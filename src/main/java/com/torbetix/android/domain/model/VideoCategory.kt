/*
 * Immutable video category record whose companion holds two string constants, each equal to its
 * own name.
 */
package com.torbetix.android.domain.model

data class VideoCategory(val id: String, val title: String, val description: String, val imageUrl: String) {
    companion object {
        const val ALL_VIDEOS_CATEGORY = "ALL_VIDEOS_CATEGORY"
        const val FREE_VIDEOS_CATEGORY = "FREE_VIDEOS_CATEGORY"
    }
}
