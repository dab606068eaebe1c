/*
 * Meta block of a response; pagination is nullable, so a response without it still parses.
 */
package com.torbetix.android.data.model.strapi.common

data class StrapiMeta(
    val pagination: StrapiPagination?
)
