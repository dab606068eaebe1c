/*
 * Declares the Retrofit calls that the app makes to the Insys back end, each returning an RxJava
 * Single, Observable or Completable that performs the request when subscribed. Callers pass either
 * a request model sent as the JSON-style body of a POST, or plain values that become query
 * parameters of a GET. Retrofit converts each response into the matching typed model. The two tile
 * listing calls that take limit and page return Observable, while every other data call returns
 * Single.
 */
package com.torbetix.android.data.datasource.network.api

import com.torbetix.android.data.model.insys.request.InsysFilterProgramTilesRequest
import com.torbetix.android.data.model.insys.request.InsysGetContinueContentsRequest
import com.torbetix.android.data.model.insys.request.InsysGetTilesRequest
import com.torbetix.android.data.model.insys.request.InsysLoginTvRequest
import com.torbetix.android.data.model.insys.request.InsysLogoutRequest
import com.torbetix.android.data.model.insys.request.InsysOAuthAuthenticationRequest
import com.torbetix.android.data.model.insys.request.InsysRefreshTokenRequest
import com.torbetix.android.data.model.insys.request.InsysRegisterDeviceRequest
import com.torbetix.android.data.model.insys.request.InsysSendInAppPurchaseInfoRequest
import com.torbetix.android.data.model.insys.response.InsysAcquireContentResponse
import com.torbetix.android.data.model.insys.response.InsysFilterNowOnTvTilesResponse
import com.torbetix.android.data.model.insys.response.InsysFilterProgramTilesResponse
import com.torbetix.android.data.model.insys.response.InsysFilterTilesResponse
import com.torbetix.android.data.model.insys.response.InsysGetContinueContentsResponse
import com.torbetix.android.data.model.insys.response.InsysGetOAuthBaseUrlResponse
import com.torbetix.android.data.model.insys.response.InsysGetOAuthRequestTokenResponse
import com.torbetix.android.data.model.insys.response.InsysGetPageContentResponse
import com.torbetix.android.data.model.insys.response.InsysGetProductsResponse
import com.torbetix.android.data.model.insys.response.InsysGetProfileResponse
import com.torbetix.android.data.model.insys.response.InsysGetRecommendationTilesResponse
import com.torbetix.android.data.model.insys.response.InsysGetSectionContentResponse
import com.torbetix.android.data.model.insys.response.InsysGetTilesResponse
import com.torbetix.android.data.model.insys.response.InsysIsDeviceRegisteredResponse
import com.torbetix.android.data.model.insys.response.InsysLoginTvResponse
import com.torbetix.android.data.model.insys.response.InsysOAuthAuthenticationResponse
import com.torbetix.android.data.model.insys.response.InsysRegisterDeviceResponse
import com.torbetix.android.data.model.insys.response.InsysSearchResponse
import com.torbetix.android.data.model.insys.response.InsysSendInAppPurchaseInfoResponse
import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.domain.constants.buildType

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface InsysApiService {

    companion object {
        /**
         * Computed once, the first time the companion is accessed. InsysCapApiService computes its
         * ENDPOINT from the same expression, so both interfaces point at the same Insys host.
         */
        val ENDPOINT = Constants.insysEndpointUrl(buildType("release"))
    }

    /**
     * refreshToken below returns this same response type, so callers can handle a fresh login and
     * a refreshed token the same way.
     */
    @POST("v1/OLPlay/Authenticate")
    fun authenticateOAuth(@Body request: InsysOAuthAuthenticationRequest): Single<InsysOAuthAuthenticationResponse>

    @POST("v1/InsysGoAccount/RefreshAuthToken")
    fun refreshToken(@Body request: InsysRefreshTokenRequest): Single<InsysOAuthAuthenticationResponse>

    @POST("v1/Devices/RegisterDevice")
    fun registerDevice(@Body request: InsysRegisterDeviceRequest): Single<InsysRegisterDeviceResponse>

    @POST("v1/EpgTile/FilterProgramTiles")
    fun filterProgramTiles(@Body request: InsysFilterProgramTilesRequest): Single<InsysFilterProgramTilesResponse>

    /**
     * The Kotlin default lets callers omit platformCodename. Retrofit still receives the value, so
     * the request always carries platformCodename=android unless a caller overrides it.
     */
    @GET("v1/InsysGoAccount/GetProfile")
    fun getProfile(@Query("token") token: String,
                   @Query("platformCodename") platformCodename: String = "android"): Single<InsysGetProfileResponse>

    @GET("v1/Devices/IsRegistered")
    fun isDeviceRegistered(@Query("tokenValue") token: String, @Query("deviceKey") deviceKey: String): Single<InsysIsDeviceRegisteredResponse>

    @POST("v1/IpottPlaylist/GetContinueContents")
    fun getContinueContents(@Body request: InsysGetContinueContentsRequest): Single<InsysGetContinueContentsResponse>

    /**
     * Retrofit resolves a path with a leading slash against the host root of the base URL,
     * dropping any path segment the base URL has. Paths without the slash are appended to the base
     * path instead.
     */
    @POST("/v1/IpottTransaction/BuyExternal")
    fun sendInAppPurchaseInfo(@Body request: InsysSendInAppPurchaseInfoRequest): Single<InsysSendInAppPurchaseInfoResponse>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null token sends the request
     * without a token parameter rather than with an empty one.
     */
    @GET("v1/Player/AcquireContent")
    fun acquireContent(
            @Query("platformCodename") platformCodename: String,
            @Query("codename") codename: String,
            @Query("token") token: String?,
            @Query("deviceKey") deviceKey: String
    ): Single<InsysAcquireContentResponse>

    /**
     * The Completable ignores any response body and only reports whether the call succeeded or
     * failed.
     */
    @POST("v1/OLPlay/Logout")
    fun logout(@Body request: InsysLogoutRequest): Completable

    @GET("v1/EpgTile/FilterNowOnTvTiles")
    fun filterNewOnTvTiles(@Query("platformCodename") platformCodename: String = "android"): Single<InsysFilterNowOnTvTilesResponse>

    /**
     * Retrofit sends each list element as its own repeated andCategoryCodenames parameter, for
     * example two codenames produce andCategoryCodenames=a&andCategoryCodenames=b. A null list or
     * a null userToken leaves that parameter out.
     */
    @GET("v2/Tile/FilterTiles")
    fun getFilterTiles(@Query("platformCodename") platformCodename: String,
                       @Query("limit") limit: Int,
                       @Query("page") page: Int,
                       @Query("userToken") token: String?,
                       @Query("andCategoryCodenames") andCategoryCodenames: List<String>?): Observable<InsysFilterTilesResponse>

    /**
     * The Boolean is written into the URL as the text true or false.
     */
    @GET("/v2/IpottTransaction/GetProducts")
    fun getProducts(@Query("platformCodename") platformCodename: String,
                    @Query("excludeProductsWithoutPrices") excludeProductsWithoutPrices: Boolean): Single<InsysGetProductsResponse>

    @GET("/v1/InsysGoPage/GetPageContent")
    fun getVideoPageContent(@Query("platformCodename") platformCodename: String,
                            @Query("pageCodename") pageCodename: String,
                            @Query("token") token: String?): Single<InsysGetPageContentResponse>

    @POST("v1/Tile/GetTiles")
    fun getTiles(@Body request: InsysGetTilesRequest): Single<InsysGetTilesResponse>

    @GET("v1/Tile/GetRecommendationTiles")
    fun getRecommendationTiles(@Query("platformCodename") platformCodename: String,
                               @Query("tileId") tileId: String): Single<InsysGetRecommendationTilesResponse>

    /**
     * Like getFilterTiles, this call takes limit and page for paging and returns an Observable
     * rather than a Single.
     */
    @GET("v1/InsysGoPage/GetSectionContent")
    fun getSectionContent(@Query("platformCodename") platformCodename: String,
                          @Query("limit") limit: Int,
                          @Query("page") page: Int,
                          @Query("token") token: String?,
                          @Query("sectionCodename") sectionCodename: String): Observable<InsysGetSectionContentResponse>

    @GET("/v1/InsysGoBootstrap/Bootstrap")
    fun getOauthBaseUrl(@Query("platformCodename") platformCodename: String,
                        @Query("appVersion") appVersion: String): Single<InsysGetOAuthBaseUrlResponse>

    @GET("/v1/OLPlay/GetRequestToken")
    fun getOauthRequestToken(@Query("platformCodename") platformCodename: String): Single<InsysGetOAuthRequestTokenResponse>

    /**
     * Because platformCodename has a default but sits before query, Kotlin callers must pass query
     * by name to skip it.
     */
    @GET("v1/Tile/Search")
    fun getSearchResult(@Query("token") token: String?,
                        @Query("platformCodename") platformCodename: String = "android",
                        @Query("query") query: String): Single<InsysSearchResponse>

    @POST("/v1/InsysGoLoginCode/CheckLoginCode")
    fun loginTv(@Body request: InsysLoginTvRequest): Single<InsysLoginTvResponse>
}
