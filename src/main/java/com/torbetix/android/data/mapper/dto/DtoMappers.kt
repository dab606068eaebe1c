/*
 * Converts network responses from plain DTOs, Insys responses and Strapi responses into domain
 * models through stateless extension functions. The DTO mappers mostly replace nulls with empty
 * strings, zero, false or empty lists, while the Strapi mappers mostly keep nulls and parse date
 * strings with toZonedDateTime. List responses delegate to per-item mappers. Some mappers combine
 * inputs: the Insys page mapper resolves sections against tiles that were already mapped, and the
 * Insys tiles mapper attaches matching continue-watching entries. Tiles and continue contents
 * therefore have to be mapped before the page content that refers to them.
 */
package com.torbetix.android.data.mapper.dto

import com.torbetix.android.common.extension.safeLet
import com.torbetix.android.common.extension.toZonedDateTime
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
import com.torbetix.android.data.model.insys.response.InsysAcquireContentResponse
import com.torbetix.android.data.model.insys.response.InsysFilterTilesResponse
import com.torbetix.android.data.model.insys.response.InsysGetContinueContentsResponse
import com.torbetix.android.data.model.insys.response.InsysGetPageContentResponse
import com.torbetix.android.data.model.insys.response.InsysGetProductsResponse
import com.torbetix.android.data.model.insys.response.InsysGetProfileResponse
import com.torbetix.android.data.model.insys.response.InsysGetSectionContentResponse
import com.torbetix.android.data.model.insys.response.InsysGetTilesResponse
import com.torbetix.android.data.model.insys.response.InsysLoginTvResponse
import com.torbetix.android.data.model.insys.response.InsysOAuthAuthenticationResponse
import com.torbetix.android.data.model.insys.response.InsysSendInAppPurchaseInfoResponse
import com.torbetix.android.data.model.strapi.StrapiAlbumsResponse
import com.torbetix.android.data.model.strapi.StrapiCompetitionResponse
import com.torbetix.android.data.model.strapi.StrapiConfigResponse
import com.torbetix.android.data.model.strapi.StrapiHomeResponse
import com.torbetix.android.data.model.strapi.StrapiMatchResponse
import com.torbetix.android.data.model.strapi.StrapiNewsResponse
import com.torbetix.android.data.model.strapi.StrapiRankingResponse
import com.torbetix.android.domain.extension.extract
import com.torbetix.android.domain.model.Action
import com.torbetix.android.domain.model.Album
import com.torbetix.android.domain.model.Article
import com.torbetix.android.domain.model.Author
import com.torbetix.android.domain.model.Composition
import com.torbetix.android.domain.model.ContinueContent
import com.torbetix.android.domain.model.DynamicContent
import com.torbetix.android.domain.model.DynamicMenuItem
import com.torbetix.android.domain.model.FilterTilesResponse
import com.torbetix.android.domain.model.GameHighlightTeam
import com.torbetix.android.domain.model.InsysVideo
import com.torbetix.android.domain.model.Match
import com.torbetix.android.domain.model.MatchCompositions
import com.torbetix.android.domain.model.MatchTeam
import com.torbetix.android.domain.model.OLCredentials
import com.torbetix.android.domain.model.Photo
import com.torbetix.android.domain.model.Player
import com.torbetix.android.domain.model.Product
import com.torbetix.android.domain.model.PromotionalContent
import com.torbetix.android.domain.model.Section
import com.torbetix.android.domain.model.SendInAppPurchaseInfoResult
import com.torbetix.android.domain.model.Statistic
import com.torbetix.android.domain.model.StrapiBroadcaster
import com.torbetix.android.domain.model.StrapiClub
import com.torbetix.android.domain.model.StrapiCompetition
import com.torbetix.android.domain.model.StrapiConfig
import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.domain.model.StrapiNews
import com.torbetix.android.domain.model.StrapiRanking
import com.torbetix.android.domain.model.StrapiSeason
import com.torbetix.android.domain.model.Tag
import com.torbetix.android.domain.model.Template
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.domain.model.TileCategory
import com.torbetix.android.domain.model.TvDevice
import com.torbetix.android.domain.model.User
import com.torbetix.android.domain.model.Video
import com.torbetix.android.domain.model.VideoCategory
import com.torbetix.android.domain.model.VideoPageContent
import com.torbetix.android.domain.model.isOLClub
import com.torbetix.android.domain.model.toSectionStyle

import java.time.ZonedDateTime

/**
 * Each null field becomes an empty string, so the returned item holds no nulls.
 */
internal fun DynamicMenuItemDto.toModel(): DynamicMenuItem {
    val id = id ?: ""
    val label = label ?: ""
    // Keeps the part of the URL matched by URL_REGEX, empty when there is none
    val url = url?.extract(DynamicMenuItemDto.URL_REGEX).orEmpty()

    return DynamicMenuItem(
        id = id,
        label = label,
        url = url
    )
}

/**
 * Maps each entry of data in order, so an empty data list gives an empty list.
 */
internal fun DynamicMenuLinksResponseDto.toModel(): List<DynamicMenuItem> = this.data.map { it.toModel() }

