/*
 * Stateless RxJava Function converting a VideoDto into a domain Video.
 */
package com.torbetix.android.data.datasource.network.datasource.common

import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.model.dto.VideoDto
import com.torbetix.android.domain.model.Video
import io.reactivex.functions.Function

internal object MockCommonDataSourceGetPremiumVideosMapper : Function<VideoDto, Video> {
    /**
     * Delegates to toModel and adds no filtering of its own.
     */
    override fun apply(it: VideoDto) = it.toModel()
}
