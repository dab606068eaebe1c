/*
 * Stores one menu entry, a label and its url, as a Realm object keyed by id.
 */
package com.torbetix.android.data.model.vo

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class DynamicMenuItemVo(
    @PrimaryKey var id: String = "",
    var label: String = "",
    var url: String = ""
) : RealmObject()
