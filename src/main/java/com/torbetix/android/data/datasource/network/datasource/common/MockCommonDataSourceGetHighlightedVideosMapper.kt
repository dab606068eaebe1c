/*
 * Maps one VideoDto to a domain Video as a stateless RxJava Function.
 */
package com.torbetix.android.data.datasource.network.datasource.common

import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.model.dto.VideoDto
import com.torbetix.android.domain.model.Video
import io.reactivex.functions.Function

internal object MockCommonDataSourceGetHighlightedVideosMapper : Function<VideoDto, Video> {
    /**
     * Being an object, one shared instance serves every stream that uses it.
     */
    override fun apply(it: VideoDto) = it.toModel()
}
