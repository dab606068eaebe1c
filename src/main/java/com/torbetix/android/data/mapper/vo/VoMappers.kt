/*
 * Converts between the Realm-stored value objects and the domain models in both directions, for
 * dynamic menu items, articles, videos and video categories. Each pair of extension functions
 * copies fields across one to one. Only the tags need extra work: going to storage, they are
 * copied into a fresh RealmList before the value object is built.
 */
package com.torbetix.android.data.mapper.vo

import com.torbetix.android.data.model.vo.ArticleVo
import com.torbetix.android.data.model.vo.DynamicMenuItemVo
import com.torbetix.android.data.model.vo.VideoCategoryVo
import com.torbetix.android.data.model.vo.VideoVo
import com.torbetix.android.domain.model.Article
import com.torbetix.android.domain.model.DynamicMenuItem
import com.torbetix.android.domain.model.Video
import com.torbetix.android.domain.model.VideoCategory
import io.realm.RealmList

fun DynamicMenuItemVo.toModel() = DynamicMenuItem(id, label, url)

fun DynamicMenuItem.toVo() = DynamicMenuItemVo(id, label, url)

fun ArticleVo.toModel() = Article(id, datetime, header, title, subtitle, imageUrl, imagePortraitUrl, tags, detailUrl, containsVideo, isPinned)

fun Article.toVo(): ArticleVo {
    // The tags are copied one by one into a new RealmList, which is what ArticleVo receives; empty
    // tags give an empty RealmList.
    val tagList = RealmList<String>()
    tagList.addAll(tags)
    return ArticleVo(id, datetime, header, title, subtitle, imageUrl, imagePortraitUrl, tagList, detailUrl, containsVideo, isPinned)
}

/**
 * Named arguments map the snake_case stored fields image_url and dailymotion_id onto the domain's
 * camelCase names.
 */
fun VideoVo.toModel() = Video(
        id = id,
        datetime = datetime,
        header = header,
        title = title,
        subtitle = subtitle,
        duration = duration,
        imageUrl = image_url,
        dailymotionId = dailymotion_id,
        shareUrl = shareUrl,
        tags = tags,
        premium = premium
)


fun Video.toVo(): VideoVo {
    val tagList = RealmList<String>()
    tagList.addAll(tags)
    // The arguments here are positional, so their order must follow VideoVo's constructor; a
    // reordering there could swap fields of the same type without a compile error.
    return VideoVo(
            id,
            datetime,
            header,
            title,
            subtitle,
            duration,
            imageUrl,
            dailymotionId,
            shareUrl,
            tagList,
            premium
    )
}

fun VideoCategoryVo.toModel() = VideoCategory(
        id = id,
        title = title,
        description = description,
        imageUrl = imageUrl
)

fun VideoCategory.toVo() = VideoCategoryVo(
        id = id,
        title = title,
        description = description,
        imageUrl = imageUrl
)
