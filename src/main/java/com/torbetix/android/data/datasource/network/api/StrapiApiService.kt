/*
 * Declares the Retrofit interface through which the app reads albums, articles, football
 * competitions, matches, rankings, configuration and home content from the content API, each call
 * returning an RxJava Single of a StrapiResponse wrapper. The fixed query text of every endpoint
 * is assembled at compile time inside its @GET annotation from the percent-encoded constants in
 * the nested Populate objects, and Retrofit appends the per-call @Query values after that text.
 * The companion object exposes a base URL and a key picked from BuildConfig.BUILD_TYPE. The calls
 * share no state and can be made in any order.
 */
package com.torbetix.android.data.datasource.network.api

import com.torbetix.android.BuildConfig
import com.torbetix.android.data.model.strapi.StrapiAlbumsResponse
import com.torbetix.android.data.model.strapi.StrapiCompetitionResponse
import com.torbetix.android.data.model.strapi.StrapiConfigResponse
import com.torbetix.android.data.model.strapi.StrapiHomeResponse
import com.torbetix.android.data.model.strapi.StrapiMatchResponse
import com.torbetix.android.data.model.strapi.StrapiNewsResponse
import com.torbetix.android.data.model.strapi.StrapiRankingResponse
import com.torbetix.android.data.model.strapi.common.StrapiResponse
import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.domain.constants.buildType

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit generates the implementation; with the RxJava call adapter, each Single sends its
 * request only when subscribed and emits either one decoded body or an error.
 */
interface StrapiApiService {

    /**
     * The fixed URL text is built from const vals, which is why every Populate member must stay
     * const: annotation arguments accept only compile-time constants, and concatenating consts
     * still yields one. Album keeps title and publish_date at fields indexes 0 and 1, and the
     * medias relation counts its own indexes 0 and 1 for url and ext.
     */
    @GET(
        "albums?" +
                Populate.Album.TITLE +
                "&" +
                Populate.Album.PUBLISH_DATE +
                "&" +
                Populate.Album.MEDIA_URL +
                "&" +
                Populate.Album.MEDIA_EXT
    )
    /**
     * locale and sort are always sent, and sort goes into sort[0] exactly as passed; a null query
     * drops the _q key entirely, so the same call serves both plain paging and search.
     */
    fun getAlbums(
        @Query("pagination[page]") page: Int,
        @Query("pagination[pageSize]") pageSize: Int,
        @Query("locale") locale: String,
        @Query("sort[0]") sort: String,
        @Query("_q") query: String?,
    ): Single<StrapiResponse<List<StrapiAlbumsResponse>>>

    /**
     * {id} in the path is replaced by the id argument. This detail request pulls the article's
     * tags, image and creator names plus the dynamic-zone image, album, faq and call_to_actions
     * data; each relation counts its own indexes, e.g. createdBy uses fields 0 for firstname and 1
     * for lastname.
     */
    @GET(
        "articles/{id}?" +
                Populate.Article.TAG_TITLE +
                "&" +
                Populate.Article.IMAGE_URL +
                "&" +
                Populate.Article.CREATED_BY_FIRST_NAME +
                "&" +
                Populate.Article.CREATED_BY_LAST_NAME +
                "&" +

                Populate.Article.IMAGE_FIELD_URL +
                "&" +
                Populate.Article.IMAGE_FIELD_EXT +
                "&" +

                Populate.Article.ALBUM_TITLE +
                "&" +
                Populate.Article.ALBUM_PUBLISH_DATE +
                "&" +
                Populate.Article.MEDIA_URL +
                "&" +
                Populate.Article.MEDIA_EXT +
                "&" +
                Populate.Article.FAQ_QUESTION +
                "&" +
                Populate.Article.FAQ_ANSWER +
                "&" +
                Populate.Article.CALL_TO_ACTIONS
    )
    fun getArticle(
        @Path("id") id: Int,
        @Query("locale") locale: String
    ): Single<StrapiResponse<StrapiNewsResponse>>

