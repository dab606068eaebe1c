package com.torbetix.android.data.model.dto

/**
 * Representation of a player DTO from the web service.
 *
 * @property name Player's name.
 * @property number Player's number.
 * @property position Player's position.
 */
class PlayerDto(val name: String? = "", val number: Int? = 0, val position: String? = "")
