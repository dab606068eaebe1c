/*
 * Immutable value holder of four non-null strings, compared field by field as a data class.
 */
package com.torbetix.android.model

data class HistoryDetailView(
    val title: String,
    val subtitle: String,
    val imageUrl: String,
    val detailUrl: String
)
