/*
 * Stateless RxJava Function turning one VideoDto into a domain Video.
 */
package com.torbetix.android.data.datasource.network.datasource.common

import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.model.dto.VideoDto
import com.torbetix.android.domain.model.Video
import io.reactivex.functions.Function

internal object MockCommonDataSourceGetAllVideosMapper : Function<VideoDto, Video> {
    /**
     * All conversion is delegated to the imported toModel extension.
     */
    override fun apply(it: VideoDto) = it.toModel()
}
