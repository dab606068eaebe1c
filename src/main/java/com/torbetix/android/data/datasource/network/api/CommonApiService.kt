/*
 * Describes, for Retrofit to implement, GET requests whose relative paths resolve against the base
 * URL the Retrofit instance is built with. Each request returns an RxJava Single that emits one
 * parsed DTO or an error, and no request is made until something subscribes. Every request sends
 * sc_lang and sc_device, with sc_device falling back to DEFAULT_SC_DEVICE. Most list requests also
 * page with p and e.
 */
package com.torbetix.android.data.datasource.network.api

import com.torbetix.android.data.model.dto.AlbumsResponseDto
import com.torbetix.android.data.model.dto.DynamicMenuLinksResponseDto
import com.torbetix.android.data.model.dto.MatchActionsResponseDto
import com.torbetix.android.data.model.dto.MatchCompositionsDto
import com.torbetix.android.data.model.dto.MatchDayResponseDto
import com.torbetix.android.data.model.dto.MatchResponseDto
import com.torbetix.android.data.model.dto.MatchStatisticsResponseDto
import com.torbetix.android.data.model.dto.NewsResponseDto
import com.torbetix.android.data.model.dto.PhotosResponseDto
import com.torbetix.android.data.model.dto.PromotionalContentResponseDto
import com.torbetix.android.data.model.dto.TagsResponseDto
import com.torbetix.android.data.model.dto.VideoCategoriesResponseDto
import com.torbetix.android.data.model.dto.VideosResponseDto
import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.domain.constants.buildType

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Suppresses the named static-analysis check for this interface only.
 */
@Suppress("MethodOverloading")
interface CommonApiService {

    /**
     * The defaults below are fixed constants, so every caller that omits these arguments sends
     * identical query values.
     */
    companion object {
        /**
         * Sent as sc_device whenever the caller leaves the type argument out, so a plain call
         * always adds sc_device=json.
         */
        const val DEFAULT_SC_DEVICE = "json"
        /**
         * This is a val rather than a const because it is computed once, from a function call,
         * when the companion is first used. The trailing slash after shared matters: Retrofit
         * resolves a relative path such as tags against the last slash, so without it the shared
         * segment would be replaced rather than extended.
         */
        val ENDPOINT = Constants.endpointUrl(buildType("release")) + "shared/"
        /**
         * Default value for referrersTemplateId on the generic-service request.
         */
        const val REFERRERS_TEMPLATE_VIDEO = "video"
    }

    /**
     * The result depends only on language and device, with no paging or ids.
     */
    @GET("auto-promo")
    fun getPromotionalContent(
            @Query("sc_lang") lang: String,
            @Query("sc_device") type: String = DEFAULT_SC_DEVICE): Single<PromotionalContentResponseDto>

    @GET("tags")
    fun getTags(
            @Query("sc_lang") lang: String,
            @Query("sc_device") type: String = DEFAULT_SC_DEVICE): Single<TagsResponseDto>

    @GET("links")
    fun getDynamicLinks(
            @Query("sc_lang") lang: String,
            @Query("sc_device") type: String = DEFAULT_SC_DEVICE): Single<DynamicMenuLinksResponseDto>

    /**
     * Retrofit substitutes and URL-encodes universe into the path. Because type has a default but
     * sits before the required p and e, a Kotlin caller that skips type must name itemsPerPage and
     * itemsToSkip. With itemsPerPage 20 and itemsToSkip 40 the query ends in p=20&e=40.
     */
    @GET("universe/{universe}/videos")
    fun getUniverseVideos(
            @Path("universe") universe: String,
            @Query("sc_lang") lang: String,
            @Query("sc_device") type: String = DEFAULT_SC_DEVICE,
            @Query("p") itemsPerPage: Int,
            @Query("e") itemsToSkip: Int): Single<VideosResponseDto>

