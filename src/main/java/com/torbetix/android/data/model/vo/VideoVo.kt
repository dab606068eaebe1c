/*
 * Stores one video as a Realm object keyed by id, with its text, duration, image, share link, tags
 * and a premium flag.
 */
package com.torbetix.android.data.model.vo

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Defaults on each parameter let Realm build it without arguments.
 */
open class VideoVo(
    @PrimaryKey var id: String = "",
    var datetime: Long = 0,
    var header: String = "",
    var title: String = "",
    var subtitle: String = "",
    var duration: String = "",
    var image_url: String = "",
    var dailymotion_id: String = "",
    var shareUrl: String = "",
    var tags: RealmList<String> = RealmList(),
    var premium: Boolean = false
) : RealmObject()
