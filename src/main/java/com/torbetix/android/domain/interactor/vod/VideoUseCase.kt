/*
 * Requests the playable InsysVideo for a codename from LiveVideoRepository.loadInsysVideo. It
 * combines per-call Params (codename, connection type, device-check skip) with a tablet flag fixed
 * when the use case is built.
 */
package com.torbetix.android.domain.interactor.vod

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.InsysVideo
import com.torbetix.android.domain.repository.ConnectionType
import com.torbetix.android.domain.repository.LiveVideoRepository

class VideoUseCase(
    private val repository: LiveVideoRepository,
    private val isTablet: Boolean,
    executor: Executor
) : SingleInteractor<VideoUseCase.Params, InsysVideo>(executor) {

    override fun buildSingle(params: Params) =
        repository.loadInsysVideo(
            isTablet = isTablet,
            codeName = params.codename,
            connectionType = params.connectionType,
            skipDeviceCheck = params.skipDeviceCheck
        )

    data class Params(
        val codename: String,
        val connectionType: ConnectionType,
        val skipDeviceCheck: Boolean
    )
}
