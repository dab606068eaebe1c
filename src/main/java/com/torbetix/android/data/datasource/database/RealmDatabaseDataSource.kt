/*
 * Implements the cache contract on Realm by mapping domain models to VO records with toVo and back
 * with toModel. Reads go through RxRealm.getList with a query for all records of one VO class.
 * Writes and clears call save and removeAll directly, before the returned Completable or
 * Observable is built. Their work therefore happens when the method is called, not on
 * subscription.
 */
package com.torbetix.android.data.datasource.database

import com.torbetix.android.data.datasource.database.realm.RxRealm
import com.torbetix.android.data.extension.removeAll
import com.torbetix.android.data.extension.save
import com.torbetix.android.data.mapper.vo.toModel
import com.torbetix.android.data.mapper.vo.toVo
import com.torbetix.android.data.model.vo.ArticleVo
import com.torbetix.android.data.model.vo.DynamicMenuItemVo
import com.torbetix.android.data.model.vo.VideoCategoryVo
import com.torbetix.android.data.model.vo.VideoVo
import com.torbetix.android.domain.model.Article
import com.torbetix.android.domain.model.DynamicMenuItem
import com.torbetix.android.domain.model.Video
import com.torbetix.android.domain.model.VideoCategory
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

internal class RealmDatabaseDataSource : DatabaseDataSource {

    /**
     * VideoCategoryVo is also removed by clearHome, so either call empties the stored video
     * categories.
     */
    override fun clearTvHome(): Completable {
        removeAll(VideoVo::class.java)
        removeAll(VideoCategoryVo::class.java)
        return Completable.complete()
    }

    override fun clearHome(): Completable {
        removeAll(DynamicMenuItemVo::class.java)
        removeAll(ArticleVo::class.java)
        removeAll(VideoCategoryVo::class.java)
        return Completable.complete()
    }

    override fun getNews(): Maybe<List<Article>> {
        // Each VO in the query result is mapped to its domain model, so the list keeps the query's
        // order and size.
        return RxRealm.getList { it.where(ArticleVo::class.java).findAll() }.map { it.map { it.toModel() } }
    }

    override fun saveNews(article: Article): Observable<Article> {
        // The returned Observable emits the same Article that was passed in, not a copy read back
        // from the database.
        save(article.toVo())
        return Observable.just(article)
    }

    override fun getDynamicMenu(): Maybe<List<DynamicMenuItem>> {
        return RxRealm.getList { it.where(DynamicMenuItemVo::class.java).findAll() }.map { it.map { it.toModel() } }
    }

    override fun saveDynamicMenu(dynamicMenuItems: List<DynamicMenuItem>): Completable {
        // Mapping runs before the old menu is removed. If toVo throws, the stored menu stays
        // untouched. Otherwise the old items are replaced by the whole new list.
        val dynamicMenuItemsVo: List<DynamicMenuItemVo> = dynamicMenuItems.map { it.toVo() }
        removeAll(DynamicMenuItemVo::class.java)
        save(dynamicMenuItemsVo)
        return Completable.complete()
    }

    override fun getVideoCategories(): Maybe<List<VideoCategory>> {
        return RxRealm.getList { it.where(VideoCategoryVo::class.java).findAll() }.map { it.map { it.toModel() } }
    }

    override fun saveVideoCategory(videoCategory: VideoCategory): Observable<VideoCategory> {
        save(videoCategory.toVo())
        return Observable.just(videoCategory)
    }

    override fun getVideos(): Maybe<List<Video>> {
        return RxRealm.getList { it.where(VideoVo::class.java).findAll() }.map { it.map { it.toModel() } }
    }

    override fun saveVideo(video: Video): Observable<Video> {
        save(video.toVo())
        return Observable.just(video)
    }
}
