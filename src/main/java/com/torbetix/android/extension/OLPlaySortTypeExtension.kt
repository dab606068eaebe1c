/*
 * Gives each filter type the string resource of its display label, both as a function and as an
 * extension property.
 */
package com.torbetix.android.extension

import com.torbetix.android.R
import com.torbetix.android.data.model.FilterType

/**
 * Retourne l'id de la ressource nécessaire pour afficher le nom d'un filtre
 */
fun FilterType.getStringRes(): Int {
    // This mapping is separate from getRessource. Labels and Strapi ids use different resources,
    // so a new FilterType needs a branch in both.
    return when(this) {
        FilterType.RESERVE_N2 -> R.string.olplay_filter_reserven2
        FilterType.CRYSTALPALACE -> R.string.olplay_filter_crystalpalace
        FilterType.MOLENBEEK -> R.string.olplay_filter_molenbeek
        FilterType.U19 -> R.string.olplay_filter_u19
        FilterType.U17 -> R.string.olplay_filter_u17
        FilterType.U15 -> R.string.olplay_filter_u15
        FilterType.BOTAFOGO -> R.string.olplay_filter_botafogo
        FilterType.FUTSAL -> R.string.olplay_filter_futsal
        FilterType.FEMININ_PRO -> R.string.olplay_filter_women_pro
        FilterType.MASCULIN_PRO -> R.string.olplay_filter_men_pro
        FilterType.MAINPAGE -> R.string.olplay_filter_all
    }
}

/**
 * Without the JvmName, the getter would compile to getStringRes(FilterType), which clashes with
 * the function above on the JVM.
 */
val FilterType.stringRes: Int
    @JvmName("stringRes")
    get() = getStringRes()
