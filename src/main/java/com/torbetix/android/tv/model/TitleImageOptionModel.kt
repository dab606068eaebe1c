/*
 * An option carrying an id, a title and a drawable resource id.
 */
package com.torbetix.android.tv.model

import androidx.annotation.DrawableRes

class TitleImageOptionModel(val id: Int, val title: String, @DrawableRes val imageResourceId: Int)
