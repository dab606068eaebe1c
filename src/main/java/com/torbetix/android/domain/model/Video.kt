/*
 * Immutable video record pairing a numeric timestamp with display strings, an image and share
 * link, tags and a premium flag.
 */
package com.torbetix.android.domain.model

data class Video(
        val id: String,
        val datetime: Long,
        val header: String,
        val title: String,
        val subtitle: String,
        val duration: String,
        val imageUrl: String,
        val dailymotionId: String,
        val shareUrl: String,
        val tags: List<String>,
        val premium:Boolean
)
