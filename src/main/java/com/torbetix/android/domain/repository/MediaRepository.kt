/*
 * Provides home-screen media feeds as Observables that emit one item at a time, plus menu and
 * cleanup operations signalled through Completable and Maybe. The carousel, video category and
 * highlighted feeds also take a RefreshStrategy, while the remaining feeds take only paging
 * arguments.
 */
package com.torbetix.android.domain.repository

import com.torbetix.android.domain.model.Article
import com.torbetix.android.domain.model.DynamicMenuItem
import com.torbetix.android.domain.model.PromotionalContent
import com.torbetix.android.domain.model.Video
import com.torbetix.android.domain.model.VideoCategory
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

interface MediaRepository {
    fun getCarouselNews(
            itemsPerPage: Int,
            itemsToSkip: Int,
            refreshStrategy: RefreshStrategy
    ): Observable<Article>

    fun getCarouselVideos(
            itemsPerPage: Int,
            itemsToSkip: Int,
            refreshStrategy: RefreshStrategy
    ): Observable<Video>

    fun getVideoCategories(refreshStrategy: RefreshStrategy): Observable<VideoCategory>

    fun getHighlightedVideos(
            itemsPerPage: Int,
            itemsToSkip: Int,
            refreshStrategy: RefreshStrategy
    ): Observable<Video>

    fun getCategoryVideos(categoryId: String, itemsPerPage: Int, itemsToSkip: Int): Observable<Video>
    fun getPromotionalContent(): Observable<PromotionalContent>
    fun getNews(itemsPerPage: Int, itemsToSkip: Int): Observable<Article>
    fun getAllVideos(itemsPerPage: Int, itemsToSkip: Int): Observable<Video>
    fun getExclusiveVideos(itemsPerPage: Int, itemsToSkip: Int): Observable<Video>
    fun getPremiumVideos(itemsPerPage: Int, itemsToSkip: Int): Observable<Video>
    fun getFreeVideos(itemsPerPage: Int, itemsToSkip: Int): Observable<Video>
    fun clearHome(): Completable
    /**
     * A Maybe lets the menu be absent, completing without a list instead of failing.
     */
    fun getDynamicMenu(): Maybe<List<DynamicMenuItem>>
    /**
     * Signals only completion, so any updated menu must be read through getDynamicMenu.
     */
    fun updateDynamicMenu(): Completable
}
