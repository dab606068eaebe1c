/*
 * Menu entry pairing a Screen with its integer nameId, without an icon.
 */
package com.torbetix.android.model

import com.torbetix.android.domain.constants.Screen

data class StaticMenuItemNoIconView(val screen: Screen,
                                    val nameId: Int)
