/*
 * A settings entry that may nest further options, none by default.
 */
package com.torbetix.android.tv.model

class SettingsOption(val id: Long, val title: String, val description: String, val subOptions: List<SettingsOption> = emptyList())
