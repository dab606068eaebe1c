package com.torbetix.android.domain.util

/**
 * Wraps a value that may be null, so that an Rx stream, which refuses null items, can still carry
 * "no value": Optional(null) stands for nothing.
 */
data class Optional<T>(val value: T?)
