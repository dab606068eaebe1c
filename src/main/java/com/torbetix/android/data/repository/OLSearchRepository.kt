/*
 * Runs album, news and video searches against the common network source, passing along the query
 * text, the language string from persistence, and the page size and offset unchanged. The three
 * methods share this shape and differ only in the endpoint they call. The language is read on each
 * call, so results follow the current setting.
 */
package com.torbetix.android.data.repository

import com.torbetix.android.data.datasource.network.datasource.common.NetworkCommonDataSource
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Constants.Companion.languageString
import com.torbetix.android.domain.model.Album
import com.torbetix.android.domain.model.Article
import com.torbetix.android.domain.model.Video
import com.torbetix.android.domain.repository.SearchRepository
import io.reactivex.Observable

class OLSearchRepository(private val network: NetworkCommonDataSource, private val persistence: Persistence) : SearchRepository {
    override fun getAlbums(searchQuery: String, itemsPerPage: Int, itemsToSkip: Int): Observable<Album> {
        return network.searchAlbums(searchQuery, languageString(persistence.language), itemsPerPage,itemsToSkip )
    }

    override fun getNews(searchQuery: String, itemsPerPage: Int, itemsToSkip: Int): Observable<Article> {
        return network.searchNews(searchQuery, languageString(persistence.language),itemsPerPage,itemsToSkip)
    }

    override fun getVideos(searchQuery: String, itemsPerPage: Int, itemsToSkip: Int): Observable<Video> {
        return network.searchVideos(searchQuery, languageString(persistence.language), itemsPerPage,itemsToSkip)
    }
}
