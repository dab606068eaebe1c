/*
 * Stateless RxJava Function converting a whole MatchResponseDto into one domain Match.
 */
package com.torbetix.android.data.datasource.network.datasource.common

import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.model.dto.MatchResponseDto
import com.torbetix.android.domain.model.Match
import io.reactivex.functions.Function

internal object MockCommonDataSourceGetMatchMapper : Function<MatchResponseDto, Match> {
    /**
     * The full response is mapped at once through toModel.
     */
    override fun apply(it: MatchResponseDto) = it.toModel()
}
