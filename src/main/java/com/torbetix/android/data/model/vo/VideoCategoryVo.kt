/*
 * Stores one video category's title, description and image link as a Realm object keyed by id.
 */
package com.torbetix.android.data.model.vo

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class VideoCategoryVo(
    @PrimaryKey
    var id: String = "",
    var title: String = "",
    var description: String = "",
    var imageUrl: String = ""
) : RealmObject()
