/*
 * Stores a nullable Parcelable in an Intent under a key through putExtra.
 */
package com.torbetix.android.common.extension

import android.content.Intent
import android.os.Parcelable

fun Intent.putParcelableExtra(key: String, value: Parcelable?) {
    putExtra(key, value)
}
