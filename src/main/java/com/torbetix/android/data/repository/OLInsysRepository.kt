/*
 * Serves live and on-demand video data by calling an Insys network source and a separate
 * content-access-provider source, returning domain models. Most calls build an "android" request
 * with the stored oLToken, check the reply with throwExceptionIfUnsuccessful and map the DTO to a
 * model. Tile lists are fetched in two steps: first the ids, then the full tiles through getTiles,
 * with continue-watching data merged in where needed. Playback runs from loadInsysVideo through
 * the device check, optional registration and acquireContent, which stores the acquired content
 * and resets a counter. ping reads that stored state, so it only works after a load has succeeded.
 */
package com.torbetix.android.data.repository

import android.os.Build

import com.torbetix.android.data.datasource.network.datasource.insys.InsysCapDataSource
import com.torbetix.android.data.datasource.network.datasource.insys.InsysDataSource
import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.mapper.dto.toSectionModel
import com.torbetix.android.data.model.insys.request.InsysAcquireContentRequest
import com.torbetix.android.data.model.insys.request.InsysFilterProgramTilesRequest
import com.torbetix.android.data.model.insys.request.InsysFilterTilesRequest
import com.torbetix.android.data.model.insys.request.InsysGetContinueContentsRequest
import com.torbetix.android.data.model.insys.request.InsysGetPageContentRequest
import com.torbetix.android.data.model.insys.request.InsysGetRecommendationTilesRequest
import com.torbetix.android.data.model.insys.request.InsysGetTilesRequest
import com.torbetix.android.data.model.insys.request.InsysIsDeviceRegisteredRequest
import com.torbetix.android.data.model.insys.request.InsysLoginTvRequest
import com.torbetix.android.data.model.insys.request.InsysRegisterDeviceRequest
import com.torbetix.android.data.model.insys.request.InsysSearchTilesRequest
import com.torbetix.android.data.model.insys.request.InsysSectionContentRequest
import com.torbetix.android.data.model.insys.request.InsysSendInAppPurchaseInfoRequest
import com.torbetix.android.data.model.insys.response.InsysAcquireContentResponse
import com.torbetix.android.data.model.insys.response.InsysGetPageContentResponse
import com.torbetix.android.data.model.insys.response.InsysGetTilesResponse
import com.torbetix.android.data.model.insys.response.InsysSearchResponse
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.data.util.CryptoUtils
import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.domain.constants.buildType
import com.torbetix.android.domain.exceptions.OLPlayException
import com.torbetix.android.domain.interactor.purchase.SendInAppPurchaseInfoUseCase
import com.torbetix.android.domain.model.ContinueContent
import com.torbetix.android.domain.model.FilterTilesResponse
import com.torbetix.android.domain.model.InsysVideo
import com.torbetix.android.domain.model.SendInAppPurchaseInfoResult
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.domain.model.TvDevice
import com.torbetix.android.domain.model.VideoPageContent
import com.torbetix.android.domain.repository.ConnectionType
import com.torbetix.android.domain.repository.LiveVideoRepository
import com.torbetix.android.domain.util.Optional

import io.jsonwebtoken.lang.Strings
import io.reactivex.Observable
import io.reactivex.Single

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Implements LiveVideoRepository; deviceKey is fixed per instance and is sent both when
 * registering the device and when acquiring content.
 */
