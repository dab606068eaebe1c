/*
 * Stateless RxJava Function converting a VideoDto into a domain Video.
 */
package com.torbetix.android.data.datasource.network.datasource.common

import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.model.dto.VideoDto
import com.torbetix.android.domain.model.Video
import io.reactivex.functions.Function

internal object MockCommonDataSourceGetHomeCarouselVideosMapper : Function<VideoDto, Video> {
    /**
     * If used in map, an exception thrown by toModel ends the stream with onError.
     */
    override fun apply(it: VideoDto) = it.toModel()
}
