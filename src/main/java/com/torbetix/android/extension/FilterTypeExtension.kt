/*
 * Maps each filter type to a string resource id and reads that string through a Context to get the
 * filter's Strapi id.
 */
package com.torbetix.android.extension

import android.content.Context

import com.torbetix.android.R
import com.torbetix.android.data.model.FilterType

/**
 * Retourne l'id de la ressource associée au filtre
 */
fun FilterType.getRessource(): Int {
    // This when has no else branch, so it must cover every enum value. Adding a FilterType
    // constant stops compiling until a branch is added here.
    return when(this) {
        FilterType.RESERVE_N2 -> R.string.strapi_filter_reserven2
        FilterType.CRYSTALPALACE -> R.string.strapi_filter_crystalpalace
        FilterType.MOLENBEEK -> R.string.strapi_filter_molenbeek
        FilterType.U19 -> R.string.strapi_filter_u19
        FilterType.U17 -> R.string.strapi_filter_u17
        FilterType.U15 -> R.string.olplay_filter_u15
        FilterType.BOTAFOGO -> R.string.strapi_filter_botafogo
        FilterType.FUTSAL -> R.string.olplay_filter_futsal
        FilterType.FEMININ_PRO -> R.string.strapi_filter_women_pro
        FilterType.MASCULIN_PRO -> R.string.strapi_filter_men_pro
        FilterType.MAINPAGE -> R.string.olplay_filter_all_short
    }
}

/**
 * Retourne l'id Strapi du filtre
 */
fun FilterType.getStrapiId(context: Context): String {
    // The id is read when this is called, so it follows the current resource configuration of the
    // Context.
    return context.getString(getRessource())
}
