/*
 * Wraps the VideoDto toModel extension as a stateless RxJava Function singleton, so video DTO
 * streams can map to domain Video values.
 */
package com.torbetix.android.data.datasource.network.datasource.common

import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.model.dto.VideoDto
import com.torbetix.android.domain.model.Video

import io.reactivex.functions.Function

object VideoDtoMapper : Function<VideoDto, Video> {

    override fun apply(it: VideoDto): Video {
        return it.toModel()
    }

}
