/*
 * Holds one promotional item: its begin and end as text and as numbers, a duration, texts, image
 * and target links, and an interstitial flag.
 */
package com.torbetix.android.domain.model

data class PromotionalContent(
    val id: String,
    val friendlyBeginDatetime: String,
    val beginDatetime: Long,
    val friendlyEndDatetime: String,
    val endDatetime: Long,
    val duration: Int,
    val title: String,
    val subtitle: String,
    val imageUrl: String,
    val targetUrl: String,
    val isInterstitial: Boolean
)
