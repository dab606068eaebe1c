package com.torbetix.android.data.model

/**
 * The teams the content can be filtered by. The id is stored in the preferences and is the
 * codename of the team's OL Play page. The category tells the club's football teams from the
 * clubs of the Eagle group; the main page and futsal have none.
 */
enum class FilterType(val id: String, val category: Category?) {
    MAINPAGE("mainpage", null),
    MASCULIN_PRO("men-pro", Category.FOOTBALL),
    FEMININ_PRO("women", Category.FOOTBALL),
    RESERVE_N2("reserve-n2", Category.FOOTBALL),
    U19("u19", Category.FOOTBALL),
    U17("u17", Category.FOOTBALL),
    U15("u15", Category.FOOTBALL),
    FUTSAL("futsal", null),
    CRYSTALPALACE("crystal-palace", Category.EAGLE),
    MOLENBEEK("molenbeek", Category.EAGLE),
    BOTAFOGO("botafogo", Category.EAGLE);

    enum class Category {
        FOOTBALL,
        EAGLE
    }

    companion object {
        /**
         * An unknown id gives the main page.
         */
        fun fromId(id: String): FilterType = fromIdOrNull(id) ?: MAINPAGE

        fun fromIdOrNull(id: String?): FilterType? = values().firstOrNull { it.id == id }
    }
}