/**
 * A non-empty image_url wins, then a non-empty legacy_image_url, else an empty string.
 * containsVideo is true only for the exact string "1".
 */
internal fun ArticleDto.toModel(isPinned: Boolean = false) = Article(
    id = id ?: "",
    datetime = datetime ?: 0,
    header = header ?: "",
    title = title ?: "",
    subtitle = subtitle ?: "",
    imageUrl = when {
        this.image_url.isNullOrEmpty().not() -> this.image_url ?: ""
        this.legacy_image_url.isNullOrEmpty().not() -> this.legacy_image_url ?: ""
        else -> ""
    },
    imagePortraitUrl = image_portrait_url ?: "",
    tags = this.tags?.map { it.title } ?: listOf(),
    detailUrl = detail_url ?: "",
    containsVideo = contains_video == "1",
    isPinned = isPinned
)

/**
 * Missing Strapi fields stay null here. id, description and title pass through unchanged, and the
 * date is parsed only when present. The Author is always built, and it holds null names when
 * createdBy or its data is absent.
 */
internal fun StrapiNewsResponse.toNewsModel(): StrapiNews = StrapiNews(
    id = id,
    publishDate = attributes.date?.toZonedDateTime(),
    imageUrl = attributes.image?.data?.attributes?.url,
    description = attributes.description,
    author = Author(
        firstName = attributes.createdBy?.data?.attributes?.firstName,
        lastName = attributes.createdBy?.data?.attributes?.lastName
    ),
    tags = attributes.tags?.data?.mapNotNull { it.attributes.title },
    title = attributes.title,
    dynamicContent = attributes.dynamicContent?.toDynamicContent()
)

/**
 * A missing image URL or name becomes an empty string, and missing goals become 0.
 */
internal fun MatchTeamDto.toModel() = MatchTeam(
    imageUrl = this.image_url ?: "",
    name = this.name ?: "",
    goals = this.goals ?: 0
)

/**
 * type must be null or the exact name of a Match.Type constant. Null becomes BEFORE, while any
 * other unknown string makes valueOf throw IllegalArgumentException. A missing team is replaced by
 * a MatchTeam mapped from an all-null DTO, which gives an empty name and URL and zero goals.
 */
internal fun MatchResponseDto.toModel() = Match(
    id = this.id ?: "",
    header = this.header ?: "",
    datetime = this.datetime ?: 0,
    type = Match.Type.valueOf(this.type ?: Match.Type.BEFORE.name),
    buyTicket = this.buy_ticket ?: false,
    currentMinute = this.current_minute ?: 0,
    buyUrl = this.buy_url ?: "",
    summaryUrl = this.summary_url ?: "",
    agendaUrl = this.agenda_url ?: "",
    agendaShowMoreUrl = this.agenda_show_more_url ?: "",
    backgroundImageUrl = this.background_image_url ?: "",
    reviewMatchVideoId = this.review_match_video_id ?: "",
    awayTeam = this.away_team?.toModel() ?: MatchTeamDto(null, null, null).toModel(),
    homeTeam = this.home_team?.toModel() ?: MatchTeamDto(null, null, null).toModel(),
    olHome = this.ol_home ?: false,
    optaAvailable = this.opta_available ?: false,
    optaPageUrl = this.opta_page_url ?: ""
)

/**
 * Keeps the order of the source list and maps each item with the single-response toNewsModel.
 */
internal fun List<StrapiNewsResponse>.toNewsModel() = map {
    it.toNewsModel()
}

/**
 * shareUrl is read from sitecore_url. premium is true only for the exact string "1", so "true" or
 * "01" give false. Every other missing value becomes an empty string, 0 or an empty tag list.
 */
internal fun VideoDto.toModel(): Video {
    return Video(
        id = id ?: "",
        datetime = datetime ?: 0,
        header = header ?: "",
        title = title ?: "",
        subtitle = subtitle ?: "",
        duration = duration ?: "",
        imageUrl = image_url ?: "",
        dailymotionId = dailymotion_id ?: "",
        shareUrl = sitecore_url ?: "",
        tags = tags?.map { it.title } ?: listOf(),
        premium = premium == "1"
    )
}

/**
 * The three strings default to empty, but olHome is copied as it stands, with no default.
 */
internal fun StatisticDto.toModel() = Statistic(
    homeValue = this.home_value ?: "",
    label = this.label ?: "",
    awayValue = this.away_value ?: "",
    olHome = this.ol_home
)

/**
 * team and type are matched by exact, case-sensitive enum name. A null or unknown value falls back
 * to NONE or SIMPLE_COMMENT instead of throwing, unlike Match.type. For example, "home" in lower
 * case would give NONE if the constant is named HOME.
 */
internal fun ActionDto.toModel(): Action = Action(
    id = this.id ?: "",
    team = Action.Team.values().firstOrNull { it.name == this.team } ?: Action.Team.NONE,
    title = this.title ?: "",
    subtitle = this.subtitle ?: "",
    minute = this.minute ?: "",
    type = Action.Type.values().firstOrNull { it.name == this.type } ?: Action.Type.SIMPLE_COMMENT
)

/**
 * A missing side is mapped from CompositionDto() built with its default arguments, so both sides
 * are always present. olHome defaults to false.
 */
