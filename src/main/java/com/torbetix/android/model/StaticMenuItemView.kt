/*
 * Menu entry pairing a Screen with integer ids for its icon and name.
 */
package com.torbetix.android.model

import com.torbetix.android.domain.constants.Screen

data class StaticMenuItemView(val screen: Screen,
                              val iconId: Int,
                              val nameId: Int)
