/*
 * Immutable request value holding a session id, duration and progress in seconds, a counter, a
 * signature and a status.
 */
package com.torbetix.android.data.model.insys.request

data class InsysPingCapRequest(
    val sessionId: String,
    val durationSeconds: Long,
    val progressSeconds: Long,
    val counter: Int,
    val signature: String,
    val status: String,
)
