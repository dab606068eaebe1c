/*
 * Describes one promotional item: title, subtitle, image and target URL, its begin and end times
 * as Long values and as display text, a duration, and an interstitial flag.
 */
package com.torbetix.android.model

data class PromotionalContentView(val id: String,
                                  val friendlyBeginDatetime: String,
                                  val beginDatetime: Long,
                                  val friendlyEndDatetime: String,
                                  val endDatetime: Long,
                                  val duration: Int,
                                  val title: String,
                                  val subtitle: String,
                                  val imageUrl: String,
                                  val targetUrl: String,
                                  val isInterstitial: Boolean)
