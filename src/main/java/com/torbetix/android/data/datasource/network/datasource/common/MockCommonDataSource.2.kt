/*
 * Implements CommonDataSource from in-memory sample data, so anything that depends on it runs
 * without a backend. The match, composition, statistics and action samples are fields built once
 * per instance. The album, article, photo, promotional and video lists are rebuilt each time their
 * builder method is called. Each override wraps one of these sources in an RxJava Single or
 * Observable and maps each DTO to its domain model with toModel. Several video overrides cap how
 * many items they emit; every other emitted value is fixed by the code below.
 */
package com.torbetix.android.data.datasource.network.datasource.common

import com.google.gson.Gson
import com.torbetix.android.data.model.dto.ActionDto
import com.torbetix.android.data.model.dto.AlbumDto
import com.torbetix.android.data.model.dto.ArticleDto
import com.torbetix.android.data.model.dto.CompositionDto
import com.torbetix.android.data.model.dto.DynamicMenuItemDto
import com.torbetix.android.data.model.dto.DynamicMenuLinksResponseDto
import com.torbetix.android.data.model.dto.MatchCompositionsDto
import com.torbetix.android.data.model.dto.MatchResponseDto
import com.torbetix.android.data.model.dto.MatchTeamDto
import com.torbetix.android.data.model.dto.PhotoDto
import com.torbetix.android.data.model.dto.PhotosResponseDto
import com.torbetix.android.data.model.dto.PlayerDto
import com.torbetix.android.data.model.dto.PromotionalContentDto
import com.torbetix.android.data.model.dto.PromotionalContentResponseDto
import com.torbetix.android.data.model.dto.StatisticDto
import com.torbetix.android.data.model.dto.TagDto
import com.torbetix.android.data.model.dto.TagsResponseDto
import com.torbetix.android.data.model.dto.VideoDto
import com.torbetix.android.data.model.dto.tv.VideoCategoryDto
import com.torbetix.android.domain.constants.Universe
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
import java.util.Date

// Serves fixed sample data instead of calling the backend.
class MockCommonDataSource : CommonDataSource {

    /**
     * Home side shared by reference by all four match samples below, so editing its score or logo
     * changes every match state at once. Each sample reports its score of 2, the BEFORE ones
     * included.
     */
    private val mockHomeTeam = MatchTeamDto(teamName = "Olympique Lyonnais",
            teamScore = 2,
            logo = "https://upload.wikimedia.org/wikipedia/fr/thumb/e/e2/Olympique_lyonnais_%28logo%29.svg/490px-Olympique_lyonnais_%28logo%29.svg.png")

    /**
     * Away side, shared the same way. Paired with the home score, it gives a fixed 2-0 in every
     * match sample.
     */
    private val mockAwayTeam = MatchTeamDto(teamName = "Montpellier",
            teamScore = 0,
            logo = "https://upload.wikimedia.org/wikipedia/commons/3/3c/HSC_Montpellier_Logo.png")

    /**
     * Pre-match sample with isStaffPass false. All four match samples share the same matchId,
     * matchDate, streamId, URLs and teams, a null showTicketeaWidget and an empty mauticUrl. Only
     * matchStatus and the two staff-pass flags tell them apart. This one is reachable only through
     * getMockMatchBeforeNoBuyTicket, not through a CommonDataSource override.
     */
    private val mockMatchBeforeNoBuyTicket = MatchResponseDto(showTicketeaWidget = null,
            ruleSetId = "{0E0839B2-B6BD-4862-985B-1BB7B9D8A1BF}",
            matchId = "Live Match",
            matchDate = 1519920491112,
            matchStatus = "BEFORE",
            isStaffPass = false,
            streamId = 59,
            ticketeaUrl = "https://ticketea.com",
            previewUrl = "https://www.club.example/summary",
            ticketUrl = "https://www.club.example/agenda",
            shopUrl = "https://www.club.example/agenda/showmore",
            matchThumb = "https://picsum.photos/700/480",
            reviewUrl = "https://www.club.example/review",
            homeTeam = mockHomeTeam,
            awayTeam = mockAwayTeam,
            allowTicketing = true,
            staffPass = false,
            mauticUrl = "")

    /**
     * Identical to the previous sample except that isStaffPass is true. staffPass stays false, so
     * the two flags disagree here, and code reading one flag sees a different answer from code
     * reading the other.
     */
    private val mockMatchBeforeBuyTicket = MatchResponseDto(showTicketeaWidget = null,
            ruleSetId = "{0E0839B2-B6BD-4862-985B-1BB7B9D8A1BF}",
            matchId = "Live Match",
            matchDate = 1519920491112,
            matchStatus = "BEFORE",
            isStaffPass = true,
            streamId = 59,
            ticketeaUrl = "https://ticketea.com",
            previewUrl = "https://www.club.example/summary",
            ticketUrl = "https://www.club.example/agenda",
            shopUrl = "https://www.club.example/agenda/showmore",
            matchThumb = "https://picsum.photos/700/480",
            reviewUrl = "https://www.club.example/review",
            homeTeam = mockHomeTeam,
            awayTeam = mockAwayTeam,
            allowTicketing = true,
            staffPass = false,
            mauticUrl = "")

    /**
     * In-play sample. mockMatch returns it, so it is the one getMatch emits. The flags are the
     * reverse of the sample above: staffPass is true and isStaffPass is false.
     */
    private val mockMatchDuring = MatchResponseDto(showTicketeaWidget = null,
            ruleSetId = "{0E0839B2-B6BD-4862-985B-1BB7B9D8A1BF}",
            matchId = "Live Match",
            matchDate = 1519920491112,
            matchStatus = "DURING",
            isStaffPass = false,
            streamId = 59,
            ticketeaUrl = "https://ticketea.com",
            previewUrl = "https://www.club.example/summary",
            ticketUrl = "https://www.club.example/agenda",
            shopUrl = "https://www.club.example/agenda/showmore",
            matchThumb = "https://picsum.photos/700/480",
            reviewUrl = "https://www.club.example/review",
            homeTeam = mockHomeTeam,
            awayTeam = mockAwayTeam,
            allowTicketing = true,
            staffPass = true,
            mauticUrl = "")

