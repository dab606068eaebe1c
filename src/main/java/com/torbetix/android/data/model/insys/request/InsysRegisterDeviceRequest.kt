/*
 * Immutable value holder describing a device to register, together with a user token and a nested
 * enum of device-type labels.
 */
package com.torbetix.android.data.model.insys.request

data class InsysRegisterDeviceRequest(
    val connectionType: Int,
    val deviceKey: String,
    val deviceName: String,
    val generalDeviceType: String,
    val model: String,
    val operatingSystem: String,
    val versionOS: String,
    val platformCodename: String,
    val userToken: String
) {
    // Property enums
    enum class DeviceType(val key: String) {
        /**
         * Each constant exposes its label text through key.
         */
        PHONE("Smartphone"),
        TABLET("Tablet")
    }
}
