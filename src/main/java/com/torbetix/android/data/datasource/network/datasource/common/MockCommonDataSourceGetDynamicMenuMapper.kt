/*
 * Stateless RxJava Function turning a whole DynamicMenuLinksResponseDto into a list of
 * DynamicMenuItem models.
 */
package com.torbetix.android.data.datasource.network.datasource.common

import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.model.dto.DynamicMenuLinksResponseDto
import com.torbetix.android.domain.model.DynamicMenuItem
import io.reactivex.functions.Function

internal object MockCommonDataSourceGetDynamicMenuMapper : Function<DynamicMenuLinksResponseDto, List<DynamicMenuItem>> {
    /**
     * One response yields the whole list through toModel.
     */
    override fun apply(it: DynamicMenuLinksResponseDto) = it.toModel()
}