    /**
     * Post-match sample. Apart from matchStatus AFTER, it matches the first pre-match sample field
     * for field.
     */
    private val mockMatchAfter = MatchResponseDto(showTicketeaWidget = null,
            ruleSetId = "{0E0839B2-B6BD-4862-985B-1BB7B9D8A1BF}",
            matchId = "Live Match",
            matchDate = 1519920491112,
            matchStatus = "AFTER",
            isStaffPass = false,
            streamId = 59,
            ticketeaUrl = "https://ticketea.com",
            previewUrl = "https://www.club.example/summary",
            ticketUrl = "https://www.club.example/agenda",
            shopUrl = "https://www.club.example/agenda/showmore",
            matchThumb = "https://picsum.photos/700/480",
            reviewUrl = "https://www.club.example/review",
            homeTeam = mockHomeTeam,
            awayTeam = mockAwayTeam,
            allowTicketing = true,
            staffPass = false,
            mauticUrl = "")

    /**
     * Public, mutable and held per instance. getMatchStatistics iterates this same list, so rows
     * added or removed before subscription show up in what it emits. Each row keeps both side
     * values as strings, which lets the possession row carry a percent sign, and every row passes
     * true as its last argument.
     */
    val mockStatistics = mutableListOf(
            StatisticDto("11", "SHOTTING", "11", true),
            StatisticDto("6", "SHOTS IN DOOR", "3", true),
            StatisticDto("38%", "POSSESION", "62%", true),
            StatisticDto("2", "YELLOW CARDS", "3", true),
            StatisticDto("0", "RED CARDS", "1", true),
            StatisticDto("1", "OFFSIDES", "2", true),
            StatisticDto("3", "CORNERS", "7", true))

    /**
     * Public mutable list that getMatchActions emits in the order written. The first value falls
     * from 12 to 0 and the fifth from 90+3 to 0, so the entry with the highest fifth value arrives
     * first. The second value is HOME, AWAY or NONE, and the last is an upper-case type name. The
     * fourth value is null except in the replacement, goal and two comment rows.
     */
    val mockActions = mutableListOf(
            ActionDto("12", "NONE", "END OF MATCH", null, "90+3", "END_OF_MATCH"),
            ActionDto("11", "AWAY", "3'", null, "90", "EXTENSIONS"),
            ActionDto("10", "AWAY", "Laurent Pionner", null, "87", "STOP"),
            ActionDto("9", "HOME", "Kenny tete", null, "76", "SHOOT"),
            ActionDto("8", "AWAY", "Important action", null, "74", "IMPORTANT_ACTION"),
            ActionDto("7", "HOME", "Mariano", "Kenny Tete", "33", "REPLACEMENT"),
            ActionDto("6", "HOME", "Mariano", null, "25", "INJURY"),
            ActionDto("5", "AWAY", "Mendes", null, "15", "RED_CARD"),
            ActionDto("4", "HOME", "Mariano", null, "13", "YELLOW_CARD"),
            ActionDto("3", "HOME", "2-0", "Mariano", "8", "GOAL"),
            ActionDto("2", "AWAY", "Comment", "Start raining Start raining Start raining Start raining", "7", "SIMPLE_COMMENT"),
            ActionDto("1", "HOME", "Comment", "Away comment!!", "5", "SIMPLE_COMMENT"),
            ActionDto("0", "NONE", "FIRST HALF", null, "0", "KICK_OFF")
    )

    /**
     * Line-up with eleven starting players and seven substitutes, where name2 holds a position
     * label such as Goalkeeper or Front. Both composition pairings below reuse this one instance,
     * as home side in one and away side in the other. Shirt numbers are not unique across the two
     * lists: 9 belongs to one starter and to one substitute, so a lookup by number would find two
     * players.
     */
    val olComposition = CompositionDto(
            name = "OLYMPIQUE LYONNAIS",
            logo = "https://upload.wikimedia.org/wikipedia/fr/thumb/e/e2/Olympique_lyonnais_%28logo%29.svg/490px-Olympique_lyonnais_%28logo%29.svg.png",
            coach = "Bruno Genesio",
            startingPlayers =
            listOf(
                    PlayerDto(name = "Anthony Lopes Lopes",
                            number = 1,
                            name2 = "Goalkeeper"),
                    PlayerDto(name = "Marcelo",
                            number = 6,
                            name2 = "Defense"),
                    PlayerDto(name = "Morel",
                            number = 15,
                            name2 = "Defense"),
                    PlayerDto(name = "Rafael",
                            number = 4,
                            name2 = "Defense"),
                    PlayerDto(name = "Mendy",
                            number = 22,
                            name2 = "Defense"),
                    PlayerDto(name = "Ndombele",
                            number = 28,
                            name2 = "Midfield"),
                    PlayerDto(name = "Tousart",
                            number = 29,
                            name2 = "Midfield"),
                    PlayerDto(name = "Cornet",
                            number = 27,
                            name2 = "Midfield"),
                    PlayerDto(name = "Aourar",
                            number = 8,
                            name2 = "Midfield"),
                    PlayerDto(name = "Fekir",
                            number = 18,
                            name2 = "Front"),
                    PlayerDto(name = "Diaz",
                            number = 9,
                            name2 = "Front")
                    ),
            substitutePlayers = listOf(PlayerDto(name = "Gorgelin",
                    number = 13,
                    name2 = "Goalkeeper"),
                    PlayerDto(name = "Tete",
                            number = 41,
                            name2 = "Defense"),
                    PlayerDto(name = "Traoré",
                            number = 72,
                            name2 = "Defense"),
                    PlayerDto(name = "Gouiri",
                            number = 51,
                            name2 = "Defense"),
                    PlayerDto(name = "Marçal",
                            number = 76,
                            name2 = "Midfield"),
                    PlayerDto(name = "Ferri",
                            number = 77,
                            name2 = "Midfield"),
                    PlayerDto(name = "Depay",
                            number = 9,
                            name2 = "Front")))

