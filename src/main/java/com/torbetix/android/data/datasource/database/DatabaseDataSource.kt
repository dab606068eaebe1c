/*
 * Declares the local cache contract for news articles, the dynamic menu, video categories and
 * videos. Reads return a Maybe of a list. Saves return either the saved item or a Completable. The
 * two clear calls reset the cached data behind the home and TV home screens.
 */
package com.torbetix.android.data.datasource.database

import com.torbetix.android.domain.model.Article
import com.torbetix.android.domain.model.DynamicMenuItem
import com.torbetix.android.domain.model.Video
import com.torbetix.android.domain.model.VideoCategory
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

interface DatabaseDataSource {

    fun getNews(): Maybe<List<Article>>

    fun saveNews(article: Article): Observable<Article>

    fun getDynamicMenu(): Maybe<List<DynamicMenuItem>>

    fun saveDynamicMenu(dynamicMenuItems: List<DynamicMenuItem>): Completable

    fun getVideoCategories(): Maybe<List<VideoCategory>>

    fun saveVideoCategory(videoCategory: VideoCategory): Observable<VideoCategory>

    fun getVideos(): Maybe<List<Video>>

    fun saveVideo(video: Video): Observable<Video>

    /**
     * Which record types each clear call removes is decided by the implementation.
     */
    fun clearHome(): Completable

    fun clearTvHome(): Completable
}