internal fun MatchCompositionsDto.toModel() = MatchCompositions(
    homeComposition = this.home_composition?.toModel() ?: CompositionDto().toModel(),
    awayComposition = this.away_composition?.toModel() ?: CompositionDto().toModel(),
    olHome = this.ol_home ?: false
)

/**
 * A null line_up or substitutes list gives an empty list, and each entry goes through
 * PlayerDto.toModel.
 */
internal fun CompositionDto.toModel() = Composition(
    teamName = this.team_name ?: "",
    teamBadgeUrl = this.team_badge_url ?: "",
    coachName = this.coach_name ?: "",
    lineUp = this.line_up?.map { it.toModel() } ?: emptyList(),
    substitutes = this.substitutes?.map { it.toModel() } ?: emptyList()
)

/**
 * A missing shirt number becomes 0, so 0 cannot be told apart from an absent number.
 */
internal fun PlayerDto.toModel() = Player(
    name = this.name ?: "",
    number = this.number ?: 0,
    position = this.position ?: ""
)

/**
 * A non-empty image_url wins. Otherwise legacy_image_url is used as it is, even when it is empty,
 * and only a null legacy value gives an empty string. Example: image_url "" with legacy "b.jpg"
 * gives "b.jpg".
 */
internal fun AlbumDto.toModel(): Album {
    return Album(
        id = id ?: "",
        datetime = datetime ?: 0,
        header = header ?: "",
        title = title ?: "",
        imageUrl = if (image_url.isNullOrEmpty().not())
            image_url ?: "" else legacy_image_url ?: "",
        tags = tags?.map { it.title } ?: listOf(),
        detailUrl = detail_url ?: ""
    )
}

/**
 * Null title or image URL becomes an empty string.
 */
internal fun PhotoDto.toModel() = Photo(
    title = this.title ?: "",
    imageUrl = this.image_url ?: ""
)

/**
 * Maps each image in order.
 */
internal fun PhotosResponseDto.toModel(): List<Photo> = this.images.map { it.toModel() }

/**
 * Only id gets a default; title is copied as it stands.
 */
internal fun TagDto.toModel() = Tag(
    id = this.id ?: "",
    title = this.title
)

/**
 * Maps each result in order.
 */
internal fun TagsResponseDto.toModel(): List<Tag> = this.results.map { it.toModel() }

/**
 * duration is 3 when the string is null, empty or blank, and otherwise it is parsed with toInt.
 * "5" gives 5, while a non-numeric value such as "5s" makes toInt throw NumberFormatException.
 * isInterstitial is true only for the exact string "1". Missing timestamps become 0.
 */
internal fun PromotionalContentDto.toModel(): PromotionalContent {
    return PromotionalContent(
        id = this.id ?: "",
        friendlyBeginDatetime = this.friendly_begin_datetime ?: "",
        beginDatetime = this.begin_datetime ?: 0,
        friendlyEndDatetime = this.friendly_end_datetime ?: "",
        endDatetime = this.end_datetime ?: 0,
        duration = if (this.duration.isNullOrBlank()) 3 else this.duration.toInt(),
        title = this.title ?: "",
        subtitle = this.subtitle ?: "",
        imageUrl = this.image_url ?: "",
        targetUrl = this.target_url ?: "",
        isInterstitial = this.is_interstitial == "1"
    )
}

/**
 * Maps each result in order.
 */
internal fun PromotionalContentResponseDto.toModel(): List<PromotionalContent> = this.results.map { it.toModel() }

/**
 * Every null field becomes an empty string.
 */
internal fun VideoCategoryDto.toModel() = VideoCategory(
    id = this.id ?: "",
    title = this.title ?: "",
    description = this.description ?: "",
    imageUrl = this.image_url ?: ""
)

/**
 * Only the first drmInfo entry whose drmSystem equals "Widevine" exactly is used. Without such an
 * entry, the type still says WIDEVINE, but systemId, licenseServerUrl and the
 * DrmChallengeCustomData header value become empty strings. The ping interval comes from
 * cap.intervalSeconds.
 */
internal fun InsysAcquireContentResponse.toModel(): InsysVideo {
    val drm = drmInfo.firstOrNull { it.drmSystem == "Widevine" }
    return InsysVideo(
        mediaFiles = HashMap<String, String>().apply {
            // Keys are role codenames and values are URLs of formats ending in ".mpd". When one
            // role has several such formats, the later one replaces the earlier. Example: role
            // "main" with a.mpd then b.mpd maps to b.mpd. Media files with no .mpd format add no
            // key.
            mediaFiles.forEach { mediaFile ->
                mediaFile.formats.forEach { format ->
                    if (format.url.endsWith(".mpd")) {
                        put(mediaFile.roleCodename, format.url)
                    }
                }
            }
        },
        drm = InsysVideo.Drm(
            type = InsysVideo.Drm.Type.WIDEVINE,
            systemId = drm?.drmSystemId.orEmpty(),
            licenseServerUrl = drm?.licenseServerUrl.orEmpty(),
            headers = mapOf("DrmChallengeCustomData" to drm?.drmChallengeCustomData.orEmpty())
        ),
        pingIntervalSeconds = cap.intervalSeconds
    )
}

