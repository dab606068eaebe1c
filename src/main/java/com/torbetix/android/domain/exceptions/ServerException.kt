package com.torbetix.android.domain.exceptions

/**
 * Exception thrown on a server error
 */
class ServerException : Exception()