    /**
     * Opposing line-up with the same shape of eleven starters and seven substitutes. Its
     * substitute numbers 13, 41, 72, 51, 76, 77 and 9 repeat the other line-up's substitute
     * numbers in the same order. As in the other line-up, 9 also belongs to one of its starters.
     */
    val montpellierComposition = CompositionDto(
            name = "MONTPELLIER HÉRAULT SC",
            logo = "https://upload.wikimedia.org/wikipedia/commons/3/3c/HSC_Montpellier_Logo.png",
            coach = "Michel Del Zakarian",
            startingPlayers =
            listOf(PlayerDto(name = "Laurent Pionnier Pionnier",
                    number = 1,
                    name2 = "Goalkeeper"),
                    PlayerDto(name = "Hilton",
                            number = 4,
                            name2 = "Defense"),
                    PlayerDto(name = "Aguilar",
                            number = 2,
                            name2 = "Defense"),
                    PlayerDto(name = "Mendes",
                            number = 5,
                            name2 = "Defense"),
                    PlayerDto(name = "Poaty",
                            number = 26,
                            name2 = "Defense"),
                    PlayerDto(name = "Píriz",
                            number = 27,
                            name2 = "Midfield"),
                    PlayerDto(name = "Ikoné",
                            number = 9,
                            name2 = "Midfield"),
                    PlayerDto(name = "Sambia",
                            number = 6,
                            name2 = "Midfield"),
                    PlayerDto(name = "Dolly",
                            number = 17,
                            name2 = "Front"),
                    PlayerDto(name = "Sio",
                            number = 14,
                            name2 = "Front"),
                    PlayerDto(name = "Camara",
                            number = 19,
                            name2 = "Front")
                   ),
            substitutePlayers = listOf(PlayerDto(name = "Ninga",
                    number = 13,
                    name2 = "Goalkeeper"),
                    PlayerDto(name = "Caumet",
                            number = 41,
                            name2 = "Defense"),
                    PlayerDto(name = "Lasne",
                            number = 72,
                            name2 = "Defense"),
                    PlayerDto(name = "Sanson",
                            number = 51,
                            name2 = "Defense"),
                    PlayerDto(name = "Cozza",
                            number = 76,
                            name2 = "Midfield"),
                    PlayerDto(name = "Mukiele",
                            number = 77,
                            name2 = "Midfield"),
                    PlayerDto(name = "Bertaud",
                            number = 9,
                            name2 = "Front")))

    /**
     * Pairing with isHomeMode true and the first line-up on the home side. mockComposition returns
     * it, so it is what getMatchCompositions emits.
     */
    private val mockCompositionsOLHome = MatchCompositionsDto(homeCompositions = olComposition,
            awayCompositions = montpellierComposition,
            isHomeMode = true)
    /**
     * Mirror of the pairing above: the two line-ups swap sides and isHomeMode is false. It holds
     * the same CompositionDto instances, so a change to either line-up shows in both pairings.
     */
    private val mockCompositionsOLAway = MatchCompositionsDto(homeCompositions = montpellierComposition,
            awayCompositions = olComposition,
            isHomeMode = false)

    /**
     * Like every getter below, returns the stored field rather than a copy, so all callers receive
     * the same instance.
     */
    fun getMockCompositionsOLAway(): MatchCompositionsDto {
        return mockCompositionsOLAway
    }

    /**
     * Returns the home-mode pairing, the same instance that mockComposition hands out.
     */
    fun getMockCompositionsOLHome(): MatchCompositionsDto {
        return mockCompositionsOLHome
    }

    /**
     * Gives direct access to the AFTER sample. getMatch does not emit it, because mockMatch
     * returns the in-play sample.
     */
    fun getMockMatchAfter(): MatchResponseDto {
        return mockMatchAfter
    }

    fun getMockMatchBeforeBuyTicket(): MatchResponseDto {
        return mockMatchBeforeBuyTicket
    }

    fun getMockMatchBeforeNoBuyTicket(): MatchResponseDto {
        return mockMatchBeforeNoBuyTicket
    }

    /**
     * Returns the same instance as mockMatch.
     */
    fun getMockMatchDuring(): MatchResponseDto {
        return mockMatchDuring
    }

    /**
     * Builds four new album DTOs on every call, with ids 0 to 3 in descending dateTime order. Each
     * has an empty photo string and an empty photos list, so only photoUrl carries an image.
     * Titles keep their HTML character entities; this code passes them to toModel as written.
     */
    fun mockAlbums(): List<AlbumDto> {
        return listOf(
                AlbumDto(id = "0",
                        dateTime = 1524952800000,
                        subtitle = "Féminines",
                        title = "OL F&#233;minin - Manchester City - FR",
                        photo = "",
                        photoUrl = "https://static.club.example/pictures/ol/image/phototheque/illustration/V3-156/21/4172.jpg",
                        photos = listOf(),
                        hash = "https://cms.club.example:443/fr-fr/shared/sitecore/media-library/project/club-group/club-web/albums-photos/2018/04/ol-féminin---manchester-city"),
                AlbumDto(id = "1",
                        dateTime = 1524866400000,
                        subtitle = "Masculins",
                        title = "OL - FCNA",
                        photo = "",
                        photoUrl = "https://static.club.example/pictures/ol/image/phototheque/illustration/V3-156/21/4171.jpg",
                        photos = listOf(),
                        hash = "https://cms.club.example:443/fr-fr/shared/sitecore/media-library/project/club-group/club-web/albums-photos/2018/04/ol---fcna"),
                AlbumDto(id = "2",
                        dateTime = 1524780000000,
                        subtitle = "Masculins",
                        title = "Le d&#238;ner de gala des 10 ans de l&#39;OL Fondation",
                        photo = "",
                        photoUrl = "https://static.club.example/pictures/ol/image/phototheque/illustration/V3-156/21/4173.jpg",
                        photos = listOf(),
                        hash = "https://cms.club.example:443/fr-fr/shared/sitecore/media-library/project/club-group/club-web/albums-photos/2018/04/le-dîner-de-gala-des-10-ans-de-l'ol-fondation"),
                AlbumDto(id = "3",
                        dateTime = 1524348000000L,
                        subtitle = "Féminines",
                        title = "Manchester City - OL F&#233;minin",
                        photo = "",
                        photoUrl = "https://static.club.example/pictures/ol/image/phototheque/illustration/V3-156/21/4169.jpg",
                        photos = listOf(),
                        hash = "https://cms.club.example:443/fr-fr/shared/sitecore/media-library/project/club-group/club-web/albums-photos/2018/04/manchester-city---ol-féminin")
        )
    }

