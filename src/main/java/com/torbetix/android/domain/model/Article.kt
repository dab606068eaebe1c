/*
 * Holds an article's display data, including landscape and portrait image URLs plus flags for
 * video content and pinning.
 */
package com.torbetix.android.domain.model

data class Article(val id: String,
                   val datetime: Long,
                   val header: String,
                   val title: String,
                   val subtitle: String,
                   val imageUrl: String,
                   val imagePortraitUrl: String,
                   val tags: List<String>,
                   val detailUrl: String,
                   val containsVideo: Boolean,
                   val isPinned: Boolean)
