/*
 * Reads universe content (album photos, albums, news, tags and videos) from
 * NetworkCommonDataSource and passes the results through unchanged. Each call converts the
 * language currently stored in Persistence with Constants.languageString, so a language change
 * applies to the next request. Paged calls forward itemsPerPage and itemsToSkip as an offset pair.
 * The second page of 20 would pass 20 and 20. They return Observables that emit one item at a
 * time, while tags arrive as a Single list.
 */
package com.torbetix.android.data.repository

import com.torbetix.android.data.datasource.network.datasource.common.NetworkCommonDataSource
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.domain.constants.Universe
import com.torbetix.android.domain.model.Album
import com.torbetix.android.domain.model.Article
import com.torbetix.android.domain.model.Photo
import com.torbetix.android.domain.model.Tag
import com.torbetix.android.domain.model.Video
import com.torbetix.android.domain.repository.UniverseRepository
import io.reactivex.Observable
import io.reactivex.Single

class OLUniverseRepository(
    private val network: NetworkCommonDataSource,
    private val persistence: Persistence,
): UniverseRepository {

    /**
     * Photos of one album within a universe, identified by albumId and paged by offset.
     */
    override fun getAlbumPhotos(
        universe: Universe,
        albumId: String,
        itemsPerPage: Int,
        itemsToSkip: Int
    ): Observable<Photo> {
        return network.getUniverseAlbumPhotos(
            universe = universe,
            albumId = albumId,
            lang = Constants.languageString(persistence.language),
            itemsPerPage = itemsPerPage,
            itemsToSkip = itemsToSkip
        )
    }

    override fun getAlbums(
        universe: Universe,
        itemsPerPage: Int,
        itemsToSkip: Int
    ): Observable<Album> {
        return network.getUniverseAlbums(
            universe = universe,
            lang = Constants.languageString(persistence.language),
            itemsPerPage = itemsPerPage,
            itemsToSkip = itemsToSkip
        )
    }

    override fun getNews(
        universe: Universe,
        itemsPerPage: Int,
        itemsToSkip: Int
    ): Observable<Article> {
        return network.getUniverseNews(
            universe = universe,
            lang = Constants.languageString(persistence.language),
            itemsPerPage = itemsPerPage,
            itemsToSkip = itemsToSkip
        )
    }

    /**
     * Tags are neither scoped to a universe nor paged, and come back as one list.
     */
    override fun getTags(): Single<List<Tag>> {
        return network.getTags(
            lang = Constants.languageString(persistence.language),
        )
    }

    /**
     * Same offset paging as albums and news. An itemsToSkip beyond the end simply depends on what
     * the network source emits.
     */
    override fun getVideos(
        universe: Universe,
        itemsPerPage: Int,
        itemsToSkip: Int
    ): Observable<Video> {
        return network.getUniverseVideos(
            universe = universe,
            lang = Constants.languageString(persistence.language),
            itemsPerPage = itemsPerPage,
            itemsToSkip = itemsToSkip
        )
    }
}
