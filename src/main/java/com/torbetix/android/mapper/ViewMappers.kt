/*
 * Extension functions that turn domain models into the view models the UI shows, plus two
 * converters back, toModel and toVideoView. Article, video and album mappers take a Language and
 * format the datetime through toDateTextWithOrdinal with the pattern from
 * MediaItemView.datetimeFormat. The others copy fields one to one, apart from a few that flatten
 * or stringify values.
 */
package com.torbetix.android.mapper

import com.torbetix.android.domain.constants.Language
import com.torbetix.android.domain.model.Action
import com.torbetix.android.domain.model.Album
import com.torbetix.android.domain.model.Article
import com.torbetix.android.domain.model.Composition
import com.torbetix.android.domain.model.DynamicMenuItem
import com.torbetix.android.domain.model.Notification
import com.torbetix.android.domain.model.Photo
import com.torbetix.android.domain.model.Player
import com.torbetix.android.domain.model.PromotionalContent
import com.torbetix.android.domain.model.Statistic
import com.torbetix.android.domain.model.Video
import com.torbetix.android.domain.model.VideoCategory
import com.torbetix.android.extension.toDateTextWithOrdinal
import com.torbetix.android.model.ActionView
import com.torbetix.android.model.CarouselArticle
import com.torbetix.android.model.CarouselVideo
import com.torbetix.android.model.CompositionView
import com.torbetix.android.model.DynamicMenuItemView
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.model.NotificationView
import com.torbetix.android.model.PhotoView
import com.torbetix.android.model.PlayerView
import com.torbetix.android.model.PromotionalContentView
import com.torbetix.android.model.StatisticView
import com.torbetix.android.model.VideoCategoryView

/**
 * Carousel items keep the raw datetime next to the formatted text. They prefer the portrait image,
 * falling back to imageUrl when the portrait URL is blank or whitespace only.
 */
fun Article.toCarouselView(language: Language) =
    CarouselArticle(
        id = id,
        datetime = datetime,
        formattedDate = datetime.toDateTextWithOrdinal(MediaItemView.datetimeFormat(language), language),
        header = header,
        title = title,
        subtitle = subtitle,
        imageUrl = if (imagePortraitUrl.isNotBlank()) imagePortraitUrl else imageUrl,
        isPinned = isPinned,
        detailUrl = detailUrl,
        containsVideo = containsVideo
    )

/**
 * Unlike the carousel form, the list view gets only the formatted date text and always the plain
 * imageUrl, and it carries tags.
 */
fun Article.toView(language: Language) =
    MediaItemView.ArticleView(
        id = id,
        datetime = datetime.toDateTextWithOrdinal(MediaItemView.datetimeFormat(language), language),
        header = header,
        title = title,
        subtitle = subtitle,
        imageUrl = imageUrl,
        tags = tags,
        detailUrl = detailUrl,
        containsVideo = containsVideo
    )

/**
 * Has the same datetime handling as the article carousel. It keeps the dailymotion id and premium
 * flag, so toVideoView can later rebuild a VideoView from it.
 */
fun Video.toCarouselView(language: Language) =
    CarouselVideo(
        id = id,
        datetime = datetime,
        formattedDate = datetime.toDateTextWithOrdinal(MediaItemView.datetimeFormat(language), language),
        header = header,
        title = title,
        subtitle = subtitle,
        imageUrl = imageUrl,
        dailymotionId = dailymotionId,
        premium = premium
    )

/**
 * This list form of a video adds duration, shareUrl and tags, which the carousel form lacks.
 */
fun Video.toView(language: Language) =
    MediaItemView.VideoView(
        id = id,
        datetime = datetime.toDateTextWithOrdinal(MediaItemView.datetimeFormat(language), language),
        header = header,
        title = title,
        subtitle = subtitle,
        duration = duration,
        imageUrl = imageUrl,
        dailymotionId = dailymotionId,
        shareUrl = shareUrl,
        tags = tags,
        premium = premium
    )

fun DynamicMenuItem.toView() =
    DynamicMenuItemView(
        id = id,
        label = label,
        url = url
    )

fun Album.toView(language: Language) =
    MediaItemView.AlbumView(
        id = id,
        datetime = datetime.toDateTextWithOrdinal(MediaItemView.datetimeFormat(language), language),
        header = header,
        title = title,
        imageUrl = imageUrl,
        tags = tags,
        detailUrl = detailUrl
    )

fun Photo.toView() = PhotoView(title, imageUrl)

fun Statistic.toView() = StatisticView(
    homeValue = homeValue,
    label = label,
    awayValue = awayValue
)

fun Action.toView() = ActionView(
    id = id,
    team = team,
    title = title,
    subtitle = subtitle,
    minute = minute,
    type = type
)

/**
 * Each line-up player becomes a PlayerView. Substitutes are flattened into one string of names
 * joined by the default ", " separator, such as "A, B", and an empty list gives an empty string.
 */
fun Composition.toView() = CompositionView(
    teamName = teamName,
    teamBadgeUrl = teamBadgeUrl,
    coachName = coachName,
    lineUp = lineUp.map { it.toView() },
    substitutes = substitutes.joinToString { it.name }
)

/**
 * The shirt number reaches the view as its toString text.
 */
fun Player.toView() = PlayerView(
    name = name,
    number = number.toString(),
    position = position
)

fun Notification.toView() = NotificationView(
    id = id,
    title = title,
    text = text,
    date = date,
    deepLinkUrl = deepLinkUrl,
    opened = opened
)

fun PromotionalContent.toView() = PromotionalContentView(
    id = id,
    friendlyBeginDatetime = friendlyBeginDatetime,
    beginDatetime = beginDatetime,
    friendlyEndDatetime = friendlyEndDatetime,
    endDatetime = endDatetime,
    duration = duration,
    title = title,
    subtitle = subtitle,
    imageUrl = imageUrl,
    targetUrl = targetUrl,
    isInterstitial = isInterstitial
)

fun VideoCategory.toView() = VideoCategoryView(
    id = id,
    title = title
)

/**
 * Copies the same three fields back as DynamicMenuItem.toView, in the other direction.
 */
fun DynamicMenuItemView.toModel() = DynamicMenuItem(
    id = id,
    label = label,
    url = url
)

/**
 * The already formatted date is reused as datetime, so no Language is needed. Duration, shareUrl
 * and tags are not set here and take whatever VideoView defines for them.
 */
fun CarouselVideo.toVideoView() =
    MediaItemView.VideoView(
        id = id,
        datetime = formattedDate,
        header = header,
        title = title,
        subtitle = subtitle,
        imageUrl = imageUrl,
        dailymotionId = dailymotionId,
        premium = premium
    )
