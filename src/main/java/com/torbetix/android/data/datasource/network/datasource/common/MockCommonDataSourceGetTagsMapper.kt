/*
 * Stateless RxJava Function converting a whole TagsResponseDto into a list of Tag models.
 */
package com.torbetix.android.data.datasource.network.datasource.common

import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.model.dto.TagsResponseDto
import com.torbetix.android.domain.model.Tag
import io.reactivex.functions.Function

internal object MockCommonDataSourceGetTagsMapper : Function<TagsResponseDto, List<Tag>> {
    /**
     * The list comes wholly from toModel.
     */
    override fun apply(it: TagsResponseDto) = it.toModel()
}
