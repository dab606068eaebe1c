/*
 * Tags a tile with a named category whose type is parsed from a string id.
 */
package com.torbetix.android.domain.model

import java.io.Serializable

data class TileCategory(
    val name: String,
    val type: Type
) : Serializable {
    enum class Type(val id: String) {
        COMPETITONS("competitions"),
        SEASON("season"),
        VIDEO_TYPE("video-type"),
        GENRE("genre");

        companion object {
            /**
             * Does an exact match on id, so an unknown id such as "genres" returns null rather
             * than a default.
             */
            fun findById(id: String): Type? {
                for (value in values()) {
                    if (value.id == id) {
                        return value
                    }
                }

                return null
            }
        }
    }
}