/**
 * Sections keep the response order. Only slot and list sections are mapped, and any other section
 * kind is dropped through mapNotNull.
 */
internal fun InsysGetPageContentResponse.toModel(tiles: List<Tile>): VideoPageContent {
    val sections: List<Section> = sections.mapNotNull { section ->
        when (section) {
            is InsysGetPageContentResponse.SlotSection -> {
                // Reuses the matching tile from tiles when one has banner.tileId, else builds a
                // Banner from the banner's own fields, with banner.id as its id and no categories.
                val bannerTiles: List<Tile> = section.banner.banners.map { banner ->
                    tiles.find { it.id == banner.tileId } ?: Tile.Banner(
                        id = banner.id,
                        title = banner.title ?: "",
                        imageUrl = banner.imageUrl,
                        categories = emptyList(),
                        categoryCodename = banner.categoryCodename,
                        pageCodename = banner.pageCodename
                    )
                }
                // The slot's template id picks the banner section style, and a missing portal name
                // becomes an empty string.
                val style = Template.findById(section.banner.slot.template).toSectionStyle()
                Section.BannerSection(section.codeName, section.portalName ?: "", bannerTiles, style)
            }
            is InsysGetPageContentResponse.ListSection -> {
                // Tiles come out in the order of tileIds. Each id must match a tile in tiles,
                // because first throws NoSuchElementException when none does. The tiles list
                // passed in must therefore cover every tile a list section names.
                val sectionTiles: List<Tile> = section.tileIds.map { tileIds ->
                    tiles.first { tile -> tile.id == tileIds.id }
                }
                val style = Template.findById(section.template.name).toSectionStyle()
                // A list of category codenames wins. Otherwise a single categoryCodename is
                // wrapped in a one-element list, and with neither the value is null.
                val categories = section.algorithmParameters.categoriesCodenames
                    ?: section.algorithmParameters.categoryCodename?.let { listOf(it) }
                // The same sectionContentCodename fills both sectionContentCodename and codename
                // of the built section.
                val sectionCodename = section.sectionContentCodename
                Section.ListSection(
                    sectionContentCodename = section.sectionContentCodename,
                    name = section.portalName,
                    tiles = sectionTiles,
                    style = style,
                    categoriesCodeNames = categories,
                    codename = sectionCodename
                )
            }
            else -> null
        }
    }
    // An empty sections list gives page content with no sections.
    return VideoPageContent(sections = sections)
}

/**
 * Channel, program and VOD tiles are mapped, and any other tile kind is dropped. Titles are
 * trimmed. Categories whose type TileCategory.Type.findById does not resolve are left out instead
 * of failing the tile. Publish and start/end dates are parsed with toZonedDateTime.
 */
internal fun InsysGetTilesResponse.toModel(continueContents: List<ContinueContent> = emptyList()): List<Tile> {
    return tiles.mapNotNull { tile ->
        when (tile) {
            is InsysGetTilesResponse.ChannelTile -> Tile.Channel(
                id = tile.id,
                title = tile.title.trim(),
                imageUrl = tile.imageUrl,
                categories = tile.categories.mapNotNull { category ->
                    val type = TileCategory.Type.findById(category.type)
                    // A category with an unknown type yields null here and is dropped by
                    // mapNotNull.
                    type?.let { TileCategory(name = category.name, type = type) }
                },
                publishDate = tile.publishDate.toZonedDateTime(),
                accessType = tile.accessType
            )
            is InsysGetTilesResponse.ProgramTile -> Tile.Program(
                id = tile.id,
                title = tile.title.trim(),
                categories = tile.categories.mapNotNull { category ->
                    val type = TileCategory.Type.findById(category.type)
                    type?.let { TileCategory(name = category.name, type = type) }
                },
                publishDate = tile.publishDate.toZonedDateTime(),
                imageUrl = tile.imageUrl,
                description = tile.shortDescription,
                startDateTime = tile.startDateTime.toZonedDateTime(),
                endDateTime = tile.endDateTime.toZonedDateTime(),
                accessType = tile.accessType,
                guestCanPlay = tile.isGuestPlayable()
            )
            is InsysGetTilesResponse.VodTile -> {
                // Keys are media file codenames and values are URLs of formats whose mimeType
                // contains "xml". A later match for the same codename overwrites an earlier one. A
                // null mediaFiles list leaves the map empty.
                val manifests = HashMap<String, String>().apply {
                    tile.mediaFiles?.forEach { mediaFile ->
                        mediaFile.formats.forEach { format ->
                            if (format.mimeType.contains("xml")) {
                                put(mediaFile.codename, format.url)
                            }
                        }
                    }
                }
                // episodeNumber is kept only when isEpisode is true, so an episode number on a
                // non-episode tile becomes null. continueContent is the first entry whose
                // denormalizedId equals the tile id. With the default empty list it is always
                // null.
                Tile.Vod(
                    id = tile.id,
                    title = tile.title.trim(),
                    imageUrl = tile.imageUrl,
                    categories = tile.categories.mapNotNull { category ->
                        val type = TileCategory.Type.findById(category.type)
                        type?.let { TileCategory(name = category.name, type = type) }
                    },
                    codename = tile.codename,
                    publishDate = tile.publishDate.toZonedDateTime(),
                    durationSeconds = tile.durationSeconds,
                    description = tile.description,
                    mediaFiles = manifests.toMap(), // Convert HashMap to Map
                    episodeNumber = if (tile.episodeNumber == null || tile.isEpisode.not()) null else tile.episodeNumber,
                    accessType = tile.accessType,
                    guestCanPlay = tile.isGuestPlayable(),
                    continueContent = continueContents.firstOrNull { it.denormalizedId == tile.id }
                )
            }
            else -> null
        }
    }
}