    /**
     * Backs getMatchCompositions and getUniverse-free composition requests alike. Returning
     * mockCompositionsOLAway here instead would switch the emitted pairing to away mode.
     */
    fun mockComposition(): MatchCompositionsDto {
        return mockCompositionsOLHome
    }

    /**
     * Backs getMatch. Nothing else chooses between the four match samples, so the BEFORE and AFTER
     * states reach getMatch only if this returns one of them.
     */
    fun mockMatch(): MatchResponseDto {
        return mockMatchDuring
    }

    /**
     * Creates four article DTOs per call. Each date is Date().time, read while the list is built,
     * so each call stamps all four with the current clock and later calls return later dates.
     * thumb is the literal text EMPTY in all four. Only the first has a non-empty photoUrl and
     * only the third a non-empty hash; all four share one linkUrl and a single tag.
     */
    fun mockNews(): List<ArticleDto> {
        return listOf(
                ArticleDto(id = "1",
                        date = Date().time,
                        thumb = "EMPTY",
                        title = "OL WOMEN TO TAKE ON FC BARCELONA IN QUARTERFINALS",
                        subtitle = "WOMEN",
                        photo = "https://media.club.example/img/article/99/9/8e2853/uefa-women-s-champions-league-ol-barcelona-quarterfinal-on-march-22-at-groupama-stadium-33999_35.jpg",
                        photoUrl = "https://media.club.example/img/article/99/9/8e2853/uefa-women-s-champions-league-ol-barcelona-quarterfinal-on-march-22-at-groupama-stadium-33999_35.jpg",
                        content = "",
                        tags = listOf(TagDto(title = "WOMEN")),
                        linkUrl = "https://www.club.example/fr/article/sample-article-34847.html",
                        hash = ""
                ),

                ArticleDto(id = "2",
                        date = Date().time,
                        thumb = "EMPTY",
                        title = "FIVE OL WOMEN PLAYERS IN FRENCH ROSTER FOR SHEBELIEVES CUP",
                        subtitle = "WOMEN",
                        photo = "https://media.club.example/img/article/98/6/e0b2c6/five-ol-women-players-in-french-roster-for-shebelieves-cup-33986_35.jpg",
                        photoUrl = "",
                        content = "",
                        tags = listOf(TagDto(title = "WOMEN")),
                        linkUrl = "https://www.club.example/fr/article/sample-article-34847.html",
                        hash = ""
                ),

                ArticleDto(id = "3",
                        date = Date().time,
                        thumb = "EMPTY",
                        title = "EUGÉNIE LE SOMMER SETS GOALSCORING RECORD AS OL WOMEN STROLL INTO COUPE DE FRANCE QUARTERFINAL",
                        subtitle = "WOMEN",
                        photo = "https://media.club.example/img/article/87/4/102ffc/eugenie-le-sommer-sets-goalscoring-record-as-ol-women-stroll-into-coupe-de-france-quarterfinal-33874_35.jpg",
                        photoUrl = "",
                        content = "",
                        tags = listOf(TagDto(title = "WOMEN")),
                        linkUrl = "https://www.club.example/fr/article/sample-article-34847.html",
                        hash = "1"
                ),

                ArticleDto(id = "4",
                        date = Date().time,
                        thumb = "EMPTY",
                        title = "FIFA WOMEN'S WORLD CUP 2019 FRANCE™ CALENDAR REVEALED",
                        subtitle = "OL WOMEN TO TAKE ON FC BARCELONA IN QUARTERFINALS",
                        photo = "https://media.club.example/img/article/84/3/7e35b1/fifa-women-s-world-cup-2019-francea-calendar-revealed-33843_35.jpg",
                        photoUrl = "",
                        content = "",
                        tags = listOf(TagDto(title = "WOMEN")),
                        linkUrl = "https://www.club.example/fr/article/sample-article-34847.html",
                        hash = ""
                )

        )
    }

    /**
     * Four photo DTOs built per call, each from a positional title and image URL. They reach
     * callers only through getUniverseAlbumPhotos.
     */
    fun mockPhotos(): List<PhotoDto> {
        return listOf(
                PhotoDto("OL - BASTIA", "https://media.club.example/img/article/13/7/5dceba/lyon-battle-back-for-1-1-draw-at-montpellier-34137_35.jpg"),
                PhotoDto("TRAINING OF OCTOBER 26TH", "https://media.club.example/img/article/10/1/a5b52f/coupe-de-france-lyon-sent-packing-by-caen-34101_35.jpg"),
                PhotoDto("JUVENTUS - OL", "https://media.club.example/img/article/05/1/e9b772/late-goal-denies-ol-derby-win-over-saint-etienne-34051_35.jpg"),
                PhotoDto("INAUGURATION OL TRAINING CENTRE", "https://media.club.example/img/article/05/5/619c9a/mathieu-gorgelin-we-fought-until-the-end-but-couldn-t-hold-on-34055_35.jpg")
        )
    }

