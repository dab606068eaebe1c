package com.torbetix.android.domain.extension

import com.torbetix.android.domain.model.StrapiMatch

/**
 * return true if the EventState is not cancelled
 */
fun StrapiMatch.Event.isNotCancelled(): Boolean {
    // Any state other than CANCELLED, including future ones, counts as not cancelled.
    return state != StrapiMatch.EventState.CANCELLED;
}
