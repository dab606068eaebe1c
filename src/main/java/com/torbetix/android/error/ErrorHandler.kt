/*
 * Contract for turning any exception into a message string for display.
 */
package com.torbetix.android.error

interface ErrorHandler {
    fun convert(e: Exception): String
}