    /**
     * Five promotional entries, rebuilt on each call. Each carries its validity window twice, as
     * text and as epoch milliseconds, and this code does not reconcile the two forms. The entries
     * cover country as a digit string, an empty string and null, and type as 1, 0 or empty. The
     * third entry has an empty url. The last entry's window is shorter and ends earlier than the
     * other four.
     */
    fun mockPromotionalContent(): List<PromotionalContentDto> {
        return listOf(
                PromotionalContentDto(id = "{A04635E7-4BA4-453C-AEC1-90FCD8FB6B53}",
                        swiptyDate = "03/01/2018",
                        dateFrom = 1519925760000L,
                        swiptyDateTill = "12/31/2020",
                        dateTill = 1609455599000L,
                        country = "3",
                        title = "Spring offers",
                        editorial = "Presentation sample for the sprint offers",
                        image = "https://picsum.photos/800/900",
                        url = "https://shop.club.example/fr/743-maillots-exterieurs-2018-2019?selected_filters=tenue-domicile&utm_source=clubweb&utm_medium=banniere&utm_content=encart-droite&utm_campaign=maillots-1819",
                        type = "1"
                ),

                PromotionalContentDto(id = "{3867AE7F-3227-49C4-9655-934474EE1E25}",
                        swiptyDate = "06/01/2018",
                        dateFrom = 1527870960000L,
                        swiptyDateTill = "12/31/2020",
                        dateTill = 1609455599000L,
                        country = "",
                        title = "Summer offers",
                        editorial = "Presentation text sample for the summer offers",
                        image = "https://picsum.photos/800/300",
                        url = "https://shop.club.example/fr/content/18-braderie-2018?utm_source=clubweb&utm_medium=popin&utm_campaign=braderie-1718",
                        type = ""
                ),

                PromotionalContentDto(id = "{3867AE7F-3227-49C4-9655-934474EE1E26}",
                        swiptyDate = "06/01/2018",
                        dateFrom = 1527870960000L,
                        swiptyDateTill = "12/31/2020",
                        dateTill = 1609455599000L,
                        country = null,
                        title = "Summer offers",
                        editorial = "Presentation text sample for the summer offers",
                        image = "https://picsum.photos/900/300",
                        url = "",
                        type = "0"
                ),

                PromotionalContentDto(id = "{3867AE7F-3227-49C4-9655-934474EE1E27}",
                        swiptyDate = "06/01/2018",
                        dateFrom = 1527870960000L,
                        swiptyDateTill = "12/31/2020",
                        dateTill = 1609455599000L,
                        country = "0",
                        title = "Summer offers",
                        editorial = "Presentation text sample for the summer offers",
                        image = "https://picsum.photos/700/250",
                        url = "https://shop.club.example/fr/content/18-braderie-2018?utm_source=clubweb&utm_medium=popin&utm_campaign=braderie-1718",
                        type = "0"
                ),

                PromotionalContentDto(id = "{3867AE7F-3227-49C4-9655-934474EE1E28}",
                        swiptyDate = "04/01/2018",
                        dateFrom = 1522533600000L,
                        swiptyDateTill = "05/01/2018",
                        dateTill = 1525125600000L,
                        country = "0",
                        title = "Summer offers",
                        editorial = "Presentation text sample for the summer offers",
                        image = "https://picsum.photos/400/150",
                        url = "https://shop.club.example/fr/content/18-braderie-2018?utm_source=clubweb&utm_medium=popin&utm_campaign=braderie-1718",
                        type = ""
                )
        )
    }

    /**
     * Builds five video DTOs per call, all with the same date and the same photoUrl and mp4Url
     * values. duration is stored as the text of a number (60000, 180000 or 360000). free is 1 for
     * the first and fourth entries and 0 for the rest. Every video override takes its items from
     * this list, either whole or cut to a page size.
     */
    fun mockVideos(): List<VideoDto> {
        // One shared timestamp, so sorting by date cannot tell the five videos apart.
        val mockDate = 1522147657942L
        return listOf(
                VideoDto(id = "{3961B696-DD19-477E-8318-8BE549842F59}",
                        date = mockDate,
                        title = "First team",
                        subtitle = "LYON BATTLE BACK FOR 1-1 DRAW AT MONTPELLIER",
                        editorial = "OL - MONTPELIER",
                        duration = 60000.toString(),
                        photo = "https://media.club.example/img/article/13/7/5dceba/lyon-battle-back-for-1-1-draw-at-montpellier-34137_35.jpg",
                        photoUrl = "https://dailymotion.com",
                        mp4Url = "https://media.club.example/img/article/13/7/5dceba/lyon-battle-back-for-1-1-draw-at-montpellier-34137_35.jpg",
                        tags = listOf(TagDto(title = "FIRST TEAM")),
                        free = "1"
                    ),
                VideoDto(id = "{E94A97AE-1C6D-428C-8170-26C1E4D45933}",
                        date = mockDate,
                        title = "First team",
                        subtitle = "COUPE DE FRANCE: LYON SENT PACKING BY CAEN",
                        editorial = "OL - MONTPELIER",
                        duration = 180000.toString(),
                        photo = "https://media.club.example/img/article/10/1/a5b52f/coupe-de-france-lyon-sent-packing-by-caen-34101_35.jpg",
                        photoUrl = "https://dailymotion.com",
                        mp4Url = "https://media.club.example/img/article/13/7/5dceba/lyon-battle-back-for-1-1-draw-at-montpellier-34137_35.jpg",
                        tags = listOf(TagDto(title = "FIRST TEAM")),
                        free = "0"),
                VideoDto(id = "{AFEFFF05-AB93-4011-A935-549D3D56097A}",
                        date = mockDate,
                        title = "First team",
                        subtitle = "LATE GOAL DENIES OL DERBY WIN OVER SAINT-ETIENNE",
                        editorial = "OL - MONTPELIER",
                        duration = 180000.toString(),
                        photo = "https://media.club.example/img/article/05/1/e9b772/late-goal-denies-ol-derby-win-over-saint-etienne-34051_35.jpg",
                        photoUrl = "https://dailymotion.com",
                        mp4Url = "https://media.club.example/img/article/13/7/5dceba/lyon-battle-back-for-1-1-draw-at-montpellier-34137_35.jpg",
                        tags = listOf(TagDto(title = "FIRST TEAM")),
                        free = "0"),
                VideoDto(id = "{3961B696-DF19-477E-8318-8BE549842F59}",
                        date = mockDate,
                        title = "First team",
                        subtitle = "MATHIEU GORGELIN : « WE FOUGHT UNTIL THE END BUT COULDN'T HOLD ON »",
                        editorial = "OL - MONTPELIER",
                        duration = 360000.toString(),
                        photo = "https://media.club.example/img/article/05/5/619c9a/mathieu-gorgelin-we-fought-until-the-end-but-couldn-t-hold-on-34055_35.jpg",
                        photoUrl = "https://dailymotion.com",
                        mp4Url = "https://media.club.example/img/article/13/7/5dceba/lyon-battle-back-for-1-1-draw-at-montpellier-34137_35.jpg",
                        tags = listOf(TagDto(title = "FIRST TEAM")),
                        free = "1"),
                VideoDto(id = "{E94A97AE-1C6D-428C-8170-26C1E48E5933}",
                        date = mockDate,
                        title = "First team",
                        subtitle = "KARIM BENZEMA: « I ONLY HAVE GOOD DERBY MEMORIES BECAUSE I NEVER LOST ONE »",
                        editorial = "OL - REAL MADRID",
                        duration = 60000.toString(),
                        photo = "https://media.club.example/img/article/01/7/abcc00/karim-benzema-i-only-have-good-derby-memories-because-i-never-lost-one-34017_35.jpg",
                        photoUrl = "https://dailymotion.com",
                        mp4Url = "https://media.club.example/img/article/13/7/5dceba/lyon-battle-back-for-1-1-draw-at-montpellier-34137_35.jpg",
                        tags = listOf(TagDto(title = "FIRST TEAM")),
                        free = "0")
        )
    }

