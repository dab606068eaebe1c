/*
 * Builds fallback video titles from the Dailymotion id, so abc gives dailymotion_abc.
 */
package com.torbetix.android.tracking

class TrackingDefaultValues {

    companion object {

        fun defaultVideoTitle(dailymotionId: String): String = "dailymotion_$dailymotionId"
    }
}