/**
 * Copies each filter tile's id, type, origin entity id and codename in order, together with the
 * four pagination numbers.
 */
internal fun InsysFilterTilesResponse.toModel(): FilterTilesResponse {
    return FilterTilesResponse(
        tiles = tiles.map {
            FilterTilesResponse.FilterTile(
                id = it.id,
                type = it.type,
                originEntityId = it.originEntityId,
                codename = it.codename
            )
        },
        pagination = FilterTilesResponse.Pagination(
            page = this.pagination.page,
            totalPages = this.pagination.totalPages,
            limit = this.pagination.limit,
            totalItems = this.pagination.totalItems,
        )
    )
}

/**
 * Each !! throws NullPointerException when userId, token, refreshToken or refreshToken.token is
 * null. A result is therefore returned only when all of these are present.
 */
internal fun InsysOAuthAuthenticationResponse.toModel(): OLCredentials {
    return OLCredentials(
        userId = this.userId!!,
        token = this.token!!,
        refreshToken = this.refreshToken!!.token!!,
    )
}

/**
 * username joins first and last name with one space, so "Ana" and "Diaz" give "Ana Diaz".
 */
internal fun InsysGetProfileResponse.toModel(): User {
    return User(
        id = this.userId,
        userOlId = this.attributes.userOlId,
        email = this.email,
        username = "${this.firstName} ${this.lastName}",
        premium = this.isSubscribed,
        firstName = this.firstName,
        lastName = this.lastName,
        products = this.products.map {
            // Each profile product is converted by the Product mapper below, keeping its order.
            it.toModel()
        }
    )
}

internal fun InsysGetProfileResponse.Product.toModel(): User.Product {
    // Copies the product id, type and validity dates unchanged.
    return User.Product(productId = this.productId, productType = this.productType, dateFrom = this.dateFrom, dateTo = this.dateTo)
}

internal fun InsysSendInAppPurchaseInfoResponse.toModel(): SendInAppPurchaseInfoResult {
    // A transactionState that findById does not resolve becomes UNKNOWN, so the result always
    // holds a state.
    val state = SendInAppPurchaseInfoResult.TransactionState.findById(this.transactionState);
    return SendInAppPurchaseInfoResult(state ?: SendInAppPurchaseInfoResult.TransactionState.UNKNOWN)
}

/**
 * paired mirrors the success flag of the login result.
 */
internal fun InsysLoginTvResponse.toModel(): TvDevice {
    return TvDevice(
        name = this.deviceName,
        paired = this.result.success
    )
}

/**
 * Every field is null when the club has no data. The logo URL is null when any step of the nested
 * logo path is missing.
 */
internal fun StrapiMatchResponse.Club.toModel(): StrapiClub = StrapiClub(
    logoUrl = this.data?.attributes?.logo?.data?.attributes?.url,
    initials = this.data?.attributes?.initials,
    name = this.data?.attributes?.name,
    shortName = this.data?.attributes?.shortName
)

/**
 * Only the logo URL is kept, and it is null when the logo has no data.
 */
internal fun StrapiMatchResponse.Broadcasters.Data.toModel(): StrapiBroadcaster = StrapiBroadcaster(
    logoUrl = this.attributes.logo.data?.attributes?.url
)

/**
 * Each of the six player fields always gets a Player object, even when the source player is
 * absent, in which case its names are null. Position, number and starter flag are always null for
 * these players. eventType and state are resolved with findById, and club is mapped only when
 * present.
 */
internal fun StrapiMatchResponse.Event.toModel(): StrapiMatch.Event = StrapiMatch.Event(
    id = this.id,
    minutes = this.minutes,
    eventType = StrapiMatch.EventType.findById(this.eventType),
    timestamp = this.timestamp?.toZonedDateTime(),
    additional = this.additionals,
    opponentPlayer = this.opponentPlayer,
    club = this.club?.toModel(),
    opponentPlayerOut = this.opponentPlayerOut,
    opponentPlayerIn = this.opponentPlayerIn,
    OLPlayer = StrapiMatch.Player(name = this.olPlayer?.data?.attributes?.firstname, lastName = this.olPlayer?.data?.attributes?.lastname, position = null, playerNumber = null, isStarter = null),
    OLPlayerIn = StrapiMatch.Player(name = this.olPlayerIn?.data?.attributes?.firstname, lastName = this.olPlayerIn?.data?.attributes?.lastname, position = null, playerNumber = null, isStarter = null),
    OLPlayerOut = StrapiMatch.Player(name = this.olPlayerOut?.data?.attributes?.firstname, lastName = this.olPlayerOut?.data?.attributes?.lastname, position = null, playerNumber = null, isStarter = null),
    asvelPlayer = StrapiMatch.Player(name = this.asvelPlayer?.data?.attributes?.firstname, lastName = this.asvelPlayer?.data?.attributes?.lastname, position = null, playerNumber = null, isStarter = null),
    asvelPlayerIn = StrapiMatch.Player(name = this.asvelPlayerIn?.data?.attributes?.firstname, lastName = this.asvelPlayerIn?.data?.attributes?.lastname, position = null, playerNumber = null, isStarter = null),
    asvelPlayerOut = StrapiMatch.Player(name = this.asvelPlayerOut?.data?.attributes?.firstname, lastName = this.asvelPlayerOut?.data?.attributes?.lastname, position = null, playerNumber = null, isStarter = null),
    homeScore = this.homeScore,
    awayScore = this.awayScore,
    color = this.color,
    ownGoal = this.ownGoal,
    state = StrapiMatch.EventState.findById(this.state)
)

