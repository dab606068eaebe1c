/*
 * Stores one article as a Realm object keyed by id, with its display text, image links, tags and
 * flags for video and pinning.
 */
package com.torbetix.android.data.model.vo

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Every parameter has a default, which gives Realm the no-argument constructor it needs.
 */
open class ArticleVo(
    @PrimaryKey
    var id: String = "",
    var datetime: Long = 0,
    var header: String = "",
    var title: String = "",
    var subtitle: String = "",
    var imageUrl: String = "",
    var imagePortraitUrl: String = "",
    var tags: RealmList<String> = RealmList(),
    var detailUrl: String = "",
    var containsVideo: Boolean = false,
    var isPinned: Boolean = false
) : RealmObject()
