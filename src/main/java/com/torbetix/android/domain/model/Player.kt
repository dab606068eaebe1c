package com.torbetix.android.domain.model

/**
 * A player
 *
 * @param name Player name
 * @param number Player number
 * @param position Player position
 */
data class Player(val name: String,
                  val number: Int,
                  val position: String)
