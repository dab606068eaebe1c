/*
 * Stateless RxJava Function mapping one StatisticDto to a domain Statistic.
 */
package com.torbetix.android.data.datasource.network.datasource.common

import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.model.dto.StatisticDto
import com.torbetix.android.domain.model.Statistic
import io.reactivex.functions.Function

internal object MockCommonDataSourceGetMatchStatisticsMapper : Function<StatisticDto, Statistic> {
    /**
     * Conversion is per element and delegated to toModel.
     */
    override fun apply(it: StatisticDto) = it.toModel()
}
