/*
 * Carousel article entry that adds a pinned flag, a detail URL and a contains-video flag.
 */
package com.torbetix.android.model

class CarouselArticle(id: String, datetime: Long, formattedDate: String, header: String, title: String, subtitle: String, imageUrl: String, val isPinned: Boolean, val detailUrl: String, val containsVideo: Boolean) : CarouselItem(id, datetime, formattedDate, header, title, subtitle, imageUrl)
