package com.torbetix.android.util

object CurrentAppVersion {

    /**
     * The android:versionName of the manifest.
     */
    const val NAME = "1.0.0"

    /**
     * Compares dotted versions part by part ("1.10.0" is newer than "1.9.2"). Missing or
     * non-numeric parts count as 0, so an empty minimum supports every version.
     */
    fun isSupported(minimumVersion: String): Boolean {
        val current = NAME.split(".").map { it.toIntOrNull() ?: 0 }
        val minimum = minimumVersion.trim().split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(current.size, minimum.size)) {
            val difference = current.getOrElse(i) { 0 } - minimum.getOrElse(i) { 0 }
            if (difference != 0) return difference > 0
        }
        return true
    }
}
