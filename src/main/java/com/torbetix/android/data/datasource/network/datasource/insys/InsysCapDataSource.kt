/*
 * Declares how playback progress is reported to a content access provider: one ping per call,
 * answered once through a Single.
 */
package com.torbetix.android.data.datasource.network.datasource.insys

import com.torbetix.android.data.model.insys.response.InsysAcquireContentResponse
import com.torbetix.android.data.model.insys.response.InsysPingCapResponse
import com.torbetix.android.domain.model.InsysVideo

import io.reactivex.Single

interface InsysCapDataSource {
    /**
     * The caller supplies pingCallCounter, so numbering successive pings is up to the caller.
     */
    fun ping(
        signature: String,
        cap: InsysAcquireContentResponse.ContentAccessProvider,
        status: InsysVideo.Status,
        pingCallCounter: Int,
        playbackDurationSeconds: Long,
        playbackProgressSeconds: Long
    ): Single<InsysPingCapResponse>
}