    /**
     * Same paging parameters as the universe request, but with no path segment to fill.
     */
    @GET("videos-free")
    fun getFreeVideos(
            @Query("sc_lang") lang: String,
            @Query("sc_device") type: String = DEFAULT_SC_DEVICE,
            @Query("p") itemsPerPage: Int,
            @Query("e") itemsToSkip: Int): Single<VideosResponseDto>

    @GET("videos-premium")
    fun getPremiumVideos(
            @Query("sc_lang") lang: String,
            @Query("sc_device") type: String = DEFAULT_SC_DEVICE,
            @Query("p") itemsPerPage: Int,
            @Query("e") itemsToSkip: Int): Single<VideosResponseDto>

    @GET("videos-exclusive")
    fun getExclusiveVideos(
            @Query("sc_lang") lang: String,
            @Query("sc_device") type: String = DEFAULT_SC_DEVICE,
            @Query("p") itemsPerPage: Int,
            @Query("e") itemsToSkip: Int): Single<VideosResponseDto>

    @GET("videos-highlighted")
    fun getHighlightedVideos(
            @Query("sc_lang") lang: String,
            @Query("sc_device") type: String = DEFAULT_SC_DEVICE,
            @Query("p") itemsPerPage: Int,
            @Query("e") itemsToSkip: Int): Single<VideosResponseDto>

    @GET("home-carousel-videos")
    fun getHomeCarouselVideos(
            @Query("sc_lang") lang: String,
            @Query("sc_device") type: String = DEFAULT_SC_DEVICE,
            @Query("p") itemsPerPage: Int,
            @Query("e") itemsToSkip: Int): Single<VideosResponseDto>

    /**
     * Unpaged, and the DTO type differs from the video list requests.
     */
    @GET("videos-categories")
    fun getVideoCategories(
            @Query("sc_lang") lang: String,
            @Query("sc_device") type: String = DEFAULT_SC_DEVICE): Single<VideoCategoriesResponseDto>

    /**
     * The category id is sent under the query name pivotItemId, and referrersTemplateId defaults
     * to video. A call that gives only categoryId, lang, p and e therefore still sends
     * pivotItemId, sc_lang, sc_device=json, referrersTemplateId=video, p and e.
     */
    @GET("generic-service")
    fun getCategoryVideos(
        @Query("pivotItemId") categoryId: String,
        @Query("sc_lang") lang: String,
        @Query("sc_device") type: String = DEFAULT_SC_DEVICE,
        @Query("referrersTemplateId") referrersTemplateId: String = REFERRERS_TEMPLATE_VIDEO,
        @Query("p") itemsPerPage: Int,
        @Query("e") itemsToSkip: Int): Single<VideosResponseDto>

    /**
     * Shares the videos path with searchVideos and differs only in sending no q parameter.
     */
    @GET("videos")
    fun getVideos(
        @Query("sc_lang") lang: String,
        @Query("sc_device") type: String = DEFAULT_SC_DEVICE,
        @Query("p") itemsPerPage: Int,
        @Query("e") itemsToSkip: Int): Single<VideosResponseDto>

    /**
     * Paged like getNews, but on the news-pinned path.
     */
    @GET("news-pinned")
    fun getPinnedNews(
            @Query("sc_lang") lang: String,
            @Query("sc_device") type: String = DEFAULT_SC_DEVICE,
            @Query("p") itemsPerPage: Int,
            @Query("e") itemsToSkip: Int): Single<NewsResponseDto>

    /**
     * Takes no match id, unlike the four match-specific requests that follow.
     */
    @GET("match")
    fun getMatch(
            @Query("sc_lang") lang: String,
            @Query("sc_device") type: String = DEFAULT_SC_DEVICE): Single<MatchResponseDto>

    /**
     * The match id travels as the match query parameter, here and in the action, statistic and
     * news requests.
     */
    @GET("match-composition")
    fun getMatchCompositions(
            @Query("match") matchId: String,
            @Query("sc_lang") lang: String,
            @Query("sc_device") type: String = DEFAULT_SC_DEVICE): Single<MatchCompositionsDto>

