/*
 * Limits annotated Int values to the five tab constants for lint. Source retention gives it no
 * runtime effect.
 */
package com.torbetix.android.view.activity.slides

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    SlidesPagerAdapter.TAB_HOME,
    SlidesPagerAdapter.TAB_NEWS,
    SlidesPagerAdapter.TAB_OL_PLAY,
    SlidesPagerAdapter.TAB_MATCHS,
    SlidesPagerAdapter.TAB_MENU,
)
annotation class TabNavigation
