package com.torbetix.android.domain.exceptions

/**
 * Exception thrown when the device is not connected to Internet
 */
class ConnectionException : Exception()
