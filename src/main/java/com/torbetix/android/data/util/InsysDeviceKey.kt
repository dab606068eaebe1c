/*
 * Returns a persisted device key, generating and storing a random UUID whenever the stored value
 * is null or empty.
 */
package com.torbetix.android.data.util

import com.torbetix.android.data.persistence.Persistence
import java.util.UUID

class InsysDeviceKey(private val persistence: Persistence) {

    fun getDeviceKey(): String {
        var deviceKey = persistence.insysDeviceKey
            ?.takeIf { it.isNotEmpty() }

        if (deviceKey == null) {
            deviceKey = UUID.randomUUID().toString()
            persistence.insysDeviceKey = deviceKey
        }

        return deviceKey
    }

}
