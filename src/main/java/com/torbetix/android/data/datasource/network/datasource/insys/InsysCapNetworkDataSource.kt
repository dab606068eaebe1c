/*
 * Sends playback pings to the content access provider returned when content is acquired. Each call
 * wraps the playback state into an InsysPingCapRequest and posts it to the provider's public URL.
 * The API service is built lazily on the first ping and is kept in a field for every later ping.
 */
package com.torbetix.android.data.datasource.network.datasource.insys

import com.torbetix.android.data.datasource.network.api.InsysCapApiService
import com.torbetix.android.data.datasource.network.service.createInsysCapService
import com.torbetix.android.data.model.insys.request.InsysPingCapRequest
import com.torbetix.android.data.model.insys.response.InsysAcquireContentResponse
import com.torbetix.android.data.model.insys.response.InsysPingCapResponse
import com.torbetix.android.domain.constants.BuildType
import com.torbetix.android.domain.model.InsysVideo

import io.reactivex.Single

class InsysCapNetworkDataSource(
    private val buildType: BuildType
) : InsysCapDataSource {
    private lateinit var service: InsysCapApiService

    override fun ping(
        signature: String,
        cap: InsysAcquireContentResponse.ContentAccessProvider,
        status: InsysVideo.Status,
        pingCallCounter: Int,
        playbackDurationSeconds: Long,
        playbackProgressSeconds: Long
    ): Single<InsysPingCapResponse> {
        // The service is built from buildType and the cap of the first call only. Later calls
        // reuse it, and their cap supplies just the URL and the session id.
        if (!this::service.isInitialized)
            this.service = createInsysCapService(buildType, cap)

        return service.ping(
            url = cap.publicUrl,
            request = InsysPingCapRequest(
                sessionId = cap.sessionId,
                durationSeconds = playbackDurationSeconds,
                progressSeconds = playbackProgressSeconds,
                counter = pingCallCounter,
                signature = signature,
                status = status.key
            )
        )
    }
}
