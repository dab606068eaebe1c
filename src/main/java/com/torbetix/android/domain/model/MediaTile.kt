package com.torbetix.android.domain.model

import java.io.Serializable

/**
 * Represents a MediaTile, which allows to play media content
 */
interface MediaTile : Serializable {

    /**
     * Since the interface is Serializable, every implementing class must keep all its property
     * values serializable.
     */
    val id: String

    val title: String

    val categories: List<TileCategory>

    val imageUrl: String?

    val description: String?

    val codename: String

    val guestCanPlay: Boolean

    val mediaFiles: Map<String, String>?

    val episodeNumber: Int?

    val accessType: AccessType
}