    @GET("match-action")
    fun getMatchActions(
            @Query("match") matchId: String,
            @Query("sc_lang") lang: String,
            @Query("sc_device") type: String = DEFAULT_SC_DEVICE): Single<MatchActionsResponseDto>

    @GET("match-statistic")
    fun getMatchStatistics(
            @Query("match") matchId: String,
            @Query("sc_lang") lang: String,
            @Query("sc_device") type: String = DEFAULT_SC_DEVICE): Single<MatchStatisticsResponseDto>

    /**
     * The only match request that is paged.
     */
    @GET("match-news")
    fun getMatchNews(
            @Query("match") matchId: String,
            @Query("sc_lang") lang: String,
            @Query("sc_device") type: String = DEFAULT_SC_DEVICE,
            @Query("p") itemsPerPage: Int,
            @Query("e") itemsToSkip: Int): Single<NewsResponseDto>

    /**
     * Unpaged, and takes no match id.
     */
    @GET("match-day")
    fun getMatchDay(
            @Query("sc_lang") lang: String,
            @Query("sc_device") type: String = DEFAULT_SC_DEVICE): Single<MatchDayResponseDto>

    /**
     * Uses the same news path as getNews and adds q for the search text. Retrofit encodes q, so
     * spaces and symbols in searchQuery are safe to pass.
     */
    @GET("news")
    fun searchNews(
            @Query("q") searchQuery: String,
            @Query("sc_lang") lang: String,
            @Query("sc_device") type: String = DEFAULT_SC_DEVICE,
            @Query("p") itemsPerPage: Int,
            @Query("e") itemsToSkip: Int): Single<NewsResponseDto>

    @GET("news")
    fun getNews(
            @Query("sc_lang") lang: String,
            @Query("sc_device") type: String = DEFAULT_SC_DEVICE,
            @Query("p") itemsPerPage: Int,
            @Query("e") itemsToSkip: Int): Single<NewsResponseDto>

    /**
     * Same paging and encoding rules as getUniverseVideos, returning news instead.
     */
    @GET("universe/{universe}/news")
    fun getUniverseNews(
            @Path("universe") universe: String,
            @Query("sc_lang") lang: String,
            @Query("sc_device") type: String = DEFAULT_SC_DEVICE,
            @Query("p") itemsPerPage: Int,
            @Query("e") itemsToSkip: Int): Single<NewsResponseDto>

    @GET("universe/{universe}/albums")
    fun getUniverseAlbums(
            @Path("universe") universe: String,
            @Query("sc_lang") lang: String,
            @Query("sc_device") type: String = DEFAULT_SC_DEVICE,
            @Query("p") itemsPerPage: Int,
            @Query("e") itemsToSkip: Int): Single<AlbumsResponseDto>

    /**
     * Needs both the universe path segment and an album query value to select photos.
     */
    @GET("universe/{universe}/photos")
    fun getUniverseAlbumPhotos(
            @Path("universe") universe: String,
            @Query("album") albumId: String,
            @Query("sc_lang") lang: String,
            @Query("sc_device") type: String = DEFAULT_SC_DEVICE,
            @Query("p") itemsPerPage: Int,
            @Query("e") itemsToSkip: Int): Single<PhotosResponseDto>

    /**
     * Search counterpart for albums, with the same q-plus-paging shape as searchNews.
     */
    @GET("albums")
    fun searchAlbums(
            @Query("q") searchQuery: String,
            @Query("sc_lang") lang: String,
            @Query("sc_device") type: String = DEFAULT_SC_DEVICE,
            @Query("p") itemsPerPage: Int,
            @Query("e") itemsToSkip: Int
    ): Single<AlbumsResponseDto>

    /**
     * Same videos path as getVideos with q added; both methods decode to VideosResponseDto.
     */
    @GET("videos")
    fun searchVideos(
            @Query("q") searchQuery: String,
            @Query("sc_lang") lang: String,
            @Query("sc_device") type: String = DEFAULT_SC_DEVICE,
            @Query("p") itemsPerPage: Int,
            @Query("e") itemsToSkip: Int): Single<VideosResponseDto>

}
