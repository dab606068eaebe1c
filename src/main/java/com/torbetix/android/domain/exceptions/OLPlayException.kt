package com.torbetix.android.domain.exceptions

/**
 * @description Exception carrying an optional message
 */
class OLPlayException(override val message: String?) : Exception()