    /**
     * Emits the first min(itemsPerPage, 5) videos in list order, each mapped to its domain model.
     * The list and its sub-list are built when the method is called, not on subscription. A
     * negative itemsPerPage therefore makes subList throw IndexOutOfBoundsException from this call
     * itself rather than through onError.
     */
    override fun getAllVideos(
            lang: String,
            itemsPerPage: Int,
            itemsToSkip: Int
    ): Observable<Video> {
        // mockVideos runs up to three times here, building a fresh list each time, but every list
        // has five entries, so the bound stays consistent. itemsPerPage 3 gives subList(0, 3), the
        // first three videos. itemsPerPage 8 is at least 5 and gives subList(0, 5), all of them.
        // itemsPerPage 0 gives an empty Observable that completes at once.
        return Observable.fromIterable(mockVideos().subList(0, if (itemsPerPage >= mockVideos().size) mockVideos().size else itemsPerPage))
                .map { it.toModel() }
    }

    /**
     * Uses the same page-size rule as getAllVideos, so a given itemsPerPage yields the same videos
     * here.
     */
    override fun getCategoryVideos(
            categoryId: String,
            lang: String,
            itemsPerPage: Int,
            itemsToSkip: Int
    ): Observable<Video> {
        return Observable.fromIterable(mockVideos().subList(0, if (itemsPerPage >= mockVideos().size) mockVideos().size else itemsPerPage))
                .map { it.toModel() }
    }

    /**
     * Builds a response holding three menu items and maps the whole response to a list in one
     * toModel call. The video methods, by contrast, map item by item.
     */
    override fun getDynamicMenu(lang: String): Single<List<DynamicMenuItem>> {
        // Each anchorTag holds anchor markup in HTML-escaped form. This code does not unescape it;
        // the text reaches toModel as written.
        return Single.just(
                DynamicMenuLinksResponseDto(
                        items = arrayListOf(
                                DynamicMenuItemDto(
                                        id = "{21B99063-AD12-427F-B144-71EBAB0DF447}",
                                        title = "OL website",
                                        anchorTag = "&lt;a href=&quot;http://home.club.example&quot;&gt;OL website&lt;/a&gt;"
                                ),
                                DynamicMenuItemDto(
                                        id = "{F121353A-D076-41B5-AC53-ED182C78601D}",
                                        title = "OL Enterprises",
                                        anchorTag = "&lt;a href=&quot;https://business.club.example&quot;&gt;OL Enterprises&lt;/a&gt;"
                                ),
                                DynamicMenuItemDto(
                                        id = "{51B02C49-2F9E-4C9A-8457-41AD98C986BD}",
                                        title = "Financial",
                                        anchorTag = "&lt;a href=&quot;https://investors.club.example&quot;&gt;Financial&lt;/a&gt;")
                        )
                )
        ).map { it.toModel() }
    }

    /**
     * The exclusive, free, highlighted, carousel and premium video lists all return the same
     * clamped page of the shared sample list. None of them filters on free or on any other field.
     */
    override fun getExclusiveVideos(
            lang: String,
            itemsPerPage: Int,
            itemsToSkip: Int
    ): Observable<Video> {
        return Observable.fromIterable(mockVideos().subList(0, if (itemsPerPage >= mockVideos().size) mockVideos().size else itemsPerPage))
                .map { it.toModel() }
    }

    /**
     * With itemsPerPage 2 this emits the first two videos, whose free values are 1 and 0, because
     * nothing here filters on free.
     */
    override fun getFreeVideos(
            lang: String,
            itemsPerPage: Int,
            itemsToSkip: Int
    ): Observable<Video> {
        return Observable.fromIterable(mockVideos().subList(0, if (itemsPerPage >= mockVideos().size) mockVideos().size else itemsPerPage))
                .map { it.toModel() }
    }

    override fun getHighlightedVideos(
            lang: String,
            itemsPerPage: Int,
            itemsToSkip: Int
    ): Observable<Video> {
        return Observable.fromIterable(mockVideos().subList(0, if (itemsPerPage >= mockVideos().size) mockVideos().size else itemsPerPage))
                .map { it.toModel() }
    }

