/*
 * Holds a player's name, number and position, all kept as text.
 */
package com.torbetix.android.model

data class PlayerView(val name: String, val number: String, val position: String)
