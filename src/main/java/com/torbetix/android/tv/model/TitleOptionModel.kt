/*
 * An option holding only an integer id and a display title.
 */
package com.torbetix.android.tv.model

class TitleOptionModel(val id: Int, val title: String)
