/*
 * Holds one free-or-not flag, Serializable for Java serialization.
 */
package com.torbetix.android.domain.model

import java.io.Serializable

data class AccessType(
    val isFree: Boolean
): Serializable
