/*
 * Records watch progress for one content item; it implements java.io.Serializable, so instances
 * can be written out as objects.
 */
package com.torbetix.android.domain.model

import java.io.Serializable

data class ContinueContent(
    val codename: String,
    val contentId: String,
    val denormalizedId: String,
    val durationSeconds: Int,
    val isAdultContent: Boolean,
    val isWatched: Boolean,
    val progressPercent: Double,
    val progressSeconds: Int,
    val progressUpdateTime: String
) : Serializable
