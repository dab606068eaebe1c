/*
 * Runtime menu entry holding an identifier, a shown label and a target url.
 */
package com.torbetix.android.model

data class DynamicMenuItemView(val id: String, val label: String, val url: String)