class OLInsysRepository(
    private val network: InsysDataSource,
    private val capNetwork: InsysCapDataSource,
    private val persistence: Persistence,
    private val deviceKey: String
) : LiveVideoRepository {

    /**
     * Holds the last successfully acquired content. It is written by acquireContent and read by
     * ping, and stays null until a load succeeds.
     */
    private var content: InsysAcquireContentResponse? = null
    /**
     * Sequence number for pings about the current content. It is reset to 0 on each acquisition
     * and pre-incremented, so the first ping sends 1.
     */
    private var pingCounter: Int = 0

    override fun ping(status: InsysVideo.Status,
                      playbackDurationSeconds: Long,
                      playbackProgressSeconds: Long): Single<Unit> {
        // Throws straight from the call rather than returning a failed Single when nothing has
        // been acquired. The stored response is also re-checked before any request is made.
        val content = content ?: throw OLPlayException("")
        content.throwExceptionIfUnsuccessful()
        // The counter is increased before the request is made, so it keeps rising even when a ping
        // later fails.
        return ping(content.cap, status, playbackDurationSeconds, playbackProgressSeconds, ++pingCounter)
    }

    /**
     * The signature is the SHA-1 of sessionId, counter, status key, duration, progress and the
     * build's signature secret, joined in that order as a string. Changing the order or any field
     * changes the hash. The reply is then checked for success and reduced to Unit.
     */
    private fun ping(cap: InsysAcquireContentResponse.ContentAccessProvider,
                     status: InsysVideo.Status,
                     playbackDurationSeconds: Long,
                     playbackProgressSeconds: Long,
                     counter: Int): Single<Unit> =
        capNetwork.ping(
            CryptoUtils.sha1(cap.sessionId + counter + status.key + playbackDurationSeconds + playbackProgressSeconds
                    + Constants.insysSignatureSecret(buildType("release"))),
            cap, status, counter, playbackDurationSeconds, playbackProgressSeconds
        ).map { it.throwExceptionIfUnsuccessful(); Unit }

    /**
     * An empty token is sent as null. The stored content and the counter reset happen in
     * doOnSuccess after the success check, so a rejected reply never replaces the previous
     * content.
     */
    private fun acquireContent(token: String, deviceKey: String, codeName: String): Single<InsysVideo> =
        network.acquireContent(
            InsysAcquireContentRequest(
                "android", codeName,
                if (token.isEmpty()) null else token, deviceKey
            )
        ).map { it.throwExceptionIfUnsuccessful(); it }
            .doOnSuccess { content = it; pingCounter = 0 }
            .map { it.toModel() }

    /**
     * Reports true without asking the server when the check is skipped or no token is stored (an
     * empty oLToken). In both cases loadInsysVideo skips registration.
     */
    private fun canPlayOnDevice(skipDeviceCheck: Boolean): Single<Boolean> =
        if (skipDeviceCheck || persistence.oLToken.isEmpty()) {
            Single.just(true)
        } else isDeviceRegistered(persistence.oLToken, deviceKey)

    /**
     * Any error from the continue-contents call becomes an empty list, so the tile-loading methods
     * that use this still succeed, only without continue-watching data.
     */
    private fun getContinueWatchingContent(ids: List<String>): Single<List<ContinueContent>> {
        // drop the first 4 characters of each tile id
        val contentIds = ids.map { it.drop(4) }
        return getContinueContents(contentIds)
            .onErrorReturn { emptyList() }
            .doOnSuccess {  }
    }

    /**
     * Avoids repeating the manufacturer when the model already starts with it, and the comparison
     * is case-sensitive. For example, manufacturer "acme" with model "acme X1" gives "Acme X1",
     * and with model "X1" it gives "Acme X1".
     */
    private fun getDeviceName(): String? {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.startsWith(manufacturer)) {
            Strings.capitalize(model)
        } else {
            Strings.capitalize(manufacturer) + " " + model
        }
    }

    /**
     * Both bounds are shifted to UTC and formatted as an ISO local date-time with no offset, so a
     * time at +02:00 is sent two hours earlier. Programs with a null id are dropped, and a null
     * program list gives an empty list.
     */
    private fun getProgramTilesIds(from: ZonedDateTime, to: ZonedDateTime): Single<List<String>> =
        network.filterProgramTiles(
            InsysFilterProgramTilesRequest(
                from.withZoneSameInstant(ZoneId.of("UTC")).toLocalDateTime()
                    .format(DateTimeFormatter.ISO_DATE_TIME),
                to.withZoneSameInstant(ZoneId.of("UTC")).toLocalDateTime()
                    .format(DateTimeFormatter.ISO_DATE_TIME)
            )
        ).map {
            it.throwExceptionIfUnsuccessful()
            it.programs?.programs?.mapNotNull { program -> program.id } ?: emptyList()
        }

    private fun getRecommendationTileIds(tileId: String): Single<List<String>> =
        network.getRecommendationTiles(InsysGetRecommendationTilesRequest("android", tileId))
            .map { it.throwExceptionIfUnsuccessful(); it.tiles.map { tile -> tile.id } }

    /**
     * Returns the tiles of the first group whose codename is "vods", or null when there are no
     * groups or no such group.
     */
    private fun getVodSearchTileIds(searchQuery: String): Single<List<InsysSearchResponse.SearchTile>?> =
        network.getSearchTiles(InsysSearchTilesRequest("android", persistence.oLToken, searchQuery))
            .map {
                it.throwExceptionIfUnsuccessful()
                it.groups?.firstOrNull { group -> group.groupCodename == "vods" }?.tiles
            }

    private fun getVideoPage(token: String, codeName: String): Single<InsysGetPageContentResponse> =
        network.getVideoPageContent(
            InsysGetPageContentRequest(
                "android", codeName, if (token.isEmpty()) null else token
            )
        ).map { it.throwExceptionIfUnsuccessful(); it }

    /**
     * Collects tile ids from list sections and from slot-section banners. Banners without a tileId
     * become "", and these and any other empty ids are removed. toSet drops duplicates while
     * keeping first-seen order. The page is returned paired with its tiles so the caller can build
     * both models.
     */
    private fun getVideoPageTiles(videoPage: InsysGetPageContentResponse):
            Single<Pair<InsysGetPageContentResponse, InsysGetTilesResponse>> {
        val tileIds = videoPage.sections.asSequence()
            .filterIsInstance<InsysGetPageContentResponse.ListSection>()
            .flatMap { it.tileIds.asSequence() }
            .map { it.id }
            .toMutableList()
        val bannerTileIds = videoPage.sections.asSequence()
            .filterIsInstance<InsysGetPageContentResponse.SlotSection>()
            .flatMap { it.banner.banners.asSequence() }
            .map { it.tileId ?: "" }
        tileIds.addAll(bannerTileIds)
        tileIds.removeAll { it.isEmpty() }
        return network.getTiles(InsysGetTilesRequest(tileIds.toSet().toList()))
            .map { Pair(videoPage, it) }
    }

    /**
     * Picks the first program of the first channel now on TV. Optional wraps null when there is no
     * channel, no program or no id.
     */
    private fun getLiveProgramTileId(): Single<Optional<String?>> =
        network.filterNowOnTvTiles()
            .map {
                it.throwExceptionIfUnsuccessful()
                Optional(it.channels.firstOrNull()?.programs?.firstOrNull()?.id)
            }

    private fun isDeviceRegistered(token: String, deviceKey: String): Single<Boolean> =
        network.isDeviceRegistered(InsysIsDeviceRegisteredRequest(token, deviceKey))
            .map { it.throwExceptionIfUnsuccessful(); it.isRegistered }

    /**
     * connectionType is sent as its enum ordinal, so reordering the ConnectionType constants
     * changes the value sent. The device type key is chosen from isTablet, and a missing device
     * name is sent as "".
     */
    private fun registerDevice(token: String,
                               deviceKey: String,
                               isTablet: Boolean,
                               connectionType: ConnectionType): Single<Unit> =
        network.registerDevice(
            InsysRegisterDeviceRequest(
                connectionType.ordinal,
                deviceKey,
                getDeviceName() ?: "",
                if (isTablet) InsysRegisterDeviceRequest.DeviceType.TABLET.key
                else InsysRegisterDeviceRequest.DeviceType.PHONE.key,
                Build.MODEL, "Android", Build.VERSION.RELEASE, "android", token
            )
        ).map { it.throwExceptionIfUnsuccessful(); Unit }

    override fun getContinueContents(contentIds: List<String>): Single<List<ContinueContent>> =
        network.getContinueContents(
            InsysGetContinueContentsRequest(contentIds, true, "android", persistence.oLToken)
        ).map { it.throwExceptionIfUnsuccessful(); it }.map { it.toModel() }

    /**
     * Looks up the program ids in the range, fetches those tiles and keeps only Tile.Program
     * results.
     */
    override fun getEpgPrograms(from: ZonedDateTime, to: ZonedDateTime): Single<List<Tile.Program>> =
        getProgramTilesIds(from, to)
            .flatMap { network.getTiles(InsysGetTilesRequest(it)) }
            .map { it.toModel().filterIsInstance<Tile.Program>() }

    /**
     * A null or empty category list is sent as null in both cases.
     */
    override fun getFilterTiles(
        limit: Int,
        page: Int,
        categoryCodenames: List<String>?
    ): Observable<FilterTilesResponse> =
        network.getFilterTiles(
            InsysFilterTilesRequest(
                "android",
                limit,
                page,
                persistence.oLToken,
                if (categoryCodenames.isNullOrEmpty()) null else categoryCodenames
            )
        ).map { it.throwExceptionIfUnsuccessful(); it }.map { it.toModel() }

    /**
     * The continue-watching request is awaited with blockingGet inside map, on whichever thread
     * runs the map, before the tiles are converted with that data.
     */
    override fun getFilteredVideos(tilesIds: List<String>): Single<List<Tile>> =
        network.getTiles(InsysGetTilesRequest(tilesIds))
            .map { tiles ->
                val ids = tiles.tiles.map { it.id }
                val continueWatchingty = getContinueWatchingContent(ids).blockingGet()
                tiles.toModel(continueWatchingty)
            }

    /**
     * When there is no live id, the method emits Optional(null) without making a tile request.
     * Otherwise it emits the first program tile, or an empty Optional when none of the tiles is a
     * program.
     */
    override fun getLiveEpgProgram(): Single<Optional<Tile.Program>> =
        getLiveProgramTileId().flatMap { id ->
            id.value?.let {
                network.getTiles(InsysGetTilesRequest(listOf(it)))
                    .map { it.toModel().filterIsInstance<Tile.Program>() }
                    .map { Optional(it.firstOrNull()) }
            } ?: Single.just(Optional(null))
        }

    /**
     * Fetches the recommended ids, then their tiles, adds continue-watching data and keeps only
     * Vod tiles.
     */
    override fun getRecommendationTiles(tileId: String): Single<List<Tile.Vod>> =
        getRecommendationTileIds(tileId)
            .flatMap { network.getTiles(InsysGetTilesRequest(it)) }
            .map { tiles ->
                val ids = tiles.tiles.map { it.id }
                val continueWatchingty = getContinueWatchingContent(ids).blockingGet()
                tiles.toModel(continueWatchingty).filterIsInstance<Tile.Vod>()
            }

    /**
     * Takes the ids from the "vods" search group, fetches those tiles, adds continue-watching data
     * and keeps only Vod tiles.
     */
    override fun getSearchTiles(searchQuery: String): Single<List<Tile.Vod>> =
        getVodSearchTileIds(searchQuery)
            .flatMap { network.getTiles(InsysGetTilesRequest(it!!.map { it.id })) }
            .map { tiles ->
                val ids = tiles.tiles.map { it.id }
                val continueWatchingty = getContinueWatchingContent(ids).blockingGet()
                tiles.toModel(continueWatchingty).filterIsInstance<Tile.Vod>()
            }

    /**
     * Same paging request as getFilterTiles, but it is keyed by a section codename and mapped with
     * toSectionModel.
     */
    override fun getSectionContent(
        limit: Int,
        page: Int,
        sectionCodename: String
    ): Observable<FilterTilesResponse> =
        network.getSectionContent(
            InsysSectionContentRequest("android", limit, page, persistence.oLToken, sectionCodename)
        ).map { it.throwExceptionIfUnsuccessful(); it }.map { it.toSectionModel() }

    /**
     * Runs the page request, then the tile request for that page, then continue-watching in
     * sequence. The page model is built from the converted tile models.
     */
    override fun getVideoPageContent(codeName: String): Single<VideoPageContent> =
        getVideoPage(persistence.oLToken, codeName)
            .flatMap { getVideoPageTiles(it) }
            .map { videoPageTiles ->
                val ids = videoPageTiles.second.tiles.map { it.id }
                val continueWatchingty = getContinueWatchingContent(ids).blockingGet()
                videoPageTiles.first.toModel(videoPageTiles.second.toModel(continueWatchingty))
            }

    override fun loadInsysVideo(
        isTablet: Boolean,
        codeName: String,
        connectionType: ConnectionType,
        skipDeviceCheck: Boolean
    ): Single<InsysVideo> =
        canPlayOnDevice(skipDeviceCheck)
            .map {
                // Registers the device only when the check returned false. A failed registration
                // ends the chain with an error, so no content is acquired. The nested Singles are
                // flattened by the following flatMap { it } steps.
                if (!it) registerDevice(persistence.oLToken, deviceKey, isTablet, connectionType)
                else Single.just(Unit)
            }
            .flatMap { it }.map { acquireContent(persistence.oLToken, deviceKey, codeName) }
            .flatMap { it }

    /**
     * Pairs the stored login token with the code entered on the TV.
     */
    override fun loginTv(code: String): Single<TvDevice> {
        return network.loginTv(InsysLoginTvRequest(persistence.oLToken, code))
            .map { it.throwExceptionIfUnsuccessful(); it }
            .map { it.toModel() }
    }

    override fun sendInAppPurchaseInfo(params: SendInAppPurchaseInfoUseCase.Params): Single<SendInAppPurchaseInfoResult> {
        val parameters = InsysSendInAppPurchaseInfoRequest.Parameters(
            params.productId,
            params.orderId,
            params.purchaseToken,
            params.payload
        )
        // The purchase details are sent under the stored token, with the price sent as its
        // toString form.
        return network.sendInAppPurchaseInfo(
            InsysSendInAppPurchaseInfoRequest(persistence.oLToken,
                params.productCodename,
                params.price.toString(), parameters)
        )
            .map { it.toModel() }
    }
}