    /**
     * The list request asks only for tag titles and the image url, a much smaller subset than
     * getArticle.
     */
    @GET(
        "articles?" +
                Populate.Article.TAG_TITLE +
                "&" +
                Populate.Article.IMAGE_URL
    )
    fun getArticles(
        @Query("locale") locale: String,
        @Query("filters[app_display][\$eq]") appDisplay: Boolean,
        @Query("pagination[page]") page: Int?,
        @Query("pagination[pageSize]") pageSize: Int?,
        @Query("sort[0]") sort: String,
        @Query("filters[football_team][slug][\$eq]") footballTeamFilter: String?,
        @Query("filters[football_match][id][\$eq]") footballMatchId: Int?,
        @Query("_q") query: String?,
    ): Single<StrapiResponse<List<StrapiNewsResponse>>>

    /**
     * Fetches the config with only the current season id populated and takes no locale.
     */
    @GET(
        "config?" +
                Populate.Season.ID
    )
    fun getConfig(): Single<StrapiResponse<StrapiConfigResponse>>

    /**
     * SORT carries two parameters in one constant: sort by appOrder, and a filter keeping appOrder
     * greater than 0 (%24 encodes "$"). A limit of 200 competitions is fixed in the URL.
     */
    @GET(
        "football-competitions?" +
                Populate.Competition.LOGO_URL +
                "&" +
                Populate.Competition.LOGO_EXT +
                "&" +
                Populate.Competition.LOGO_MONO_URL +
                "&" +
                Populate.Competition.LOGO_MONO_EXT +
                "&" +
                Populate.Competition.SORT +
                "&pagination[limit]=200"
    )
    /**
     * A null locale or null team slug removes that key from the request.
     */
    fun getFootballCompetitions(
        @Query("locale") locale: String?,
        @Query("filters[football_team][slug][\$eq]") footballTeamSlug: String?,
    ): Single<StrapiResponse<List<StrapiCompetitionResponse>>>

    /**
     * This single-match request pulls both teams' stats, both clubs, event player names and club
     * initials, broadcaster logos, the venue, both formations and the competition. It uses
     * Competition.ALL, whereas getFootballMatches uses Competition.ID; both constants use the key
     * populate[competition][fields][0], so putting both in one URL would send that key twice.
     */
    @GET(
        "football-matches/{id}?" +
                Populate.Stats.HOME_TEAM +
                "&" +
                Populate.Stats.AWAY_TEAM +
                "&" +
                Populate.HomeClub.INITIALS +
                "&" +
                Populate.HomeClub.NAME +
                "&" +
                Populate.HomeClub.SHORT_NAME +
                "&" +
                Populate.HomeClub.LOGO_URL +
                "&" +
                Populate.HomeClub.LOGO_EXT +
                "&" +
                Populate.AwayClub.INITIALS +
                "&" +
                Populate.AwayClub.NAME +
                "&" +
                Populate.AwayClub.SHORT_NAME +
                "&" +
                Populate.AwayClub.LOGO_URL +
                "&" +
                Populate.AwayClub.LOGO_EXT +
                "&" +
                Populate.Events.OL_PLAYER_FIRSTNAME +
                "&" +
                Populate.Events.OL_PLAYER_LASTNAME +
                "&" +
                Populate.Events.OL_PLAYER_IN_FIRSTNAME +
                "&" +
                Populate.Events.OL_PLAYER_IN_LASTNAME +
                "&" +
                Populate.Events.OL_PLAYER_OUT_FIRSTNAME +
                "&" +
                Populate.Events.OL_PLAYER_OUT_LASTNAME +
                "&" +
                Populate.Events.CLUB_INITIALS +
                "&" +
                Populate.Broadcasters.BROADCASTER_LOGO_URL +
                "&" +
                Populate.Broadcasters.BROADCASTER_LOGO_EXT +
                "&" +
                Populate.Venue.NAME +
                "&" +
                Populate.Venue.VENUE_ACCESS_URL +
                "&" +
                Populate.Formation.OL.COMPOSITION +
                "&" +
                Populate.Formation.OL.COMPOSITION_PLAYER +
                "&" +
                Populate.Formation.Opponent.FORMATION_COMPOSITION +
                "&" +
                Populate.Competition.ALL +
                "&" +
                Populate.Competition.LOGO +
                "&" +
                Populate.Competition.LOGO_MONO
    )
    /**
     * Both the path id and the locale are required.
     */
    fun getFootballMatch(
        @Path("id") id: Int,
        @Query("locale") locale: String,
    ): Single<StrapiResponse<StrapiMatchResponse>>

