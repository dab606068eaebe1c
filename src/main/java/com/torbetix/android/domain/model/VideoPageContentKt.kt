/*
 * Two top-level extensions: one copies page content minus sections without tiles, the other maps
 * every Template value onto a coarser SectionStyle.
 */
@file:JvmName("VideoPageContentKt")

package com.torbetix.android.domain.model

/**
 * Filters a mutable copy, so the receiver keeps its sections; kept sections stay in their original
 * order.
 */
fun VideoPageContent.removeEmptySections(): VideoPageContent {
    return VideoPageContent(
        sections = sections.toMutableList().apply {
            // Remove all sections that has no tiles
            removeAll { section -> section.tiles.isEmpty() }
        }
    )
}

fun Template.toSectionStyle(): SectionStyle {
    // With no else branch, adding a Template value stops compilation until it gets a mapping here.
    return when (this) {
        Template.BANNER_EXTRAVAGANZA -> SectionStyle.BANNER_PAGER
        Template.BANNER_PHOTO -> SectionStyle.BANNER_PAGER
        Template.BANNER_PANORAMA -> SectionStyle.BANNER_PAGER
        Template.BANNER_LIST -> SectionStyle.BANNER_LIST
        // The large list banner maps to the pager, not to BANNER_LIST.
        Template.BANNER_LIST_LARGE -> SectionStyle.BANNER_PAGER
        Template.BANNER_CATEGORIES -> SectionStyle.BANNER_CATEGORIES
        Template.BANNER_PEOPLE -> SectionStyle.BANNER_CATEGORIES
        Template.LIST_PHOTO_SMALL -> SectionStyle.LIST
        Template.LIST_PHOTO_MEDIUM -> SectionStyle.LIST
        Template.LIST_PHOTO_LARGE -> SectionStyle.LIST
        Template.LIST_POSTER_SMALL -> SectionStyle.LIST
        Template.LIST_POSTER_MEDIUM -> SectionStyle.LIST
        Template.LIST_POSTER_LARGE -> SectionStyle.LIST
    }
}
