/*
 * Declares the live and on-demand video data source as RxJava streams: one-shot lookups return a
 * Single, while the paged filter and section tile listings return an Observable.
 */
package com.torbetix.android.domain.repository

import com.torbetix.android.domain.interactor.purchase.SendInAppPurchaseInfoUseCase
import com.torbetix.android.domain.model.ContinueContent
import com.torbetix.android.domain.model.FilterTilesResponse
import com.torbetix.android.domain.model.InsysVideo
import com.torbetix.android.domain.model.SendInAppPurchaseInfoResult
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.domain.model.TvDevice
import com.torbetix.android.domain.model.VideoPageContent
import com.torbetix.android.domain.util.Optional
import io.reactivex.Observable
import io.reactivex.Single
import java.time.ZonedDateTime

interface LiveVideoRepository {
    fun getFilteredVideos(tilesIds: List<String>): Single<List<Tile>>
    fun getContinueContents(contentIds: List<String>): Single<List<ContinueContent>>
    /**
     * Resolves a playable video by code name, sending the tablet flag and connection type with the
     * request; skipDeviceCheck defaults to false, so callers must opt in explicitly.
     */
    fun loadInsysVideo(
            isTablet: Boolean,
            codeName: String,
            connectionType: ConnectionType,
            skipDeviceCheck: Boolean = false
    ): Single<InsysVideo>
    fun loginTv(code: String): Single<TvDevice>
    fun getVideoPageContent(codeName: String): Single<VideoPageContent>
    fun sendInAppPurchaseInfo(params: SendInAppPurchaseInfoUseCase.Params):
            Single<SendInAppPurchaseInfoResult>
    /**
     * Reports playback status with duration and progress in seconds; the Single carries no data
     * and signals only success or failure.
     */
    fun ping(status: InsysVideo.Status, playbackDurationSeconds: Long, playbackProgressSeconds: Long):
            Single<Unit>
    /**
     * The Optional lets an absent program arrive as a value, since a Single cannot emit null.
     */
    fun getLiveEpgProgram(): Single<Optional<Tile.Program>>
    /**
     * Paged by limit and page number; the category list may be null.
     */
    fun getFilterTiles(limit: Int, page: Int, categoryCodenames: List<String>?):
            Observable<FilterTilesResponse>
    fun getSectionContent(limit: Int, page: Int, sectionCodename: String):
            Observable<FilterTilesResponse>
    fun getRecommendationTiles(tileId: String): Single<List<Tile.Vod>>
    fun getEpgPrograms(from: ZonedDateTime, to: ZonedDateTime): Single<List<Tile.Program>>
    fun getSearchTiles(searchQuery: String): Single<List<Tile.Vod>>
}