    /**
     * Besides the club, broadcaster and competition fields, two literal pairs populate the team
     * slug and all event fields. These pairs are the same text as GameHighlights.ADD_FOOTBALL_SLUG
     * and Events.ALL. The result list is capped at 200 items.
     */
    @GET(
        "football-matches?" +
                Populate.HomeClub.INITIALS +
                "&" +
                Populate.HomeClub.NAME +
                "&" +
                Populate.HomeClub.SHORT_NAME +
                "&" +
                Populate.HomeClub.LOGO_URL +
                "&" +
                Populate.HomeClub.LOGO_EXT +
                "&" +
                Populate.AwayClub.INITIALS +
                "&" +
                Populate.AwayClub.NAME +
                "&" +
                Populate.AwayClub.SHORT_NAME +
                "&" +
                Populate.AwayClub.LOGO_URL +
                "&" +
                Populate.AwayClub.LOGO_EXT +
                "&" +
                Populate.Broadcasters.BROADCASTER_LOGO_URL +
                "&" +
                Populate.Broadcasters.BROADCASTER_LOGO_EXT +
                "&" +
                Populate.Competition.ID +
                "&" +
                Populate.Competition.NAME +
                "&" +
                Populate.Competition.TYPE +
                "&" +
                Populate.Competition.COMPETITION_LOGO_MONO_URL +
                "&" +
                Populate.Competition.COMPETITION_LOGO_MONO_EXT +
                "&populate%5Bfootball_team%5D%5Bfields%5D%5B0%5D=slug" +
                "&populate%5Bevents%5D%5Bfields%5D%5B0%5D=*" +
                "&pagination[limit]=200"
    )
    /**
     * For the List parameter Retrofit repeats the key once per element, so ["a", "b"] gives two
     * filters[football_team][slug][$eq] keys, and a null or empty list gives none. Each status
     * argument fills one fixed index of $in, and null ones are omitted. For example, scheduled =
     * "S", finished = "F" and the rest null sends only filters[status][$in][0]=S and
     * filters[status][$in][4]=F. The two date bounds are passed through as the caller formats
     * them.
     */
    fun getFootballMatches(
        @Query("locale") locale: String?,
        @Query("filters[football_team][slug][\$eq]") footballTeamSlugs: List<String>?,
        @Query("filters[competition][id][\$eq]") competitionId: Int?,
        @Query("filters[date][\$lte]") dateLowerThanOrEqual: String?,
        @Query("filters[date][\$gte]") dateGreaterThanOrEqual: String?,
        @Query("filters[status][\$in][0]") scheduled: String?,
        @Query("filters[status][\$in][1]") validated: String?,
        @Query("filters[status][\$in][2]") postponedKnownDate: String?,
        @Query("filters[status][\$in][3]") postponedUnknownDate: String?,
        @Query("filters[status][\$in][4]") finished: String?,
        @Query("filters[status][\$in][5]") ongoing: String?,
        @Query("filters[season][id][\$eq]") seasonId: Int?,
        @Query("sort[0]") sort: String?,
    ): Single<StrapiResponse<List<StrapiMatchResponse>>>

    /**
     * Populates each ranking entry's club (initials, name, short name, logo url and ext) and its
     * last_results relation in full.
     */
    @GET(
        "football-rankings?" +
                Populate.Entries.LAST_RESULT +
                "&" +
                Populate.Entries.CLUB_INITIALS +
                "&" +
                Populate.Entries.CLUB_NAME +
                "&" +
                Populate.Entries.CLUB_SHORT_NAME +
                "&" +
                Populate.Entries.CLUB_LOGO_URL +
                "&" +
                Populate.Entries.CLUB_LOGO_EXT
    )
    /**
     * competitionId is a non-null Int, so unlike the other filters it is always present in the
     * request.
     */
    fun getFootballRankings(
        @Query("locale") locale: String?,
        @Query("filters[football_team][slug][\$eq]") footballTeamSlug: String?,
        @Query("filters[competition][id][\$eq]") competitionId: Int,
        @Query("filters[season][id][\$eq]") seasonId: Int?,
    ): Single<StrapiResponse<List<StrapiRankingResponse>>>

    /**
     * Uses the same path as getConfig but also populates the games_highlight teams and takes a
     * locale. GAME_HIGHLIGHTS ends in %2A, the encoded form of "*".
     */
    @GET(
        "config?" +
                Populate.Season.ID +
                "&" +
                Populate.GameHighlights.GAME_HIGHLIGHTS
    )
    fun getGamesHighlightConfig(
        @Query("locale") locale: String?
    ): Single<StrapiResponse<StrapiConfigResponse>>

