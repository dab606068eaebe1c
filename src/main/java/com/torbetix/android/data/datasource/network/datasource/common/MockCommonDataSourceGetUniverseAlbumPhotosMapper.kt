/*
 * Stateless RxJava Function turning a PhotosResponseDto into a list of Photo models.
 */
package com.torbetix.android.data.datasource.network.datasource.common

import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.model.dto.PhotosResponseDto
import com.torbetix.android.domain.model.Photo
import io.reactivex.functions.Function

internal object MockCommonDataSourceGetUniverseAlbumPhotosMapper : Function<PhotosResponseDto, List<Photo>> {
    /**
     * Its List output fits the photo items mapper's input for chaining.
     */
    override fun apply(it: PhotosResponseDto) = it.toModel()
}
