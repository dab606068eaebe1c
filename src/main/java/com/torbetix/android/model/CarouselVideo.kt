/*
 * Carousel video entry that adds its dailymotionId and a premium flag.
 */
package com.torbetix.android.model

class CarouselVideo(id: String, datetime: Long, formattedDate: String, header: String, title: String, subtitle: String, imageUrl: String, val dailymotionId: String, val premium: Boolean) : CarouselItem(id, datetime, formattedDate, header, title, subtitle, imageUrl)