    /**
     * Populates the tag titles and image url of the articles under the heading's selected_news and
     * selected_four_news.
     */
    @GET(
        "home?" +
                Populate.Heading.SELECTED_NEWS_ARTICLE_TAG_TITLE +
                "&" +
                Populate.Heading.SELECTED_NEWS_ARTICLE_IMAGE_URL +
                "&" +
                Populate.Heading.SELECTED_FOUR_NEWS_ARTICLE_TAG_TITLE +
                "&" +
                Populate.Heading.SELECTED_FOUR_NEWS_ARTICLE_IMAGE_URL
    )
    /**
     * The locale is required here.
     */
    fun getHomeContent(@Query("locale") locale: String): Single<StrapiResponse<StrapiHomeResponse>>

    /**
     * Both values are computed once, on first access to the companion, from
     * BuildConfig.BUILD_TYPE, which is fixed when the app is built, so they cannot change while
     * the app runs.
     */
    companion object {
        /** The Strapi endpoint url base on build type */
        val ENDPOINT: String = Constants.strapiEndpointUrl(buildType(BuildConfig.BUILD_TYPE))

        /** The Strapi KEY base on build type */
        val KEY: String = Constants.strapiHeaderKey(buildType(BuildConfig.BUILD_TYPE))
    }

    object Populate {
        /**
         * Groups the keys used by the article endpoints: the base relations and, for the
         * single-article request, the dynamic zone blocks.
         */
        object Article {
            // News
            const val TAG_TITLE =
                "populate%5Btags%5D%5Bfields%5D%5B0%5D=title"
            const val IMAGE_URL =
                "populate%5Bimage%5D%5Bfields%5D%5B0%5D=url"
            const val CREATED_BY_FIRST_NAME =
                "populate%5BcreatedBy%5D%5Bfields%5D%5B0%5D=firstname"
            const val CREATED_BY_LAST_NAME =
                "populate%5BcreatedBy%5D%5Bfields%5D%5B1%5D=lastname"

            // Dynamic zone - Image
            const val IMAGE_FIELD_URL =
                "populate%5Bdynamic%5D%5Bpopulate%5D%5Bimage%5D%5Bfields%5D%5B0%5D=url"
            const val IMAGE_FIELD_EXT =
                "populate%5Bdynamic%5D%5Bpopulate%5D%5Bimage%5D%5Bfields%5D%5B1%5D=ext"

            // Dynamic zone - Album
            const val ALBUM_TITLE =
                "populate%5Bdynamic%5D%5Bpopulate%5D%5Balbum%5D%5Bfields%5D%5B0%5D=title"
            const val ALBUM_PUBLISH_DATE =
                "populate%5Bdynamic%5D%5Bpopulate%5D%5Balbum%5D%5Bfields%5D%5B1%5D=publish_date"
            const val MEDIA_URL =
                "populate%5Bdynamic%5D%5Bpopulate%5D%5Balbum%5D%5Bpopulate%5D%5Bmedias%5D%5Bfields%5D%5B0%5D=url"
            const val MEDIA_EXT =
                "populate%5Bdynamic%5D%5Bpopulate%5D%5Balbum%5D%5Bpopulate%5D%5Bmedias%5D%5Bfields%5D%5B1%5D=ext"

            // Dynamic zone - Faq
            const val FAQ_QUESTION =
                "populate%5Bdynamic%5D%5Bpopulate%5D%5Bfaq%5D%5Bpopulate%5D%5Bfaq%5D%5Bfields%5D%5B0%5D=question"
            const val FAQ_ANSWER =
                "populate%5Bdynamic%5D%5Bpopulate%5D%5Bfaq%5D%5Bpopulate%5D%5Bfaq%5D%5Bfields%5D%5B1%5D=answer"

            // Dynamic zone - CallToActions
            const val CALL_TO_ACTIONS =
                "populate%5Bdynamic%5D%5Bpopulate%5D%5Bcall_to_actions%5D=*"
        }

        /**
         * Album selects the album's own fields directly, with no populate prefix, and populates
         * its medias.
         */
        object Album {
            // Albums
            const val TITLE =
                "fields%5B0%5D=title"
            const val PUBLISH_DATE =
                "fields%5B1%5D=publish_date"
            const val MEDIA_URL =
                "populate%5Bmedias%5D%5Bfields%5D%5B0%5D=url"
            const val MEDIA_EXT =
                "populate%5Bmedias%5D%5Bfields%5D%5B1%5D=ext"
        }

