/*
 * Declares fifteen remote operations made against the Insys service. Each takes at most one
 * request object and returns an RxJava stream. getSectionContent and getFilterTiles return an
 * Observable, while the other thirteen return a Single that emits one response or an error.
 * acquireContent returns the InsysAcquireContentResponse whose nested ContentAccessProvider is the
 * cap argument that InsysCapDataSource.ping needs, so playback pings depend on a prior
 * acquisition.
 */
package com.torbetix.android.data.datasource.network.datasource.insys

import com.torbetix.android.data.model.insys.request.InsysAcquireContentRequest
import com.torbetix.android.data.model.insys.request.InsysFilterProgramTilesRequest
import com.torbetix.android.data.model.insys.request.InsysFilterTilesRequest
import com.torbetix.android.data.model.insys.request.InsysGetContinueContentsRequest
import com.torbetix.android.data.model.insys.request.InsysGetPageContentRequest
import com.torbetix.android.data.model.insys.request.InsysGetProductsRequest
import com.torbetix.android.data.model.insys.request.InsysGetRecommendationTilesRequest
import com.torbetix.android.data.model.insys.request.InsysGetTilesRequest
import com.torbetix.android.data.model.insys.request.InsysIsDeviceRegisteredRequest
import com.torbetix.android.data.model.insys.request.InsysLoginTvRequest
import com.torbetix.android.data.model.insys.request.InsysRegisterDeviceRequest
import com.torbetix.android.data.model.insys.request.InsysSearchTilesRequest
import com.torbetix.android.data.model.insys.request.InsysSectionContentRequest
import com.torbetix.android.data.model.insys.request.InsysSendInAppPurchaseInfoRequest
import com.torbetix.android.data.model.insys.response.InsysAcquireContentResponse
import com.torbetix.android.data.model.insys.response.InsysFilterNowOnTvTilesResponse
import com.torbetix.android.data.model.insys.response.InsysFilterProgramTilesResponse
import com.torbetix.android.data.model.insys.response.InsysFilterTilesResponse
import com.torbetix.android.data.model.insys.response.InsysGetContinueContentsResponse
import com.torbetix.android.data.model.insys.response.InsysGetPageContentResponse
import com.torbetix.android.data.model.insys.response.InsysGetProductsResponse
import com.torbetix.android.data.model.insys.response.InsysGetRecommendationTilesResponse
import com.torbetix.android.data.model.insys.response.InsysGetSectionContentResponse
import com.torbetix.android.data.model.insys.response.InsysGetTilesResponse
import com.torbetix.android.data.model.insys.response.InsysIsDeviceRegisteredResponse
import com.torbetix.android.data.model.insys.response.InsysLoginTvResponse
import com.torbetix.android.data.model.insys.response.InsysRegisterDeviceResponse
import com.torbetix.android.data.model.insys.response.InsysSearchResponse
import com.torbetix.android.data.model.insys.response.InsysSendInAppPurchaseInfoResponse

import io.reactivex.Observable
import io.reactivex.Single

interface InsysDataSource {
    /**
     * This is one of only two methods that return an Observable, so callers must handle a stream
     * rather than a single response. InsysNetworkDataSource passes through whatever the API
     * yields.
     */
    fun getSectionContent(request: InsysSectionContentRequest)
            : Observable<InsysGetSectionContentResponse>

    fun getVideoPageContent(request: InsysGetPageContentRequest)
            : Single<InsysGetPageContentResponse>

    fun loginTv(request: InsysLoginTvRequest)
            : Single<InsysLoginTvResponse>

    fun getProducts(request: InsysGetProductsRequest)
            : Single<InsysGetProductsResponse>

    fun isDeviceRegistered(request: InsysIsDeviceRegisteredRequest)
            : Single<InsysIsDeviceRegisteredResponse>

    /**
     * Checking and registering a device are separate calls, so a caller that wants to register
     * only when missing must chain isDeviceRegistered and this itself.
     */
    fun registerDevice(request: InsysRegisterDeviceRequest)
            : Single<InsysRegisterDeviceResponse>

    fun getSearchTiles(request: InsysSearchTilesRequest)
            : Single<InsysSearchResponse>

    /**
     * This is the other Observable-returning method; its request carries paging values and
     * category codenames.
     */
    fun getFilterTiles(request: InsysFilterTilesRequest)
            : Observable<InsysFilterTilesResponse>

    fun filterProgramTiles(request: InsysFilterProgramTilesRequest)
            : Single<InsysFilterProgramTilesResponse>

    /**
     * This is the only method without a request object, so the caller supplies no platform, token
     * or paging values.
     */
    fun filterNowOnTvTiles()
            : Single<InsysFilterNowOnTvTilesResponse>

    fun getRecommendationTiles(request: InsysGetRecommendationTilesRequest)
            : Single<InsysGetRecommendationTilesResponse>

    fun getTiles(request: InsysGetTilesRequest)
            : Single<InsysGetTilesResponse>

    fun getContinueContents(request: InsysGetContinueContentsRequest)
            : Single<InsysGetContinueContentsResponse>

    fun sendInAppPurchaseInfo(request: InsysSendInAppPurchaseInfoRequest)
            : Single<InsysSendInAppPurchaseInfoResponse>

    /**
     * Its response nests the ContentAccessProvider whose publicUrl and sessionId the cap ping
     * uses.
     */
    fun acquireContent(request: InsysAcquireContentRequest)
            : Single<InsysAcquireContentResponse>
}
