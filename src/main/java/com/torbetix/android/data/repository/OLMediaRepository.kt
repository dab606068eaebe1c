/*
 * Provides news, videos, video categories, promotional content and the dynamic menu by combining a
 * network source with a local database. Simple lists are fetched straight from the network for the
 * persisted language, using the caller's page size and offset. The carousel, highlighted and
 * category methods take a RefreshStrategy and pick one of three streams: the raw network stream,
 * the network stream with each item written to the database, or the stored items flattened from a
 * list. The dynamic menu is split in two: updateDynamicMenu fetches and stores it, and
 * getDynamicMenu only reads what was stored.
 */
package com.torbetix.android.data.repository

import com.torbetix.android.data.datasource.database.DatabaseDataSource
import com.torbetix.android.data.datasource.network.datasource.common.NetworkCommonDataSource
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Constants.Companion.languageString
import com.torbetix.android.domain.model.Article
import com.torbetix.android.domain.model.DynamicMenuItem
import com.torbetix.android.domain.model.PromotionalContent
import com.torbetix.android.domain.model.Video
import com.torbetix.android.domain.model.VideoCategory
import com.torbetix.android.domain.repository.MediaRepository
import com.torbetix.android.domain.repository.RefreshStrategy
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

class OLMediaRepository(
        private val database: DatabaseDataSource,
        private val network: NetworkCommonDataSource,
        private val persistence: Persistence
) : MediaRepository {
    override fun clearHome(): Completable {
        return database.clearHome()
    }

    override fun getAllVideos(itemsPerPage: Int, itemsToSkip: Int): Observable<Video> {
        return network.getAllVideos(languageString(persistence.language), itemsPerPage, itemsToSkip)
    }

    /**
     * Pinned news and regular news are requested with the same page size and offset and then
     * merged. Items therefore reach subscribers in arrival order rather than pinned first, and
     * because each source is asked for itemsPerPage items, one call can yield up to twice that
     * many articles.
     */
    override fun getCarouselNews(itemsPerPage: Int, itemsToSkip: Int, refreshStrategy: RefreshStrategy): Observable<Article> {
        val apiNews = network.getPinnedNews(languageString(persistence.language), itemsPerPage, itemsToSkip)
                .mergeWith(network.getNews(languageString(persistence.language), itemsPerPage, itemsToSkip))

        // Each fetched article goes through database.saveNews, and subscribers receive what that
        // call emits, so a failed save fails the whole stream.
        val cacheNews = apiNews
                .flatMap { database.saveNews(it) }

        // The stored list is flattened into single articles, and this branch takes no paging
        // arguments, so LOCAL returns whatever list getNews yields.
        val localNews = database.getNews()
                .toObservable()
                .flatMapIterable { it }

        // All three streams are built up front, but only the chosen one is returned for the caller
        // to subscribe to. With no else branch this when expression must stay exhaustive, so a new
        // RefreshStrategy value has to be handled here.
        val news = when (refreshStrategy) {
            RefreshStrategy.NETWORK -> apiNews
            RefreshStrategy.NETWORK_AND_SAVE_LOCAL -> cacheNews
            RefreshStrategy.LOCAL -> localNews
        }

        return news
    }

    override fun getCarouselVideos(itemsPerPage: Int, itemsToSkip: Int, refreshStrategy: RefreshStrategy): Observable<Video> {
        val apiVideos = network.getHomeCarouselVideos(languageString(persistence.language), itemsPerPage, itemsToSkip)

        val cacheVideos = apiVideos
                .flatMap { database.saveVideo(it) }

        // This method and getHighlightedVideos read the same database.getVideos list and save
        // through the same saveVideo, so LOCAL here can return videos cached by either one.
        val localVideos = database.getVideos()
                .toObservable()
                .flatMapIterable { it }

        val videos = when (refreshStrategy) {
            RefreshStrategy.NETWORK -> apiVideos
            RefreshStrategy.NETWORK_AND_SAVE_LOCAL -> cacheVideos
            RefreshStrategy.LOCAL -> localVideos
        }

        return videos
    }

    override fun getCategoryVideos(categoryId: String, itemsPerPage: Int, itemsToSkip: Int): Observable<Video> {
        return network.getCategoryVideos(categoryId, languageString(persistence.language), itemsPerPage, itemsToSkip)
    }

    override fun getDynamicMenu(): Maybe<List<DynamicMenuItem>> {
        return database.getDynamicMenu()
    }

    override fun getExclusiveVideos(itemsPerPage: Int, itemsToSkip: Int): Observable<Video> {
        return network.getExclusiveVideos(languageString(persistence.language), itemsPerPage, itemsToSkip)
    }

    override fun getFreeVideos(itemsPerPage: Int, itemsToSkip: Int): Observable<Video> {
        return network.getFreeVideos(languageString(persistence.language), itemsPerPage, itemsToSkip)
    }

    override fun getHighlightedVideos(itemsPerPage: Int, itemsToSkip: Int, refreshStrategy: RefreshStrategy): Observable<Video> {
        val apiVideos = network.getHighlightedVideos(languageString(persistence.language), itemsPerPage, itemsToSkip)

        val cacheVideos = apiVideos
                .flatMap { database.saveVideo(it) }

        val localVideos = database.getVideos()
                .toObservable()
                .flatMapIterable { it }

        val videos = when (refreshStrategy) {
            RefreshStrategy.NETWORK -> apiVideos
            RefreshStrategy.NETWORK_AND_SAVE_LOCAL -> cacheVideos
            RefreshStrategy.LOCAL -> localVideos
        }

        return videos
    }

    override fun getNews(itemsPerPage: Int, itemsToSkip: Int): Observable<Article> {
        return network.getNews(languageString(persistence.language), itemsPerPage, itemsToSkip)
    }

    override fun getPremiumVideos(itemsPerPage: Int, itemsToSkip: Int): Observable<Video> {
        return network.getPremiumVideos(languageString(persistence.language), itemsPerPage, itemsToSkip)
    }

    override fun getPromotionalContent(): Observable<PromotionalContent> {
        return network.getPromotionalContent(languageString(persistence.language))
    }

    override fun getVideoCategories(refreshStrategy: RefreshStrategy): Observable<VideoCategory> {
        val apiCategories = network.getVideoCategories(languageString(persistence.language))

        val cacheCategories = apiCategories
                .flatMap { database.saveVideoCategory(it) }

        val localCategories = database.getVideoCategories()
                .toObservable()
                .flatMapIterable { it }

        val categories = when (refreshStrategy) {
            RefreshStrategy.NETWORK -> apiCategories
            RefreshStrategy.NETWORK_AND_SAVE_LOCAL -> cacheCategories
            RefreshStrategy.LOCAL -> localCategories
        }

        return categories
    }

    /**
     * Each menu list fetched from the network is passed to saveDynamicMenu. Because getDynamicMenu
     * reads only the database, it sees only menus stored by this method.
     */
    override fun updateDynamicMenu(): Completable {
        return network.getDynamicMenu(languageString(persistence.language)).flatMapCompletable {
            database.saveDynamicMenu(it)
        }
    }
}