        /**
         * Season.ID is shared by both config endpoints.
         */
        object Season {
            const val ID =
                "populate%5Bcurrent_season%5D%5Bfields%5D%5B0%5D=id"
        }

        /**
         * Competition mixes two groups of keys. LOGO_URL/EXT, LOGO_MONO_URL/EXT and SORT apply to
         * the competitions list itself; the rest reach the competition relation of a match.
         */
        object Competition {
            const val ALL =
                "populate%5Bcompetition%5D%5Bfields%5D%5B0%5D=*"
            const val LOGO_URL =
                "populate%5Blogo%5D%5Bfields%5D%5B0%5D=url"
            const val LOGO_EXT =
                "populate%5Blogo%5D%5Bfields%5D%5B1%5D=ext"
            const val LOGO_MONO_URL =
                "populate%5Blogo_mono%5D%5Bfields%5D%5B0%5D=url"
            const val LOGO_MONO_EXT =
                "populate%5Blogo_mono%5D%5Bfields%5D%5B1%5D=ext"
            const val SORT =
                "sort%5B0%5D=appOrder&filters%5BappOrder%5D%5B%24gt%5D=0"
            /**
             * ID, NAME and TYPE take fields indexes 0, 1 and 2, and the two mono-logo keys use
             * their own 0 and 1 under the nested logo_mono populate.
             */
            const val ID =
                "populate%5Bcompetition%5D%5Bfields%5D%5B0%5D=id"
            const val NAME =
                "populate%5Bcompetition%5D%5Bfields%5D%5B1%5D=name"
            const val TYPE =
                "populate%5Bcompetition%5D%5Bfields%5D%5B2%5D=type"
            const val COMPETITION_LOGO_MONO_URL =
                "populate%5Bcompetition%5D%5Bpopulate%5D%5Blogo_mono%5D%5Bfields%5D%5B0%5D=url"
            const val COMPETITION_LOGO_MONO_EXT =
                "populate%5Bcompetition%5D%5Bpopulate%5D%5Blogo_mono%5D%5Bfields%5D%5B1%5D=ext"
            /**
             * LOGO and LOGO_MONO fill populate indexes 0 and 1 of the competition relation, and
             * getFootballMatch sends them together.
             */
            const val LOGO_MONO =
                "populate%5Bcompetition%5D%5Bpopulate%5D%5B1%5D=logo_mono"
            const val LOGO =
                "populate%5Bcompetition%5D%5Bpopulate%5D%5B0%5D=logo"
        }

        /**
         * HomeClub and AwayClub mirror each other with the same indexes: initials 0, name 1 and
         * short_name 2 in fields, and url 0 and ext 1 in the logo.
         */
        object HomeClub {
            const val INITIALS =
                "populate%5Bhome_club%5D%5Bfields%5D%5B0%5D=initials"
            const val LOGO_URL =
                "populate%5Bhome_club%5D%5Bpopulate%5D%5Blogo%5D%5Bfields%5D%5B0%5D=url"
            const val LOGO_EXT =
                "populate%5Bhome_club%5D%5Bpopulate%5D%5Blogo%5D%5Bfields%5D%5B1%5D=ext"
            const val NAME =
                "populate%5Bhome_club%5D%5Bfields%5D%5B1%5D=name"
            const val SHORT_NAME =
                "populate%5Bhome_club%5D%5Bfields%5D%5B2%5D=short_name"
        }

        object AwayClub {
            const val INITIALS =
                "populate%5Baway_club%5D%5Bfields%5D%5B0%5D=initials"
            const val LOGO_URL =
                "populate%5Baway_club%5D%5Bpopulate%5D%5Blogo%5D%5Bfields%5D%5B0%5D=url"
            const val LOGO_EXT =
                "populate%5Baway_club%5D%5Bpopulate%5D%5Blogo%5D%5Bfields%5D%5B1%5D=ext"
            const val NAME =
                "populate%5Baway_club%5D%5Bfields%5D%5B1%5D=name"
            const val SHORT_NAME =
                "populate%5Baway_club%5D%5Bfields%5D%5B2%5D=short_name"
        }

