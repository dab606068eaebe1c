/*
 * Holds an optional logo URL; @Parcelize generates the Parcelable code.
 */
package com.torbetix.android.domain.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class StrapiBroadcaster(
    val logoUrl: String?) : Parcelable
