package com.torbetix.android.domain.exceptions

/**
 * @description  thrown when we have no more items in a list
 */
class NoMoreItemsException : Exception()
