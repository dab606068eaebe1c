/*
 * Reports whether the device is registered, with the shared result status.
 */
package com.torbetix.android.data.model.insys.response

data class InsysIsDeviceRegisteredResponse(val isRegistered: Boolean, override val result: Result) : InsysResponse()