    /**
     * For a carousel request with itemsPerPage 10, the clamp gives 5 and every sample video is
     * emitted, first to last.
     */
    override fun getHomeCarouselVideos(
            lang: String,
            itemsPerPage: Int,
            itemsToSkip: Int
    ): Observable<Video> {
        return Observable.fromIterable(mockVideos().subList(0, if (itemsPerPage >= mockVideos().size) mockVideos().size else itemsPerPage))
                .map { it.toModel() }
    }

    /**
     * Emits the in-play sample from mockMatch. The DTO is the same instance every time, and map
     * runs toModel on it afresh for each subscriber.
     */
    override fun getMatch(lang: String): Single<Match> {
        return Single.just(mockMatch())
                .map { it.toModel() }
    }

    /**
     * Streams mockActions at subscription time in list order, so the entry whose first value is 12
     * comes first. Changes made to the list before subscribing are included.
     */
    override fun getMatchActions(matchId: String, lang: String): Observable<Action> {
        return Observable
                .fromIterable(mockActions)
                .map { it.toModel() }
    }

    /**
     * Emits the home-mode pairing from mockComposition as one MatchCompositions.
     */
    override fun getMatchCompositions(matchId: String, lang: String): Single<MatchCompositions> {
        return Single.just(mockComposition())
                .map { it.toModel() }
    }

    /**
     * Always emits 0 as a non-null Long, even though the return type allows null.
     */
    override fun getMatchDay(lang: String): Single<Long?> {
        return Single.just(0L)
    }

    /**
     * Emits the same four freshly dated articles as getNews, in list order.
     */
    override fun getMatchNews(matchId: String, lang: String, itemsPerPage: Int, itemsToSkip: Int): Observable<Article> {
        return Observable.fromIterable(mockNews())
                .map { it.toModel() }
    }

    /**
     * Streams mockStatistics in list order, one Statistic per row, reading the shared list at
     * subscription time.
     */
    override fun getMatchStatistics(matchId: String, lang: String): Observable<Statistic> {
        return Observable.fromIterable(mockStatistics)
                .map { it.toModel() }
    }

    /**
     * Each call builds a new article list, so two calls a moment apart emit different date values
     * for the same ids.
     */
    override fun getNews(
            lang: String,
            itemsPerPage: Int,
            itemsToSkip: Int
    ): Observable<Article> {
        return Observable.fromIterable(mockNews())
                .map { it.toModel() }
    }

    /**
     * Same articles as getNews, but each is mapped with isPinned = true; this is the only
     * variation among the article methods.
     */
    override fun getPinnedNews(lang: String, itemsPerPage: Int, itemsToSkip: Int): Observable<Article> {
        return Observable.fromIterable(mockNews())
                .map { it.toModel(isPinned = true) }
    }

    /**
     * Premium list uses the same clamp. With itemsPerPage 4, the fourth video, whose free value is
     * 1, is included alongside the first three.
     */
    override fun getPremiumVideos(
            lang: String,
            itemsPerPage: Int,
            itemsToSkip: Int
    ): Observable<Video> {
        return Observable.fromIterable(mockVideos().subList(0, if (itemsPerPage >= mockVideos().size) mockVideos().size else itemsPerPage))
                .map { it.toModel() }
    }

    /**
     * Maps the whole response to a collection at once and then flattens it, so items reach
     * subscribers one by one in the order mockPromotionalContent lists them.
     */
    override fun getPromotionalContent(lang: String): Observable<PromotionalContent> {
        return Single.just(PromotionalContentResponseDto(mockPromotionalContent()))
                .map { it.toModel() }
                .flatMapObservable {
                    // Here it is the mapped collection; fromIterable emits each PromotionalContent
                    // and then completes.
                    Observable.fromIterable(it)
                }
    }

    /**
     * Parses a fixed JSON document with Gson into TagsResponseDto and maps it to a list of 25
     * tags.
     */
    override fun getTags(lang: String): Single<List<Tag>> {
        // Parsing happens while getTags runs, before anyone subscribes, so a JSON syntax error
        // would throw from the call rather than reach onError. Each entry supplies only id and
        // title. The key results has to line up with what TagsResponseDto declares for Gson to
        // fill its list. The titles keep their escaped entities exactly as written.
        return Single.just(Gson().fromJson("""
            {
                "results": [
                    {
                        "id": "{01E2EA7E-B542-4167-9C34-B2CA0CE4B8E9}",
                        "title": "Academy"
                    },
                    {
                        "id": "{889030D0-F1A9-4039-B0A0-8A215C2C89B9}",
                        "title": "Ligue des champions"
                    },
                    {
                        "id": "{0B49FE39-31BD-4BD4-8452-E6493B2E4DB8}",
                        "title": "Coupe de France"
                    },
                    {
                        "id": "{3724436A-43B1-4D2C-A90F-592F11662E77}",
                        "title": "Coupe de la Ligue"
                    },
                    {
                        "id": "{47DC2D48-5EF9-47F4-9444-2798EE7649A5}",
                        "title": "Derby"
                    },
                    {
                        "id": "{9ECEB128-BF1B-45A4-8D6F-5299B0DBCA41}",
                        "title": "eSports"
                    },
                    {
                        "id": "{F27C5FDE-1604-4A5E-B19D-B38C0451AD6D}",
                        "title": "Ligue Europa"
                    },
                    {
                        "id": "{B4FAB2F8-8B06-4D0D-8DAC-C014CE083C14}",
                        "title": "Match de pr&amp;#233;paration"
                    },
                    {
                        "id": "{9BD69144-0255-46E7-9832-BD4886216B48}",
                        "title": "Gambardella"
                    },
                    {
                        "id": "{D2E6A5C2-DF11-414F-99B7-306C74354506}",
                        "title": "Groupama OL Training Center"
                    },
                    {
                        "id": "{1A8BE977-D9BE-4FED-B083-44EC752F7687}",
                        "title": "Groupama Stadium"
                    },
                    {
                        "id": "{EA31C4B9-6780-4FFF-B0B8-CE1C7E16E2E1}",
                        "title": "S&amp;#233;lections"
                    },
                    {
                        "id": "{3397BAC8-68B6-4FFF-BE83-4B50033DBCA2}",
                        "title": "Ligue 1 Conforama"
                    },
                    {
                        "id": "{A721E46C-E95E-4D12-89AF-173168F71B08}",
                        "title": "Mercato"
                    },
                    {
                        "id": "{B53E1854-86F5-42B9-9AA1-11B000DA9550}",
                        "title": "Programme OLTV"
                    },
                    {
                        "id": "{F1F9F590-71FD-4814-9157-B75E39ACAFD7}",
                        "title": "Conf&amp;#233;rence de presse"
                    },
                    {
                        "id": "{CC5F6DA9-5B87-4E87-84D3-9758E395D789}",
                        "title": "Communiqu&amp;#233;"
                    },
                    {
                        "id": "{2E97DA5B-8738-44A3-AC10-24839961E1DB}",
                        "title": "Boutique"
                    },
                    {
                        "id": "{B600C3BA-D36E-4DEB-9D58-EC464902A019}",
                        "title": "Billeterie"
                    },
                    {
                        "id": "{76673A70-038B-443D-B365-8963540A9827}",
                        "title": "Entra&amp;#238;nement"
                    },
                    {
                        "id": "{1D664415-F7D3-4188-8533-43655B5610C1}",
                        "title": "Stage"
                    },
                    {
                        "id": "{9F455748-5FCF-4287-9B30-97CC9A215B95}",
                        "title": "Troph&amp;#233;e des Champions"
                    },
                    {
                        "id": "{D9A28CD8-DAA3-4009-BB69-1B470FB8DC51}",
                        "title": "Ligue des champions f&amp;#233;minine"
                    },
                    {
                        "id": "{A9CF271E-59B9-4186-BD0F-111FC3B3FCCD}",
                        "title": "D1 F&amp;#233;minine"
                    },
                    {
                        "id": "{F1B835D2-F328-4A78-B85B-6C993457915B}",
                        "title": "Youth League"
                    }
                ]
            }
        """, TagsResponseDto::class.java))
                .map { it.toModel() }
    }

