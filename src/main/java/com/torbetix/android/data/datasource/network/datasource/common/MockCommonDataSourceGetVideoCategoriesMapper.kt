/*
 * Stateless RxJava Function converting a VideoCategoryDto from the dto.tv package into a domain
 * VideoCategory.
 */
package com.torbetix.android.data.datasource.network.datasource.common

import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.model.dto.tv.VideoCategoryDto
import com.torbetix.android.domain.model.VideoCategory
import io.reactivex.functions.Function

internal object MockCommonDataSourceGetVideoCategoriesMapper : Function<VideoCategoryDto, VideoCategory> {
    /**
     * Each category converts separately through toModel.
     */
    override fun apply(it: VideoCategoryDto) = it.toModel()
}
