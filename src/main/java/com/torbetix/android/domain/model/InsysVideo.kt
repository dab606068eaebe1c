/*
 * Immutable video playback data: optional media file map, DRM license settings, a ping interval in
 * seconds, and playback status keys.
 */
package com.torbetix.android.domain.model

data class InsysVideo(
        val mediaFiles: Map<String, String>?,
        val drm: Drm,
        val pingIntervalSeconds: Long
) {
    data class Drm(
            val type: Type,
            val systemId: String,
            val licenseServerUrl: String,
            val headers: Map<String, String>
    ) {
        /**
         * WIDEVINE is the only DRM type this model can carry.
         */
        enum class Type {
            WIDEVINE
        }
    }

    enum class Status(val key: String) {
        PLAY("Play"),
        PAUSE("Pause"),
        STOP("Stop")
    }
}
