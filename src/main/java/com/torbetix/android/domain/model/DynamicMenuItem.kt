/*
 * A menu entry made of an id, a label and a url string.
 */
package com.torbetix.android.domain.model

data class DynamicMenuItem(
    val id: String,
    val label: String,
    val url: String,
)
