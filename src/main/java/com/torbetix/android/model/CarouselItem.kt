/*
 * Fields shared by carousel entries; sealed, so subclasses stay in this module and package.
 */
package com.torbetix.android.model

sealed class CarouselItem(val id: String, val datetime: Long, val formattedDate: String, val header: String, val title: String, val subtitle: String, val imageUrl: String)
