/*
 * Returns the device name for a TV login, with the shared result status.
 */
package com.torbetix.android.data.model.insys.response

data class InsysLoginTvResponse(val deviceName: String, override val result: Result) : InsysResponse()
