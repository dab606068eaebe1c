/*
 * Wraps CommonApiService calls and turns each response DTO into domain models for videos, news,
 * albums, photos, match data, menus, tags and promotional content. Most methods follow one path.
 * The API Single goes through onErrorResumeNext with a handler from manageExceptions. It is then
 * turned into an Observable, flattened into single DTO items with flatMapIterable, and each item
 * is mapped with toModel. Paged methods forward itemsPerPage and itemsToSkip unchanged, and
 * several of them end the stream with NoMoreItemsException when a page comes back empty. The class
 * keeps no state between calls beyond the injected service.
 */
package com.torbetix.android.data.datasource.network.datasource.common

import com.google.gson.stream.MalformedJsonException
import com.torbetix.android.data.datasource.network.api.CommonApiService
import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.model.dto.AlbumsResponseDto
import com.torbetix.android.data.model.dto.DynamicMenuLinksResponseDto
import com.torbetix.android.data.model.dto.MatchActionsResponseDto
import com.torbetix.android.data.model.dto.MatchStatisticsResponseDto
import com.torbetix.android.data.model.dto.NewsResponseDto
import com.torbetix.android.data.model.dto.PhotosResponseDto
import com.torbetix.android.data.model.dto.ResponseDto
import com.torbetix.android.data.model.dto.VideoCategoriesResponseDto
import com.torbetix.android.data.model.dto.VideosResponseDto
import com.torbetix.android.domain.constants.Universe
import com.torbetix.android.domain.exceptions.ConnectionException
import com.torbetix.android.domain.exceptions.NoMoreItemsException
import com.torbetix.android.domain.exceptions.ServerException
import com.torbetix.android.domain.exceptions.ThereIsNoMatchException
import com.torbetix.android.domain.model.Action
import com.torbetix.android.domain.model.Album
import com.torbetix.android.domain.model.Article
import com.torbetix.android.domain.model.DynamicMenuItem
import com.torbetix.android.domain.model.Match
import com.torbetix.android.domain.model.MatchCompositions
import com.torbetix.android.domain.model.Photo
import com.torbetix.android.domain.model.PromotionalContent
import com.torbetix.android.domain.model.Statistic
import com.torbetix.android.domain.model.Tag
import com.torbetix.android.domain.model.Video
import com.torbetix.android.domain.model.VideoCategory
import io.reactivex.Observable
import io.reactivex.Single
import java.net.UnknownHostException

/**
 * Holds only the injected API service, and each method builds a new Rx chain per call, so
 * concurrent calls do not share anything here.
 */