        /**
         * Each player relation takes firstname at index 0 and lastname at index 1.
         * getFootballMatch sends the OL_ keys and CLUB_INITIALS.
         */
        object Events {
            const val ALL =
                "populate%5Bevents%5D%5Bfields%5D%5B0%5D=*"
            const val OL_PLAYER_FIRSTNAME =
                "populate%5Bevents%5D%5Bpopulate%5D%5Bol_player%5D%5Bfields%5D%5B0%5D=firstname"
            const val OL_PLAYER_LASTNAME =
                "populate%5Bevents%5D%5Bpopulate%5D%5Bol_player%5D%5Bfields%5D%5B1%5D=lastname"
            const val OL_PLAYER_IN_FIRSTNAME =
                "populate%5Bevents%5D%5Bpopulate%5D%5Bol_player_in%5D%5Bfields%5D%5B0%5D=firstname"
            const val OL_PLAYER_IN_LASTNAME =
                "populate%5Bevents%5D%5Bpopulate%5D%5Bol_player_in%5D%5Bfields%5D%5B1%5D=lastname"
            const val OL_PLAYER_OUT_FIRSTNAME =
                "populate%5Bevents%5D%5Bpopulate%5D%5Bol_player_out%5D%5Bfields%5D%5B0%5D=firstname"
            const val OL_PLAYER_OUT_LASTNAME =
                "populate%5Bevents%5D%5Bpopulate%5D%5Bol_player_out%5D%5Bfields%5D%5B1%5D=lastname"
            const val ASVEL_PLAYER_FIRSTNAME =
                "populate%5Bevents%5D%5Bpopulate%5D%5Basvel_player%5D%5Bfields%5D%5B0%5D=firstname"
            const val ASVEL_PLAYER_LASTNAME =
                "populate%5Bevents%5D%5Bpopulate%5D%5Basvel_player%5D%5Bfields%5D%5B1%5D=lastname"
            const val ASVEL_PLAYER_IN_FIRSTNAME =
                "populate%5Bevents%5D%5Bpopulate%5D%5Basvel_player_in%5D%5Bfields%5D%5B0%5D=firstname"
            const val ASVEL_PLAYER_IN_LASTNAME =
                "populate%5Bevents%5D%5Bpopulate%5D%5Basvel_player_in%5D%5Bfields%5D%5B1%5D=lastname"
            const val ASVEL_PLAYER_OUT_FIRSTNAME =
                "populate%5Bevents%5D%5Bpopulate%5D%5Basvel_player_out%5D%5Bfields%5D%5B0%5D=firstname"
            const val ASVEL_PLAYER_OUT_LASTNAME =
                "populate%5Bevents%5D%5Bpopulate%5D%5Basvel_player_out%5D%5Bfields%5D%5B1%5D=lastname"
            const val CLUB_INITIALS =
                "populate%5Bevents%5D%5Bpopulate%5D%5Bclub%5D%5Bfields%5D%5B0%5D=initials"
        }

        /**
         * The broadcasters logo takes url and ext at indexes 0 and 1; both match endpoints send
         * these two keys.
         */
        object Broadcasters {
            const val BROADCASTER_LOGO_URL =
                "populate%5Bbroadcasters%5D%5Bpopulate%5D%5Blogo%5D%5Bfields%5D%5B0%5D=url"
            const val BROADCASTER_LOGO_EXT =
                "populate%5Bbroadcasters%5D%5Bpopulate%5D%5Blogo%5D%5Bfields%5D%5B1%5D=ext"
        }

        /**
         * Selects the venue name and the url of its venue_access relation.
         */
        object Venue {
            const val NAME =
                "populate%5Bvenue%5D%5Bfields%5D%5B0%5D=name"
            const val VENUE_ACCESS_URL =
                "populate%5Bvenue%5D%5Bpopulate%5D%5Bvenue_access%5D%5Bfields%5D%5B0%5D=url"
        }

        /**
         * The "*" at fields index 0 selects every field of each team's stats component.
         */
        object Stats {
            const val HOME_TEAM =
                "populate%5Bhome_team_stats%5D%5Bfields%5D%5B0%5D=*"
            const val AWAY_TEAM =
                "populate%5Baway_team_stats%5D%5Bfields%5D%5B0%5D=*"
        }

