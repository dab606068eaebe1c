/*
 * Serves news, videos and albums scoped to a Universe value, plus album photos and a flat tag
 * list.
 */
package com.torbetix.android.domain.repository

import com.torbetix.android.domain.constants.Universe
import com.torbetix.android.domain.model.Album
import com.torbetix.android.domain.model.Article
import com.torbetix.android.domain.model.Photo
import com.torbetix.android.domain.model.Tag
import com.torbetix.android.domain.model.Video
import io.reactivex.Observable
import io.reactivex.Single

interface UniverseRepository {
    fun getNews(
        universe: Universe,
        itemsPerPage: Int,
        itemsToSkip: Int
    ): Observable<Article>
    
    fun getVideos(
        universe: Universe,
        itemsPerPage: Int,
        itemsToSkip: Int
    ): Observable<Video>
    
    fun getAlbums(
        universe: Universe,
        itemsPerPage: Int,
        itemsToSkip: Int
    ): Observable<Album>
    
    /**
     * Unlike the paged feeds, tags arrive as one complete list.
     */
    fun getTags(): Single<List<Tag>>
    
    /**
     * Photos are selected by both universe and album id, paged like the other feeds, with one
     * Photo per emission.
     */
    fun getAlbumPhotos(
        universe: Universe,
        albumId: String,
        itemsPerPage: Int,
        itemsToSkip: Int
    ): Observable<Photo>
}
