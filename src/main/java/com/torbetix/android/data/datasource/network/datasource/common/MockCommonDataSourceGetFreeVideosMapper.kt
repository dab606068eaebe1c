/*
 * Stateless RxJava Function turning a VideoDto into a domain Video.
 */
package com.torbetix.android.data.datasource.network.datasource.common

import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.model.dto.VideoDto
import com.torbetix.android.domain.model.Video
import io.reactivex.functions.Function

internal object MockCommonDataSourceGetFreeVideosMapper : Function<VideoDto, Video> {
    /**
     * The return type comes from toModel and must fit Video to satisfy the Function.
     */
    override fun apply(it: VideoDto) = it.toModel()
}
