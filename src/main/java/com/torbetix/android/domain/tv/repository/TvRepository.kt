/*
 * Storage contract for TV home content, cleared as a Completable operation.
 */
package com.torbetix.android.domain.tv.repository

import io.reactivex.Completable

interface TvRepository {

    fun clearHomeTv(): Completable
}
