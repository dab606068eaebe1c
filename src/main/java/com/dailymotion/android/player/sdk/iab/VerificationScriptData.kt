package com.dailymotion.android.player.sdk.iab

/**
 * A holder for data associated with Verification Scripts
 */
data class VerificationScriptData(
    val url: String,
    val vendorKey: String,
    val parameters: String
)