/**
 * Copies every statistic unchanged, with no defaults or conversions.
 */
internal fun StrapiMatchResponse.TeamStats.toModel(): StrapiMatch.TeamStats? = StrapiMatch.TeamStats(
    possessionPercentage = possessionPercentage,
    shots = shots,
    passes = passes,
    corners = corners,
    fouls = fouls,
    offsides = offsides,
    accuratePasses = accuratePasses,
    chancesCreated = chancesCreated,
    tackles = tackles,
    interceptions = interceptions,
    blocks = blocks,
    clears = clears,
    twoPointMade = twoPointMade,
    threePointMade = threePointMade,
    freeThrows = freeThrows,
    rebounds = rebounds,
    counter = counter,
    lostBall = lostBall
)

/**
 * playerNumber prefers the number on the linked player record and falls back to the composition's
 * own number. Example: record 10 and composition 9 give 10, while a null record number gives 9.
 * position is resolved with findById.
 */
internal fun StrapiMatchResponse.OLFootballFormation.Composition.toModel(): StrapiMatch.Player = StrapiMatch.Player(
    name = this.player?.data?.attributes?.firstname,
    lastName = this.player?.data?.attributes?.lastname,
    position = StrapiMatch.Position.findById(this.position),
    playerNumber = this.player?.data?.attributes?.playerNumber ?: this.playerNumber,
    isStarter = this.starter
)

/**
 * The opponent player is a single string stored as name, so lastName is always null.
 */
internal fun StrapiMatchResponse.OpponentFootballFormation.Composition.toModel(): StrapiMatch.Player = StrapiMatch.Player(
    name = this.player,
    lastName = null,
    position = StrapiMatch.Position.findById(this.position),
    playerNumber = this.playerNumber,
    isStarter = this.starter
)

/**
 * The match is built inside safeLet from id, date and the status resolved by
 * StrapiMatch.Status.findById, using the values safeLet passes to the block.
 */
internal fun StrapiMatchResponse.toModel() =
    safeLet(this.id, this.attributes.date, StrapiMatch.Status.findById(this.attributes.status)) { id, date, status ->
        val homeTeam = this.attributes.homeClub?.toModel()
        // The away club is mapped only when present, like the home club above.
        val awayTeam = this.attributes.awayClub?.toModel()
        // When there is no home club the OL side is taken as home, so the OL formation becomes
        // homePlayers.
        val isOlHome = homeTeam?.isOLClub() ?: true
        // A missing formation or composition gives an empty list for that side.
        val olComposition = this.attributes.olFootballFormation
            ?.composition?.map { it.toModel() } ?: emptyList()
        val opponentComposition = this.attributes.opponentFootballFormation
            ?.composition?.map { it.toModel() } ?: emptyList()

        // replayId is always null here. The date is parsed from the value handed over by safeLet.
        // Home and away player lists are swapped according to isOlHome, so a non-matching home
        // club puts the OL formation under awayPlayers.
        StrapiMatch(
            id = id,
            date = date.toZonedDateTime(),
            status = status,
            homeClub = homeTeam,
            awayClub = awayTeam,
            homeScore = this.attributes.homeScore,
            awayScore = this.attributes.awayScore,
            homePenaltyScore = this.attributes.homePenaltyScore,
            awayPenaltyScore = this.attributes.awayPenaltyScore,
            competition = this.attributes.competition?.data?.toModel(),
            events = this.attributes.events?.mapNotNull { it.toModel() } ?: emptyList(),
            broadcasters = this.attributes.broadcasters?.data?.map { it.toModel() } ?: emptyList(),
            dayOfTheMatch = this.attributes.day,
            stadium = this.attributes.venue?.data?.attributes?.name,
            ticketingUrl = this.attributes.ticketingLink,
            replayId = null,
            awayTeamStats = this.attributes.awayTeamStats?.toModel(),
            homeTeamStats = this.attributes.homeTeamStats?.toModel(),
            homePlayers = if (isOlHome) olComposition else opponentComposition,
            awayPlayers = if (isOlHome) opponentComposition else olComposition,
            stadiumAccess = this.attributes.venue?.data?.attributes?.venueAccess?.data?.attributes?.url,
            slug = this.attributes.footballTeam?.data?.attributes?.slug
        )
    }

