/*
 * Generic envelope pairing a typed data payload with optional meta, so one wrapper fits any
 * payload type T.
 */
package com.torbetix.android.data.model.strapi.common

data class StrapiResponse<T>(
    val data: T,
    val meta: StrapiMeta?
)
