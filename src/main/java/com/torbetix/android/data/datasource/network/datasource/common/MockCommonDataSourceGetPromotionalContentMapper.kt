/*
 * Stateless RxJava Function turning a PromotionalContentResponseDto into a list of
 * PromotionalContent models.
 */
package com.torbetix.android.data.datasource.network.datasource.common

import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.model.dto.PromotionalContentResponseDto
import com.torbetix.android.domain.model.PromotionalContent
import io.reactivex.functions.Function

internal object MockCommonDataSourceGetPromotionalContentMapper : Function<PromotionalContentResponseDto, List<PromotionalContent>> {
    /**
     * The List output fits the promotional items mapper's input, so the two can chain.
     */
    override fun apply(it: PromotionalContentResponseDto) = it.toModel()
}
