package com.torbetix.android.domain.exceptions

/**
 * @description CapSession limit exceeded exception
 */
class CapSessionLimitExceededException : Exception()
