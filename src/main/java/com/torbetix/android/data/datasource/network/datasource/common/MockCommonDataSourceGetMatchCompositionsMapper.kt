/*
 * Stateless RxJava Function turning a MatchCompositionsDto into a single MatchCompositions model.
 */
package com.torbetix.android.data.datasource.network.datasource.common

import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.model.dto.MatchCompositionsDto
import com.torbetix.android.domain.model.MatchCompositions
import io.reactivex.functions.Function

internal object MockCommonDataSourceGetMatchCompositionsMapper : Function<MatchCompositionsDto, MatchCompositions> {
    /**
     * One DTO maps to one model; no list is produced or flattened here.
     */
    override fun apply(it: MatchCompositionsDto) = it.toModel()
}
