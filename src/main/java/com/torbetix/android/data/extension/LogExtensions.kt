package com.torbetix.android.data.extension

import android.util.Log

/**
 * Logs under the simple name of the class that logs.
 */
private val Any.logTag: String
    get() = javaClass.simpleName.ifEmpty { "Torbetix" }

fun Any.debug(message: String) {
    Log.d(logTag, message)
}

fun Any.info(message: String) {
    Log.i(logTag, message)
}

fun Any.warn(message: String) {
    Log.w(logTag, message)
}

fun Any.error(message: String, throwable: Throwable? = null) {
    Log.e(logTag, message, throwable)
}
