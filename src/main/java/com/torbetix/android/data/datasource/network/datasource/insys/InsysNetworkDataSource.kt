/*
 * Implements InsysDataSource by forwarding each call to InsysApiService and returning the API's
 * stream unchanged. No scheduling, retries, caching or error mapping is added here. Six methods
 * pass the request object straight through, eight unpack its fields into named or positional
 * arguments, and filterNowOnTvTiles calls the API with no arguments. Subscription thread, timeout
 * and failure behaviour therefore come from the API service and the caller.
 */
package com.torbetix.android.data.datasource.network.datasource.insys

import com.torbetix.android.data.datasource.network.api.InsysApiService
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

/**
 * Holds no state besides api, so one instance can serve any number of calls.
 */
class InsysNetworkDataSource(
    private val api: InsysApiService
) : InsysDataSource {
    /**
     * Arguments are passed by name, each request field to the parameter of the same name.
     */
    override fun getSectionContent(request: InsysSectionContentRequest): Observable<InsysGetSectionContentResponse> {
        return api.getSectionContent(
            platformCodename = request.platformCodename,
            limit = request.limit,
            page = request.page,
            token = request.token,
            sectionCodename = request.sectionCodename
        )
    }

    /**
     * Unpacks the request into three named arguments. A field added to InsysGetPageContentRequest
     * reaches the API only once it is also mapped here.
     */
    override fun getVideoPageContent(request: InsysGetPageContentRequest): Single<InsysGetPageContentResponse> {
        return api.getVideoPageContent(
            platformCodename = request.platformCodename,
            pageCodename = request.pageCodename,
            token = request.token
        )
    }

    /**
     * Unlike the unpacking methods, this hands the whole request object to the API, so whatever
     * fields it holds are sent as the API service encodes them.
     */
    override fun loginTv(request: InsysLoginTvRequest): Single<InsysLoginTvResponse> {
        return api.loginTv(request)
    }

    override fun getProducts(
        request: InsysGetProductsRequest
    ): Single<InsysGetProductsResponse> {
        // These arguments are positional, so their order must match the API method's parameters:
        // platformCodename first, then excludeProductsWithoutPrices.
        return api.getProducts(request.platformCodename, request.excludeProductsWithoutPrices)
    }

    override fun isDeviceRegistered(
        request: InsysIsDeviceRegisteredRequest
    ): Single<InsysIsDeviceRegisteredResponse> {
        // The request field tokenValue feeds the API parameter token. Because the names differ,
        // renaming either side needs care here.
        return api.isDeviceRegistered(
            token = request.tokenValue,
            deviceKey = request.deviceKey
        )
    }

    override fun registerDevice(
        request: InsysRegisterDeviceRequest
    ): Single<InsysRegisterDeviceResponse> {
        // Passes the request object whole, like loginTv.
        return api.registerDevice(request)
    }

    /**
     * searchQuery is sent as query without trimming or checks, so an empty query still reaches the
     * API.
     */
    override fun getSearchTiles(request: InsysSearchTilesRequest): Single<InsysSearchResponse> =
        api.getSearchResult(platformCodename = request.platformCodename, token = request.token, query = request.searchQuery)

    /**
     * request.categoryCodenames is sent as andCategoryCodenames, the only renamed field here. Page
     * and limit are named arguments, so the order they are listed in does not matter.
     */
    override fun getFilterTiles(request: InsysFilterTilesRequest): Observable<InsysFilterTilesResponse> {
        return api.getFilterTiles(
            platformCodename = request.platformCodename,
            page = request.page,
            limit = request.limit,
            token = request.token,
            andCategoryCodenames = request.categoryCodenames
        )
    }

    /**
     * Passes the request whole, as do getTiles, getContinueContents and sendInAppPurchaseInfo
     * below.
     */
    override fun filterProgramTiles(request: InsysFilterProgramTilesRequest): Single<InsysFilterProgramTilesResponse> {
        return api.filterProgramTiles(request)
    }

    override fun filterNowOnTvTiles(): Single<InsysFilterNowOnTvTilesResponse> {
        // The interface method filterNowOnTvTiles is served by the API's filterNewOnTvTiles. Each
        // side keeps its own name.
        return api.filterNewOnTvTiles()
    }

    override fun getRecommendationTiles(
        request: InsysGetRecommendationTilesRequest
    ): Single<InsysGetRecommendationTilesResponse> {
        // Sends only platformCodename and tileId. No token is passed here, unlike the section,
        // page, search and filter calls above.
        return api.getRecommendationTiles(
            platformCodename = request.platformCodename,
            tileId = request.tileId
        )
    }

    override fun getTiles(request: InsysGetTilesRequest): Single<InsysGetTilesResponse> {
        return api.getTiles(request)
    }

    override fun getContinueContents(request: InsysGetContinueContentsRequest): Single<InsysGetContinueContentsResponse> {
        return api.getContinueContents(request)
    }

    override fun sendInAppPurchaseInfo(request: InsysSendInAppPurchaseInfoRequest): Single<InsysSendInAppPurchaseInfoResponse> {
        // Returns the API's Single directly, so an error from the purchase report reaches the
        // caller as that Single's error.
        return api.sendInAppPurchaseInfo(request)
    }

    override fun acquireContent(request: InsysAcquireContentRequest): Single<InsysAcquireContentResponse> {
        // Mapped by name, so keep each field paired with the parameter it feeds here.
        return api.acquireContent(
            platformCodename = request.platformCodename,
            codename = request.codename,
            token = request.token,
            deviceKey = request.deviceKey
        )
    }
}
