/*
 * Display data for one history category with title, subtitle and image.
 */
package com.torbetix.android.model

data class HistoryCategoryView (val id: String, val title: String, val subtitle: String, val imageUrl: String)
