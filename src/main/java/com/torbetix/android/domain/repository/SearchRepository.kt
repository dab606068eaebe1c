/*
 * Runs a text search over news, videos and albums, each paged by item count and skip offset and
 * emitted item by item through an Observable.
 */
package com.torbetix.android.domain.repository

import com.torbetix.android.domain.model.Album
import com.torbetix.android.domain.model.Article
import com.torbetix.android.domain.model.Video
import io.reactivex.Observable

interface SearchRepository {
    fun getNews(
            searchQuery: String,
            itemsPerPage: Int,
            itemsToSkip: Int
    ): Observable<Article>

    fun getVideos(
            searchQuery: String,
            itemsPerPage: Int,
            itemsToSkip: Int
    ): Observable<Video>

    fun getAlbums(
            searchQuery: String,
            itemsPerPage: Int,
            itemsToSkip: Int
    ): Observable<Album>
}
