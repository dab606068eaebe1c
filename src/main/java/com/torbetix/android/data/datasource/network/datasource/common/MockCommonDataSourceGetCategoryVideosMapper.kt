/*
 * Stateless RxJava Function mapping each VideoDto to a domain Video, one element at a time.
 */
package com.torbetix.android.data.datasource.network.datasource.common

import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.model.dto.VideoDto
import com.torbetix.android.domain.model.Video
import io.reactivex.functions.Function

internal object MockCommonDataSourceGetCategoryVideosMapper : Function<VideoDto, Video> {
    /**
     * Delegates to toModel and keeps nothing between calls.
     */
    override fun apply(it: VideoDto) = it.toModel()
}
