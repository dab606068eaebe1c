/*
 * Each style fixes a section height and an item width in dp.
 */
package com.torbetix.android.domain.model

enum class SectionStyle(val sectionHeightInDp: Int, val itemsWidthInDp: Int) {
    BANNER_PAGER(265, 0),
    BANNER_LIST(165, 279),
    BANNER_CATEGORIES(240, 160),
    LIST(214, 240);
}
