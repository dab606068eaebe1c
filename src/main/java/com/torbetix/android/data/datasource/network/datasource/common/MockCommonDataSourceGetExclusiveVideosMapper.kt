/*
 * Stateless RxJava Function converting a VideoDto to a domain Video.
 */
package com.torbetix.android.data.datasource.network.datasource.common

import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.model.dto.VideoDto
import com.torbetix.android.domain.model.Video
import io.reactivex.functions.Function

internal object MockCommonDataSourceGetExclusiveVideosMapper : Function<VideoDto, Video> {
    /**
     * Uses the same toModel call as the other video mappers.
     */
    override fun apply(it: VideoDto) = it.toModel()
}
