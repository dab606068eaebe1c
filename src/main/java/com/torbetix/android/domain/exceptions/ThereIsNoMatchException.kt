package com.torbetix.android.domain.exceptions

/**
 * @description There is no match found
 */
class ThereIsNoMatchException : Exception()
