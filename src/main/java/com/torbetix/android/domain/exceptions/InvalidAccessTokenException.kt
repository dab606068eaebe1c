package com.torbetix.android.domain.exceptions

/**
 * Exception thrown when the access token is invalid
 */
class InvalidAccessTokenException : Exception()
