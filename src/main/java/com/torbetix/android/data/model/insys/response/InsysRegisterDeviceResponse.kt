package com.torbetix.android.data.model.insys.response

/**
 * Handles the response received by registering device.
 */
class InsysRegisterDeviceResponse(override val result: Result) : InsysResponse()