class NetworkCommonDataSource(
    private val commonApiService: CommonApiService
) {

    companion object {
        /**
         * getMatch compares the match DTO's status level against this text, and a match whose
         * level equals it is treated as absent.
         */
        const val STATUS_ERROR = "ERROR"
    }

    // Maps network failures to domain exceptions
    private fun <T : Throwable, R : ResponseDto> manageExceptions(): (T) -> Single<R> =
        {
            when (it) {
                is UnknownHostException ->
                    Single.error(ConnectionException())
                is MalformedJsonException ->
                    Single.error(ServerException())
                else ->
                    Single.error(RuntimeException(it))
            }
        }

    /**
     * Emits each video of the requested page as its own item, then completes. An empty results
     * list gives a stream that completes with no items rather than failing, unlike the methods
     * here that throw NoMoreItemsException.
     */
    fun getAllVideos(lang: String,
                     itemsPerPage: Int,
                     itemsToSkip: Int): Observable<Video> {

        // This declaration fixes the handler's type arguments so the generic manageExceptions fits
        // onErrorResumeNext for this DTO. UnknownHostException becomes ConnectionException and
        // MalformedJsonException becomes ServerException. Anything else is wrapped in a
        // RuntimeException that keeps the original as its cause.
        val sourceError: (Throwable) -> Single<VideosResponseDto> = manageExceptions()

        // The handler is attached before toObservable, so it sees only failures of the request
        // Single. Exceptions thrown later in flatMapIterable or toModel reach the subscriber
        // without being mapped.
        return commonApiService.getVideos(lang, itemsPerPage = itemsPerPage, itemsToSkip = itemsToSkip)
            .onErrorResumeNext(sourceError)
            .toObservable()
            .flatMapIterable { it.results }
            .map { it.toModel() }
    }

    /**
     * Same paging flow as getAllVideos, but the request is scoped by categoryId, and an empty page
     * completes without error.
     */
    fun getCategoryVideos(categoryId: String,
                          lang: String,
                          itemsPerPage: Int,
                          itemsToSkip: Int): Observable<Video> {

        val sourceError: (Throwable) -> Single<VideosResponseDto> = manageExceptions()

        return commonApiService.getCategoryVideos(categoryId, lang, itemsPerPage = itemsPerPage, itemsToSkip = itemsToSkip)
            .onErrorResumeNext(sourceError)
            .toObservable()
            .flatMapIterable { it.results }
            .map { it.toModel() }
    }

    /**
     * Stays a Single, because one toModel call converts the whole links response to a list, so the
     * menu arrives as one value rather than item by item.
     */
    fun getDynamicMenu(lang: String): Single<List<DynamicMenuItem>> {

        val sourceError: (Throwable) -> Single<DynamicMenuLinksResponseDto> = manageExceptions()

        return commonApiService.getDynamicLinks(lang)
            .onErrorResumeNext(sourceError)
            .map { it.toModel() }
    }

    /**
     * Paged like getAllVideos, but an empty page is reported as an error, so callers can tell the
     * end of the list apart from a page that has items.
     */
    fun getExclusiveVideos(lang: String,
                           itemsPerPage: Int,
                           itemsToSkip: Int): Observable<Video> {

        val sourceError: (Throwable) -> Single<VideosResponseDto> = manageExceptions()

        return commonApiService.getExclusiveVideos(lang, itemsPerPage = itemsPerPage, itemsToSkip = itemsToSkip)
            .onErrorResumeNext(sourceError)
            .toObservable()
            .flatMapIterable {
                // with(it) lets results refer to the response's list, and the block's last
                // expression is the Iterable that flatMapIterable emits.
                with(it) {
                    // Throwing inside flatMapIterable makes the Observable end with onError
                    // carrying NoMoreItemsException instead of completing. For example, with
                    // itemsPerPage 20 and an itemsToSkip past the last item, the subscriber gets
                    // this error. It is raised after the error handler, so it is not wrapped in
                    // RuntimeException.
                    if (results.isEmpty()) {
                        throw NoMoreItemsException()
                    }
                    results
                }
            }
            .map { it.toModel() }
    }

    /**
     * Free videos follow the same rule as getExclusiveVideos: an empty page ends the stream with
     * NoMoreItemsException.
     */
    fun getFreeVideos(lang: String,
                      itemsPerPage: Int,
                      itemsToSkip: Int): Observable<Video> {

        val sourceError: (Throwable) -> Single<VideosResponseDto> = manageExceptions()

        return commonApiService.getFreeVideos(lang, itemsPerPage = itemsPerPage, itemsToSkip = itemsToSkip)
            .onErrorResumeNext(sourceError)
            .toObservable()
            .flatMapIterable {
                with(it) {
                    if (results.isEmpty()) {
                        throw NoMoreItemsException()
                    }
                    results
                }
            }
            .map { it.toModel() }
    }

    /**
     * Highlighted videos follow the same rule: an empty page fails with NoMoreItemsException
     * instead of completing empty.
     */
    fun getHighlightedVideos(lang: String,
                             itemsPerPage: Int,
                             itemsToSkip: Int): Observable<Video> {

        val sourceError: (Throwable) -> Single<VideosResponseDto> = manageExceptions()

        return commonApiService.getHighlightedVideos(lang, itemsPerPage = itemsPerPage, itemsToSkip = itemsToSkip)
            .onErrorResumeNext(sourceError)
            .toObservable()
            .flatMapIterable {
                with(it) {
                    if (results.isEmpty()) {
                        throw NoMoreItemsException()
                    }
                    results
                }
            }
            .map { it.toModel() }
    }

    /**
     * Carousel videos follow getAllVideos: an empty page completes normally with no items.
     */
    fun getHomeCarouselVideos(lang: String,
                              itemsPerPage: Int,
                              itemsToSkip: Int): Observable<Video> {

        val sourceError: (Throwable) -> Single<VideosResponseDto> = manageExceptions()

        return commonApiService.getHomeCarouselVideos(lang, itemsPerPage = itemsPerPage, itemsToSkip = itemsToSkip)
            .onErrorResumeNext(sourceError)
            .toObservable()
            .flatMapIterable { it.results }
            .map { it.toModel() }
    }

    /**
     * No error handler is attached here. Network and parsing failures reach the subscriber exactly
     * as the service raises them, while a response flagged with the error status becomes
     * ThereIsNoMatchException.
     */
    fun getMatch(lang: String): Single<Match> {

        return commonApiService.getMatch(lang)
            .map { matchDto ->

                when {
                    // status is nullable, so a response without a status counts as a valid match.
                    // Only a non-null status whose level equals STATUS_ERROR throws, and throwing
                    // inside map makes the Single fail with that exception.
                    matchDto.status != null && matchDto.status.level == STATUS_ERROR ->
                        throw ThereIsNoMatchException()
                    else -> matchDto.toModel()
                }
            }
    }

    /**
     * Emits the match's actions one at a time, after dropping those whose type matches no
     * Action.Type constant.
     */
    fun getMatchActions(matchId: String, lang: String): Observable<Action> {

        val sourceError: (Throwable) -> Single<MatchActionsResponseDto> = manageExceptions()

        // The filter below keeps an action DTO only when its type string equals the name of an
        // Action.Type constant, and the list of names is rebuilt for every action. A null type is
        // read as SIMPLE_COMMENT and kept. A type string matching no constant is dropped without
        // any error, so it never reaches toModel.
        return commonApiService.getMatchActions(matchId, lang)
            .onErrorResumeNext(sourceError)
            .toObservable()
            .flatMapIterable { it.actions }
            .filter { actionDto -> Action.Type.values().map { type -> type.name }.contains(actionDto.type ?: Action.Type.SIMPLE_COMMENT.name) }
            .map { it.toModel() }
    }

    /**
     * Converts the whole response to one model with no error mapping, so failures pass through as
     * the service raises them.
     */
    fun getMatchCompositions(matchId: String, lang: String): Single<MatchCompositions> {

        return commonApiService.getMatchCompositions(matchId, lang)
            .map { it.toModel() }
    }

    /**
     * Reads match_day_begin from the first result and returns it as a Long, and the Single fails
     * with whatever error the service raises.
     */
    fun getMatchDay(lang: String): Single<Long> {

        return commonApiService.getMatchDay(lang).map {
            if (it.results.isNotEmpty()) {
                // Only the first entry is read, and any further results are ignored.
                it.results[0].match_day_begin.toLong()
            } else {
                // Zero stands for no match day when results is empty, so callers must treat 0 as
                // absent rather than as a real value.
                0L
            }
        }
    }

    /**
     * Paged news for one match. An empty page ends the stream with NoMoreItemsException rather
     * than completing.
     */
    fun getMatchNews(matchId: String, lang: String, itemsPerPage: Int, itemsToSkip: Int): Observable<Article> {

        val sourceError: (Throwable) -> Single<NewsResponseDto> = manageExceptions()

        return commonApiService.getMatchNews(matchId, lang, itemsPerPage = itemsPerPage, itemsToSkip = itemsToSkip)
            .onErrorResumeNext(sourceError)
            .toObservable()
            .flatMapIterable {
                with(it) {
                    if (results.isEmpty()) {
                        throw NoMoreItemsException()
                    }
                    results
                }
            }
            .map { it.toModel() }
    }

    /**
     * Flattens the statistics list of the response, and an empty list simply completes with no
     * items.
     */
    fun getMatchStatistics(matchId: String, lang: String): Observable<Statistic> {

        val sourceError: (Throwable) -> Single<MatchStatisticsResponseDto> = manageExceptions()

        return commonApiService.getMatchStatistics(matchId, lang)
            .onErrorResumeNext(sourceError)
            .toObservable()
            .flatMapIterable { it.statistics }
            .map { it.toModel() }
    }

    /**
     * An empty page completes with no items, unlike getMatchNews, which raises
     * NoMoreItemsException.
     */
    fun getNews(lang: String, itemsPerPage: Int, itemsToSkip: Int): Observable<Article> {

        val sourceError: (Throwable) -> Single<NewsResponseDto> = manageExceptions()

        return commonApiService.getNews(lang, itemsPerPage = itemsPerPage, itemsToSkip = itemsToSkip)
            .onErrorResumeNext(sourceError)
            .toObservable()
            .flatMapIterable { it.results }
            .map { it.toModel() }
    }

    /**
     * Same flow as getNews against the pinned endpoint. The one difference is that each item is
     * mapped with toModel(true) instead of the default form.
     */
    fun getPinnedNews(lang: String, itemsPerPage: Int, itemsToSkip: Int): Observable<Article> {

        val sourceError: (Throwable) -> Single<NewsResponseDto> = manageExceptions()

        return commonApiService.getPinnedNews(lang, itemsPerPage = itemsPerPage, itemsToSkip = itemsToSkip)
            .onErrorResumeNext(sourceError)
            .toObservable()
            .flatMapIterable { it.results }
            .map { it.toModel(true) }
    }

    /**
     * Premium videos end the stream with NoMoreItemsException when a page comes back empty.
     */
    fun getPremiumVideos(lang: String,
                         itemsPerPage: Int,
                         itemsToSkip: Int): Observable<Video> {

        val sourceError: (Throwable) -> Single<VideosResponseDto> = manageExceptions()

        return commonApiService.getPremiumVideos(lang, itemsPerPage = itemsPerPage, itemsToSkip = itemsToSkip)
            .onErrorResumeNext(sourceError)
            .toObservable()
            .flatMapIterable {
                with(it) {
                    if (results.isEmpty()) {
                        throw NoMoreItemsException()
                    }
                    results
                }
            }
            .map { it.toModel() }
    }

    /**
     * No error handler is attached, so failures propagate unmapped, and an empty results list
     * completes with no items.
     */
    fun getPromotionalContent(lang: String): Observable<PromotionalContent> {

        return commonApiService.getPromotionalContent(lang)
            .toObservable()
            .flatMapIterable { it.results }
            .map { it.toModel() }
    }

    /**
     * The whole tag response is converted to a list in one step, and errors pass through unmapped.
     */
    fun getTags(lang: String): Single<List<Tag>> {

        return commonApiService.getTags(lang)
            .map { it.toModel() }
    }

    /**
     * The universe is turned into a path segment with servicePath(). Photos are read from the
     * images field rather than results, and an empty page completes without error.
     */
    fun getUniverseAlbumPhotos(universe: Universe,
                               albumId: String,
                               lang: String,
                               itemsPerPage: Int,
                               itemsToSkip: Int): Observable<Photo> {

        val sourceError: (Throwable) -> Single<PhotosResponseDto> = manageExceptions()

        return commonApiService.getUniverseAlbumPhotos(universe.servicePath(), albumId, lang, itemsPerPage = itemsPerPage, itemsToSkip = itemsToSkip)
            .onErrorResumeNext(sourceError)
            .toObservable()
            .flatMapIterable { it.images }
            .map { it.toModel() }
    }

    /**
     * Universe albums end with NoMoreItemsException on an empty page, which lets paging callers
     * stop requesting.
     */
    fun getUniverseAlbums(universe: Universe,
                          lang: String,
                          itemsPerPage: Int,
                          itemsToSkip: Int): Observable<Album> {

        val sourceError: (Throwable) -> Single<AlbumsResponseDto> = manageExceptions()

        return commonApiService.getUniverseAlbums(universe.servicePath(), lang, itemsPerPage = itemsPerPage, itemsToSkip = itemsToSkip)
            .onErrorResumeNext(sourceError)
            .toObservable()
            .flatMapIterable {
                with(it) {
                    if (results.isEmpty()) {
                        throw NoMoreItemsException()
                    }
                    results
                }
            }
            .map { it.toModel() }
    }

    /**
     * Universe news uses the same servicePath segment and the same empty-page error as
     * getUniverseAlbums.
     */
    fun getUniverseNews(universe: Universe,
                        lang: String,
                        itemsPerPage: Int,
                        itemsToSkip: Int): Observable<Article> {

        val sourceError: (Throwable) -> Single<NewsResponseDto> = manageExceptions()

        return commonApiService.getUniverseNews(universe.servicePath(), lang, itemsPerPage = itemsPerPage, itemsToSkip = itemsToSkip)
            .onErrorResumeNext(sourceError)
            .toObservable()
            .flatMapIterable {
                with(it) {
                    if (results.isEmpty()) {
                        throw NoMoreItemsException()
                    }
                    results
                }
            }
            .map { it.toModel() }
    }

    /**
     * Universe videos use the same servicePath segment, and an empty page raises
     * NoMoreItemsException.
     */
    fun getUniverseVideos(universe: Universe,
                          lang: String,
                          itemsPerPage: Int,
                          itemsToSkip: Int): Observable<Video> {

        val sourceError: (Throwable) -> Single<VideosResponseDto> = manageExceptions()

        return commonApiService.getUniverseVideos(universe.servicePath(), lang, itemsPerPage = itemsPerPage, itemsToSkip = itemsToSkip)
            .onErrorResumeNext(sourceError)
            .toObservable()
            .flatMapIterable {
                with(it) {
                    if (results.isEmpty()) {
                        throw NoMoreItemsException()
                    }
                    results
                }
            }
            .map { it.toModel() }
    }

    /**
     * Categories are read from the data field in one unpaged request, and an empty list completes
     * with no items.
     */
    fun getVideoCategories(lang: String): Observable<VideoCategory> {

        val sourceError: (Throwable) -> Single<VideoCategoriesResponseDto> = manageExceptions()

        return commonApiService.getVideoCategories(lang)
            .onErrorResumeNext(sourceError)
            .toObservable()
            .flatMapIterable { it.data }
            .map { it.toModel() }
    }

    /**
     * The query is forwarded as given. A search with no hits on the first page fails with
     * NoMoreItemsException, not an empty stream, so callers must handle that error as "no
     * results".
     */
    fun searchAlbums(searchQuery: String,
                     lang: String,
                     itemsPerPage: Int,
                     itemsToSkip: Int): Observable<Album> {

        val sourceError: (Throwable) -> Single<AlbumsResponseDto> = manageExceptions()

        return commonApiService.searchAlbums(searchQuery, lang, itemsPerPage = itemsPerPage, itemsToSkip = itemsToSkip)
            .onErrorResumeNext(sourceError)
            .toObservable()
            .flatMapIterable {
                with(it) {
                    if (results.isEmpty()) {
                        throw NoMoreItemsException()
                    }
                    results
                }
            }
            .map { it.toModel() }
    }

    /**
     * News search shares the empty-page rule of searchAlbums: no hits gives NoMoreItemsException
     * even on the first page.
     */
    fun searchNews(searchQuery: String,
                   lang: String,
                   itemsPerPage: Int,
                   itemsToSkip: Int): Observable<Article> {

        val sourceError: (Throwable) -> Single<NewsResponseDto> = manageExceptions()

        return commonApiService.searchNews(searchQuery, lang, itemsPerPage = itemsPerPage, itemsToSkip = itemsToSkip)
            .onErrorResumeNext(sourceError)
            .toObservable()
            .flatMapIterable {
                with(it) {
                    if (results.isEmpty()) {
                        throw NoMoreItemsException()
                    }
                    results
                }
            }
            .map { it.toModel() }
    }

    /**
     * Video search shares the same rule: an empty page, including an empty first page, ends with
     * NoMoreItemsException.
     */
    fun searchVideos(searchQuery: String,
                     lang: String,
                     itemsPerPage: Int,
                     itemsToSkip: Int): Observable<Video> {

        val sourceError: (Throwable) -> Single<VideosResponseDto> = manageExceptions()

        return commonApiService.searchVideos(searchQuery, lang, itemsPerPage = itemsPerPage, itemsToSkip = itemsToSkip)
            .onErrorResumeNext(sourceError)
            .toObservable()
            .flatMapIterable {
                with(it) {
                    if (results.isEmpty()) {
                        throw NoMoreItemsException()
                    }
                    results
                }
            }
            .map { it.toModel() }
    }
}