/**
 * Each heading contributes either its single selectedNews or, only when that is null, its non-null
 * selectedFourNews entries. Only entries passing isDisplayable are added, in heading order. A
 * missing attributes or heading list gives an empty list.
 */
internal fun StrapiHomeResponse.toModel(): List<StrapiNews> = buildList<StrapiNews> {
    attributes?.heading?.forEach { heading ->
        heading.selectedNews?.let { selectedNews ->
            if (selectedNews.isDisplayable()) {
                add(selectedNews.toStrapiNews())
            }
        } ?: heading.selectedFourNews?.filterNotNull()?.forEach { selectedNews ->
            if (selectedNews.isDisplayable()) {
                add(selectedNews.toStrapiNews())
            }
        }
    }
}

/**
 * An entry without displayEnd gets an end one hour ahead, so it counts as published. With
 * displayEnd, the end must be later than now. The article's appDisplay must also be exactly true,
 * and null counts as false. Example: a displayEnd one hour ago gives false whatever appDisplay is.
 */
private fun StrapiHomeResponse.Attributes.Heading.SelectedNews.isDisplayable(): Boolean {
    val endDate = this.displayEnd?.let(String::toZonedDateTime) ?: ZonedDateTime.now().plusHours(1)
    val isPublished = endDate > ZonedDateTime.now()
    return isPublished && this.article.data?.attributes?.appDisplay == true
}

/**
 * Uses the same field mapping as StrapiNewsResponse.toNewsModel, read from the selected article's
 * data instead of a news response.
 */
private fun StrapiHomeResponse.Attributes.Heading.SelectedNews.toStrapiNews(): StrapiNews {
    val data = article.data
    return StrapiNews(
        id = data.id,
        publishDate = data.attributes.date?.toZonedDateTime(),
        imageUrl = data.attributes.image?.data?.attributes?.url,
        description = data.attributes.description,
        author = Author(
            firstName = data.attributes.createdBy?.data?.attributes?.firstName,
            lastName = data.attributes.createdBy?.data?.attributes?.lastName,
        ),
        tags = data.attributes.tags?.data?.mapNotNull { it.attributes.title },
        title = data.attributes.title,
        dynamicContent = data.attributes.dynamicContent?.toDynamicContent()
    )
}

/**
 * Copies the call-to-action fields unchanged. This mapper is also used for each entry of a
 * CallToActionsContent block.
 */
internal fun StrapiNewsResponse.CallToActionContent.toModel() = DynamicContent.CallToAction(
    id = id,
    text = text,
    link = link,
    appDeeplink = appDeeplink,
    contentId = contentId
)

/**
 * Converts blocks in order. An image block without a URL, a gallery without album data and any
 * block of another kind are dropped, so the result can be shorter than the input.
 */
internal fun List<StrapiNewsResponse.DynamicContent>.toDynamicContent(): List<DynamicContent> =
    mapNotNull { item ->
        when (item) {
            is StrapiNewsResponse.RichTextContent -> DynamicContent.WebView(
                id = item.id,
                rich = item.rich
            )
            is StrapiNewsResponse.ImageContent -> item.image.data?.attributes?.url?.let {
                DynamicContent.Image(
                    id = item.id,
                    imageUrl = it
                )
            }
            is StrapiNewsResponse.CallToActionContent -> item.toModel()
            is StrapiNewsResponse.CallToActionsContent -> DynamicContent.CallToActions(
                id = item.id,
                ctas = item.ctas.map { it.toModel() }
            )
            is StrapiNewsResponse.Embed -> DynamicContent.Embed(
                id = item.id,
                htmlContent = item.rawHtml
            )
            is StrapiNewsResponse.FAQContent -> DynamicContent.FAQ(
                id = item.id,
                faqs = item.faqs.map {
                    // Each question and answer is read from the nested faqDetails data, which has
                    // no null checks along the way.
                    DynamicContent.FAQ.QuestionAndAnswer(
                        question = it.faqDetails.data.attributes.question,
                        answer = it.faqDetails.data.attributes.answer
                    )
                }
            )
            is StrapiNewsResponse.Gallery -> item.album.data?.toModel()
            is StrapiNewsResponse.InsysVideo -> DynamicContent.InsysVideo(
                id = item.id,
                categoryOne = item.categoryOne,
                categoryTwo = item.categoryTwo,
                categoryThree = item.categoryThree,
                categoryFour = item.categoryFour,
                videoId = item.videoId,
                title = item.title,
                duration = item.duration,
                image = item.image
            )
            else -> null
        }
    }

/**
 * Arguments are positional: id, the parsed date or null, the title, then the URL of each media.
 * The media list is null when there are no medias.
 */
internal fun StrapiAlbumsResponse.toModel(): DynamicContent.Gallery =
    DynamicContent.Gallery(
        id,
        attributes.date?.toZonedDateTime(),
        attributes.title,
        attributes.medias?.data?.map { it.attributes.url }
    )

/**
 * type is resolved with findById. Both logo URLs stay null when their nested data is missing.
 */
