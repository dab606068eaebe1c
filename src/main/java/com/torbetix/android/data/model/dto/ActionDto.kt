/*
 * Holds an action's team, title, minute and type, and any of them may be null.
 */
package com.torbetix.android.data.model.dto

class ActionDto(
    val id: String?,
    val team: String?,
    val title: String?,
    val subtitle: String?,
    val minute: String?,
    val type: String?
)