        /**
         * The formation keys are nested per side, and each side uses its own relation names
         * (ol_formation, asvel_composition, opponent_formation, opponent_composition).
         */
        object Formation {
            /**
             * COMPOSITION populates the composition, and COMPOSITION_PLAYER goes one level deeper
             * to populate each composition's player.
             */
            object OL {
                const val COMPOSITION = "populate%5Bol_formation%5D%5Bpopulate%5D%5B0%5D=composition"
                const val COMPOSITION_PLAYER = "populate%5Bol_formation%5D%5Bpopulate%5D%5Bcomposition%5D%5Bpopulate%5D%5B0%5D=player"
            }

            object ASVEL {
                const val COMPOSITION_ALL = "populate%5Basvel_composition%5D%5Bfields%5D%5B0%5D=*"
                const val COMPOSITION_PLAYER = "populate%5Basvel_composition%5D%5Bpopulate%5D%5B0%5D=player"
            }

            object Opponent {
                const val FORMATION_COMPOSITION = "populate%5Bopponent_formation%5D%5Bpopulate%5D%5B0%5D=composition"
                const val COMPOSITION_ALL = "populate%5Bopponent_composition%5D%5Bfields%5D%5B0%5D=*"
            }
        }

        /**
         * GAME_HIGHLIGHTS populates the teams inside games_highlight in full; ADD_FOOTBALL_SLUG
         * selects only the slug of football_team.
         */
        object GameHighlights {
            const val GAME_HIGHLIGHTS =
                "populate%5Bgames_highlight%5D%5Bpopulate%5D%5Bteams%5D%5Bpopulate%5D=%2A"

            const val ADD_FOOTBALL_SLUG =
                "populate%5Bfootball_team%5D%5Bfields%5D%5B0%5D=slug"
        }

        /**
         * The two constants for selected_news and the two for selected_four_news follow the same
         * path pattern, each ending in tags title or image url.
         */
        object Heading {
            const val SELECTED_NEWS_ARTICLE_TAG_TITLE =
                "populate%5Bheading%5D%5Bpopulate%5D%5Bselected_news%5D%5Bpopulate%5D%5Barticle%5D%5Bpopulate%5D%5Btags%5D%5Bfields%5D%5B0%5D=title"
            const val SELECTED_NEWS_ARTICLE_IMAGE_URL =
                "populate%5Bheading%5D%5Bpopulate%5D%5Bselected_news%5D%5Bpopulate%5D%5Barticle%5D%5Bpopulate%5D%5Bimage%5D%5Bfields%5D%5B0%5D=url"
            const val SELECTED_FOUR_NEWS_ARTICLE_TAG_TITLE =
                "populate%5Bheading%5D%5Bpopulate%5D%5Bselected_four_news%5D%5Bpopulate%5D%5Barticle%5D%5Bpopulate%5D%5Btags%5D%5Bfields%5D%5B0%5D=title"
            const val SELECTED_FOUR_NEWS_ARTICLE_IMAGE_URL =
                "populate%5Bheading%5D%5Bpopulate%5D%5Bselected_four_news%5D%5Bpopulate%5D%5Barticle%5D%5Bpopulate%5D%5Bimage%5D%5Bfields%5D%5B0%5D=url"
        }

        /**
         * Entries reaches the club of each ranking entry (fields 0 to 2, logo 0 and 1), while
         * last_results is populated with "*".
         */
        object Entries {
            const val CLUB_INITIALS =
                "populate%5Bentries%5D%5Bpopulate%5D%5Bclub%5D%5Bfields%5D%5B0%5D=initials"
            const val CLUB_NAME =
                "populate%5Bentries%5D%5Bpopulate%5D%5Bclub%5D%5Bfields%5D%5B1%5D=name"
            const val CLUB_SHORT_NAME =
                "populate%5Bentries%5D%5Bpopulate%5D%5Bclub%5D%5Bfields%5D%5B2%5D=short_name"
            const val CLUB_LOGO_URL =
                "populate%5Bentries%5D%5Bpopulate%5D%5Bclub%5D%5Bpopulate%5D%5Blogo%5D%5Bfields%5D%5B0%5D=url"
            const val CLUB_LOGO_EXT =
                "populate%5Bentries%5D%5Bpopulate%5D%5Bclub%5D%5Bpopulate%5D%5Blogo%5D%5Bfields%5D%5B1%5D=ext"
            const val LAST_RESULT =
                "populate%5Bentries%5D%5Bpopulate%5D%5Blast_results%5D%5Bpopulate%5D=*"
        }
    }
}
