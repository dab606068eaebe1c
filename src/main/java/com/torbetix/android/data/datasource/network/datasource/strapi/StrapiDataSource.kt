/*
 * Defines the read operations for content from a Strapi backend: app configuration, football
 * matches, competitions and rankings, news articles, photo albums and home content. Each call
 * returns an RxJava Single that emits one StrapiResponse wrapper, around either one item or a
 * list, or fails with an error. Most calls take a request object, and the implementation unpacks
 * its fields into query arguments. Single-item calls identify the item by an id and a locale.
 */
package com.torbetix.android.data.datasource.network.datasource.strapi

import com.torbetix.android.data.model.strapi.StrapiAlbumsResponse
import com.torbetix.android.data.model.strapi.StrapiCompetitionResponse
import com.torbetix.android.data.model.strapi.StrapiConfigResponse
import com.torbetix.android.data.model.strapi.StrapiHomeResponse
import com.torbetix.android.data.model.strapi.StrapiMatchResponse
import com.torbetix.android.data.model.strapi.StrapiNewsResponse
import com.torbetix.android.data.model.strapi.StrapiRankingResponse
import com.torbetix.android.data.model.strapi.common.StrapiResponse
import com.torbetix.android.data.model.strapi.request.StrapiAlbumsRequest
import com.torbetix.android.data.model.strapi.request.StrapiFootballCompetitionRequest
import com.torbetix.android.data.model.strapi.request.StrapiMatchesRequest
import com.torbetix.android.data.model.strapi.request.StrapiNewsRequest
import com.torbetix.android.data.model.strapi.request.StrapiRankingRequest

import io.reactivex.Single

interface StrapiDataSource {
    fun getConfig(): Single<StrapiResponse<StrapiConfigResponse>>
    fun getFootballMatch(request: StrapiMatchesRequest): Single<StrapiResponse<StrapiMatchResponse>>
    fun getFootballMatches(request: StrapiMatchesRequest): Single<StrapiResponse<List<StrapiMatchResponse>>>
    /**
     * Takes the team slugs as a separate list so that callers can filter by several teams at once.
     * A null list leaves the team filter off.
     */
    fun getFootballMatches(request: StrapiMatchesRequest, slugs: List<String>?): Single<StrapiResponse<List<StrapiMatchResponse>>>
    fun getFootballCompetitions(request: StrapiFootballCompetitionRequest): Single<StrapiResponse<List<StrapiCompetitionResponse>>>
    fun getFootballRankings(request: StrapiRankingRequest): Single<StrapiResponse<List<StrapiRankingResponse>>>
    fun getArticles(request: StrapiNewsRequest): Single<StrapiResponse<List<StrapiNewsResponse>>>
    /**
     * Returns one article in the given locale rather than a filtered page.
     */
    fun getArticle(id: Int, locale: String): Single<StrapiResponse<StrapiNewsResponse>>
    fun getAlbums(request: StrapiAlbumsRequest): Single<StrapiResponse<List<StrapiAlbumsResponse>>>
    /**
     * Unlike getHomeContent, this call accepts a null locale.
     */
    fun getGamesHighlightConfig(locale: String?): Single<StrapiResponse<StrapiConfigResponse>>
    fun getHomeContent(locale: String): Single<StrapiResponse<StrapiHomeResponse>>
}
