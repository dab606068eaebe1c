/*
 * Configuration data holding just the current season, which is non-null.
 */
package com.torbetix.android.domain.model

data class StrapiConfig(val currentSeason: StrapiSeason)