internal fun StrapiCompetitionResponse.toModel(): StrapiCompetition {
    return StrapiCompetition(
        id = this.id,
        name = this.attributes.name,
        logoMonoUrl = this.attributes.logoMono?.data?.attributes?.url,
        logoUrl = this.attributes.logo?.data?.attributes?.url,
        type = StrapiCompetition.Type.findById(this.attributes.type),
        appOrder = this.attributes.appOrder
    )
}


/**
 * lastResults drops results that findById cannot resolve and keeps at most the first five that
 * remain. A fractional victoryPercentage is scaled by 100 and truncated, so 0.666 gives 66.
 */
internal fun StrapiRankingResponse.RankingEntry.toModel(): StrapiRanking = StrapiRanking(
    club = this.club?.toModel(),
    title = this.title,
    lastResults = this.lastResults?.mapNotNull { StrapiRanking.MatchResult.findById(it.matchResult) }?.take(5),
    points = this.points,
    matches = this.matches,
    wins = this.wins,
    losses = this.losses,
    ties = this.ties,
    diff = this.diff,
    victoryPercentage = this.victoryPercentage?.times(100)?.toInt()
)

/**
 * Returns null, not an empty list, when the ranking has no entries.
 */
internal fun StrapiRankingResponse.toModel() = this.attributes.entries?.map { it.toModel() }

/**
 * Each configured team becomes a GameHighlightTeam with its slug and active flag. When safeLet
 * yields null, the result is an empty list.
 */
internal fun StrapiConfigResponse.toGameHighlightTeams(): List<GameHighlightTeam> = safeLet(attributes.gamesHighlight) { gamesHighlight ->
    gamesHighlight.teams.map { GameHighlightTeam(slug = it.slug, active = it.active) }
} ?: emptyList()

/**
 * Only the season id comes from the response; the name is always an empty string.
 */
internal fun StrapiConfigResponse.StrapiSeasonResponse.toModel(): StrapiSeason? = safeLet(this.data.id) { season ->
    StrapiSeason(
        id = season,
        name = ""
    )
}

/**
 * The config is built from the season returned by the season mapper above, passed through safeLet.
 */
internal fun StrapiConfigResponse.toModel(): StrapiConfig? = safeLet(this.attributes.currentSeason?.toModel()) { currentSeason ->
    StrapiConfig(
        currentSeason = currentSeason
    )
}

/**
 * Only the first price of each product is used, and a product with no prices makes first() throw
 * NoSuchElementException. Dates are parsed only when present.
 */
internal fun InsysGetProductsResponse.toModel(): List<Product> {
    return this.products.map { product ->
        val price = product.prices.first()
        Product(
            id = product.codename,
            productId = product.customAttributes.googleProductId,
            paymentMethodCodename = price.paymentMethodCodename,
            name = product.name,
            description = product.shortDescription,
            price = price.grossValue,
            amountWithoutDiscount = price.amountWithoutDiscount,
            currencyCode = price.currency,
            isForSale = product.isForSale,
            isVisible = product.isVisible,
            startDateOfAvailability = product.startDateOfValidity?.toZonedDateTime(),
            endDateOfAvailability = product.startDateOfValidity?.toZonedDateTime(),
            renewalPeriod = if (product.isRenewable) {
                // Renewal codes map as 0 Monthly, 1 Weekly, 2 Duration and 3 Yearly. Any other
                // code, or a product that is not renewable, gives null. Example: a renewable
                // product with code 3 gives Yearly.
                when (product.renewalPeriod) {
                    0 -> Product.Period.Monthly
                    1 -> Product.Period.Weekly
                    2 -> Product.Period.Duration
                    3 -> Product.Period.Yearly
                    else -> null
                }
            } else null,
            renewalCount = product.renewalPeriodCount,
            durationMinute = product.durationMinutes
        )
    }
}


/**
 * Builds a filter-tile result from a section's tile ids and pagination. originEntityId and
 * codename are set to empty strings here.
 */
internal fun InsysGetSectionContentResponse.toSectionModel(): FilterTilesResponse {
    return FilterTilesResponse(
        tiles = section.tileIds.map {
            FilterTilesResponse.FilterTile(
                id = it.id,
                type = it.type,
                originEntityId = "",
                codename = ""
            )
        },
        pagination = FilterTilesResponse.Pagination(
            page = this.section.pagination.page,
            totalPages = this.section.pagination.totalPages,
            limit = this.section.pagination.limit,
            totalItems = this.section.pagination.totalItems
        )
    )
}

/**
 * The codename, contentId and denormalizedId are each kept in their own field.
 */
internal fun InsysGetContinueContentsResponse.toModel(): List<ContinueContent> {
    // Copies each continue-watching entry field by field, in response order. The tiles mapper
    // later matches these entries to VOD tiles by denormalizedId.
    return this.continueContents.map {
        ContinueContent(
            codename = it.codename,
            contentId = it.contentId,
            denormalizedId = it.denormalizedId,
            durationSeconds = it.durationSeconds,
            isAdultContent = it.isAdultContent,
            isWatched = it.isWatched,
            progressPercent = it.progressPercent,
            progressSeconds = it.progressSeconds,
            progressUpdateTime = it.progressUpdateTime,
        )
    }
}
