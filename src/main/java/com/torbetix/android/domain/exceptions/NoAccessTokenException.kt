package com.torbetix.android.domain.exceptions

/**
 * Exception thrown when no accessToken is found
 */
class NoAccessTokenException : Exception()