    /**
     * Wraps the four sample photos in a response DTO, maps it to a collection and flattens it.
     * Every universe and album id therefore yields the same four photos in list order.
     */
    override fun getUniverseAlbumPhotos(
            universe: Universe,
            albumId: String,
            lang: String,
            itemsPerPage: Int,
            itemsToSkip: Int
    ): Observable<Photo> {
        return Single.just(PhotosResponseDto(mockPhotos()))
                .map { it.toModel() }
                .flatMapObservable {
                    // Emits each Photo from the mapped collection, then completes.
                    Observable.fromIterable(it)
                }
    }

    /**
     * Emits the four sample albums, rebuilt by mockAlbums for this call, in descending dateTime
     * order.
     */
    override fun getUniverseAlbums(
            universe: Universe,
            lang: String,
            itemsPerPage: Int,
            itemsToSkip: Int
    ): Observable<Album> {
        return Observable.fromIterable(mockAlbums())
                .map { it.toModel() }
    }

    /**
     * Uses the same freshly built article list as getNews, mapped without the pinned flag.
     */
    override fun getUniverseNews(
            universe: Universe,
            lang: String,
            itemsPerPage: Int,
            itemsToSkip: Int
    ): Observable<Article> {
        return Observable.fromIterable(mockNews())
                .map { it.toModel() }
    }

    /**
     * Unlike the paged video methods, emits all five sample videos with no clamp on itemsPerPage.
     */
    override fun getUniverseVideos(
            universe: Universe,
            lang: String,
            itemsPerPage: Int,
            itemsToSkip: Int
    ): Observable<Video> {
        return Observable.fromIterable(mockVideos())
                .map { it.toModel() }
    }

    /**
     * Builds four categories with ids 1 to 4 on each call and maps them one by one in that order.
     */
    override fun getVideoCategories(lang: String): Observable<VideoCategory> {
        // The thumbnails reuse album and article image URLs that also appear elsewhere in this
        // class.
        return Observable.fromIterable(listOf(VideoCategoryDto(title = "First Team", description = "First Team description", thumb = "https://static.club.example/pictures/ol/image/phototheque/illustration/V3-156/21/4171.jpg", id = "1"),
                VideoCategoryDto(title = "Women", description = "Women description", thumb = "https://static.club.example/pictures/ol/image/phototheque/illustration/V3-156/21/4172.jpg", id = "2"),
                VideoCategoryDto(title = "Academy", description = "Academy description", thumb = "https://media.club.example/img/article/05/5/619c9a/mathieu-gorgelin-we-fought-until-the-end-but-couldn-t-hold-on-34055_35.jpg", id = "3"),
                VideoCategoryDto(title = "eSports", description = "eSports description", thumb = "https://media.club.example/img/article/13/7/5dceba/lyon-battle-back-for-1-1-draw-at-montpellier-34137_35.jpg", id = "4")))
                .map { it.toModel() }
    }

    /**
     * Returns the full album sample in list order, the same stream getUniverseAlbums produces.
     */
    override fun searchAlbums(
            searchQuery: String,
            lang: String,
            itemsPerPage: Int,
            itemsToSkip: Int
    ): Observable<Album> {
        return Observable.fromIterable(mockAlbums())
                .map { it.toModel() }
    }

    /**
     * Returns the full article sample, freshly dated on this call, as getNews does.
     */
    override fun searchNews(
            searchQuery: String,
            lang: String,
            itemsPerPage: Int,
            itemsToSkip: Int
    ): Observable<Article> {
        return Observable.fromIterable(mockNews())
                .map { it.toModel() }
    }

    /**
     * Returns all five sample videos, like getUniverseVideos, rather than a clamped page.
     */
    override fun searchVideos(
            searchQuery: String,
            lang: String,
            itemsPerPage: Int,
            itemsToSkip: Int
    ): Observable<Video> {
        return Observable.fromIterable(mockVideos())
                .map { it.toModel() }
    }
}
