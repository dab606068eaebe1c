package com.torbetix.android.domain.model

/**
 * Free access is always playable; otherwise play needs premium and a subscription that is ready.
 */
fun AccessType.canPlay(isPremium: Boolean, subscriptionNotReady: Boolean): Boolean =
    (isPremium && (isFree() || !subscriptionNotReady)) || (!isPremium && isFree())
