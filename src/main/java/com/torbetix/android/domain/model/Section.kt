/*
 * Defines a sealed set of content sections, each with a codename, name, tile list and display
 * style. Because the base is Serializable, any section can be written with Java serialization, and
 * a `when` over it must handle all three subclasses.
 */
package com.torbetix.android.domain.model

import java.io.Serializable

sealed class Section (
    open val codename: String,
    open val name: String,
    open val tiles: List<Tile>,
    open val style: SectionStyle
) : Serializable {
    /**
     * Every field has a default, so PromotionalSection() gives an empty section with the
     * BANNER_PAGER style.
     */
    data class PromotionalSection(
        override val codename: String = "",
        override val name: String = "",
        override val tiles: List<Tile> = ArrayList(),
        override val style: SectionStyle = SectionStyle.BANNER_PAGER
    ): Section(codename, name, tiles, style)
    /**
     * categoriesCodeNames may be null, which differs from an empty list; sectionContentCodename
     * must always be given.
     */
    data class ListSection(
        override val codename: String,
        override val name: String,
        override val tiles: List<Tile>,
        override val style: SectionStyle,
        val categoriesCodeNames: List<String>?,
        val sectionContentCodename: String
    ): Section(codename, name, tiles, style)

    /**
     * Carries only the base fields, with no defaults.
     */
    data class BannerSection(
        override val codename: String,
        override val name: String,
        override val tiles: List<Tile>,
        override val style: SectionStyle
    ): Section(codename, name, tiles, style)
}
